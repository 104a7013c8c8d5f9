/*
 * Edits the user's performance résumé. The saved record is loaded through LifePresenter and each
 * field is shown in a SettingItemView row. New values come from pickers, from
 * EditPersonTextInfoActivity results (and, on one device model, an RxBus subscription) and from a
 * photo crop flow. Each field has an is* flag, set when it changes, and a new* value that holds
 * it; saveInfoToSever copies only the flagged fields into a LifeEntity.Life and posts it. A picked
 * photo is uploaded first, and a save requested before the upload reply is held until
 * uploadImgSuccess.
 */
package com.renrivio.caviar.view.activity.person;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.LifeContract;
import com.renrivio.caviar.contract.person.SearchLifeContract;
import com.renrivio.caviar.model.entity.person.EditTextEntity;
import com.renrivio.caviar.model.entity.person.LifeEntity;
import com.renrivio.caviar.presenter.person.LifePresenter;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.ImageUtils;
import com.renrivio.caviar.util.tools.SystemUtils;
import com.renrivio.caviar.view.activity.person.setting.EditPersonTextInfoActivity;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.dialog.DialogAlertBottom;
import com.renrivio.caviar.widget.dialog.PersonDialogAddressPicker;
import com.renrivio.caviar.widget.dialog.PersonDialogDatePicker;
import com.renrivio.caviar.widget.dialog.PersonDialogHeightPicker;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;
import com.renrivio.caviar.widget.person.SettingItemView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Function: 演出经历编辑
 */
public class MyLifeActivity extends BaseActivity implements LifeContract.View, SearchLifeContract.View, PersonDialogDatePicker.DateSelectClickListener, PersonDialogHeightPicker.HeightSelectClickListener, DialogAlertBottom.DialogBottomMenuClickListener {

    @ViewInject(R.id.title_bar_view)
    CommonTitleView titleBarView;

    // 基本信息项
    @ViewInject(R.id.item_view_name)
    SettingItemView itemViewName;
    @ViewInject(R.id.item_view_birthday)
    SettingItemView itemViewBirthday;
    @ViewInject(R.id.item_view_height)
    SettingItemView itemViewHeight;
    @ViewInject(R.id.item_view_area)
    SettingItemView itemViewArea;

    @ViewInject(R.id.item_view_movie)
    SettingItemView itemViewMovie;
    @ViewInject(R.id.item_view_details)
    SettingItemView itemViewDetails;

    @ViewInject(R.id.iv_stage_photo)
    SimpleDraweeView ivImg1;


    @ViewInject(R.id.rl_life_root)
    RelativeLayout rlLifeRoot;

    private String mPhotoPath;
    /**
     * Written only by the activity's own picker callbacks; saveInfoToSever reads newBirthday and
     * newHeight instead.
     */
    private String personBirthday;
    private String personHeight;
    private PersonDialogDatePicker dateDialog;
    private PersonDialogHeightPicker heightPicker;
    private DialogAlertBottom imgSelectDialog;
    private LifePresenter lifePresenter;
    private PersonDialogAddressPicker addressPicker;

    /**
     * 更新接口
     */
    private Observable<EditTextEntity> editObserver;
    private Subscription editSubscription;
    private SimpleDialogAlert editDialog;

    // 标志类，用于判断那些值是否发生过变化
    private boolean isName = false;
    private boolean isMovie = false;
    private boolean isDetails = false;
    private boolean isHeight = false;
    private boolean isArea = false;
    private boolean isBirthday = false;
    private boolean isImg = false;


    private String newName; // 用户名称
    private String newBirthday; // 生日
    private String newHeight; // 身高
    private String newArea; // 地区
    private String newMovie; // 电影
    private String newDetails; // 个人简介
    /**
     * Server URL of the uploaded photo. It is set to null on each new pick and filled only by
     * uploadImgSuccess.
     */
    private String newImg; // 演出照图片路径
    /**
     * True while a save is waiting for the photo upload; it is set in saveInfoToSever and cleared
     * there or in uploadImgSuccess.
     */
    private boolean saveAfterUpload = false;

    @Override
    public int layoutID() {
        return R.layout.activity_my_life;
    }

    @Override
    public void init() {
        // Both pickers are created here and get anonymous listeners in initListener, so the lazy
        // branches in onClick that register this activity as listener run only if these fields are
        // null.
        heightPicker = new PersonDialogHeightPicker(this);
        dateDialog = new PersonDialogDatePicker(this);
        editDialog = new SimpleDialogAlert(this);
        editDialog.setContent("是否保存履历");
        editDialog.setBtnLeftText("取消");
        editDialog.setBtnRightText("保存");

        initTitle();
        initListener(); // 初始化监听事件
        initData();
        // The RxBus text-edit subscription is made only when the device model string equals "OPPO
        // R7"; on every other device, text edits arrive only through onActivityResult.
        if (SystemUtils.getDeviceModel().equals("OPPO R7")) {
            initObserver();
        }
    }

    public void initTitle() {
        titleBarView.setTitle_center_textview(getString(R.string.fragment_person_life));
        titleBarView.setTitle_left_imageview(R.mipmap.ico_back);
    }

    /**
     * 事件监听
     */
    public void initListener() {

        itemViewName.setOnClickListener(this); // 用户名
        itemViewBirthday.setOnClickListener(this); // 生日
        itemViewHeight.setOnClickListener(this); // 身高
        itemViewArea.setOnClickListener(this); // 地区

        itemViewMovie.setOnClickListener(this); // 主演电影
        itemViewDetails.setOnClickListener(this); // 个人简介
        ivImg1.setOnClickListener(this); // 演出介绍照片
        // The title back icon goes through checkData, the same as the hardware back key.
        titleBarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });

        // The picked date string goes unchanged into the row, into newBirthday and into the
        // birthday flag.
        if (dateDialog != null)
            dateDialog.serDateSelectListener(new PersonDialogDatePicker.DateSelectClickListener() {
                @Override
                public void onSaveAndDismiss(String date) {
                    LogUtils.e("date", "   " + date);
                    itemViewBirthday.setTv_item_right_number(date);
                    isBirthday = true;
                    newBirthday = date;
                }
            });

        if (heightPicker != null)
            heightPicker.serHeightSelectListener(new PersonDialogHeightPicker.HeightSelectClickListener() {
                @Override
                public void onHeightAndDismiss(String height) {
                    LogUtils.e("heights", "  " + height);
                    // For example, "175" makes the row show "175厘米", while newHeight keeps "175"
                    // for the server.
                    itemViewHeight.setTv_item_right_number(height + "厘米");
                    isHeight = true;
                    newHeight = height;
                }
            });

        // Cancel discards all edits and closes without saving.
        editDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
            @Override
            public void onClick() {
                editDialog.dismiss();
                finish();
            }
        });

        editDialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
            @Override
            public void onClick() {
                // The save button checks the text shown in the rows, not the flags, so values
                // loaded from the server count. When both rows are non-empty, it marks movie and
                // details as changed so that the check in saveInfoToSever passes.
                if (itemViewMovie.getRightNumber().length() == 0) {
                    Utils.showToast(MyLifeActivity.this, "请填写电影信息");
                } else if (itemViewDetails.getRightNumber().length() == 0) {
                    Utils.showToast(MyLifeActivity.this, "请填写个人简介");
                } else {
                    isMovie = true;
                    isDetails = true;
                    saveInfoToSever();
                    // The screen closes in addLifeSuccess, once the server has accepted the record.
                }
            }
        });

    }


    /**
     * Fetches the record for the current user id from UserPreferences. The presenter answers
     * through disPlayLife, or through nullLife, which does nothing here.
     */
    public void initData() {
        lifePresenter = new LifePresenter(this);
        lifePresenter.getlife(UserPreferences.getUserInfo().getId());
    }


    public void initObserver() {
        // Subscribes to the "edit_text_observer" topic and delivers events on the main thread
        // because they update views. Type codes 1003, 1004 and 1005 are the same numbers as the
        // request codes in onClick, for name, movie and details.
        editObserver = RxBus.get().register("edit_text_observer", EditTextEntity.class);
        editSubscription = editObserver
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EditTextEntity>() {
                    @Override
                    public void call(EditTextEntity mEditTextEntity) {
                        if (mEditTextEntity.getType() == 1003) {
                            newName = mEditTextEntity.getContent();
                            isName = true;
                            itemViewName.setTv_item_right_number(newName);

                        } else if (mEditTextEntity.getType() == 1004) {
                            newMovie = mEditTextEntity.getContent();
                            isMovie = true;
                            itemViewMovie.setTv_item_right_number(Utils.subString(newMovie, 10));
                        } else if (mEditTextEntity.getType() == 1005) {
                            newDetails = mEditTextEntity.getContent();
                            isDetails = true;
                            itemViewDetails.setTv_item_right_number(Utils.subString(newDetails, 10));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each text row opens EditPersonTextInfoActivity with a type and the row's current text;
        // the request code picks the branch in onActivityResult.
        switch (v.getId()) {
            case R.id.item_view_name:
                intent = new Intent(this, EditPersonTextInfoActivity.class);
                intent.putExtra("type", "name");
                intent.putExtra("content", itemViewName.getRightNumber());
                startActivityForResult(intent, 1003);
                break;
            case R.id.item_view_birthday:
                if (dateDialog == null) {
                    dateDialog = new PersonDialogDatePicker(this);
                    dateDialog.serDateSelectListener(this);
                }
                dateDialog.show();
                break;
            case R.id.item_view_height:
                if (heightPicker == null) {
                    heightPicker = new PersonDialogHeightPicker(this);
                    heightPicker.serHeightSelectListener(this);
                }
                heightPicker.show();
                break;

            case R.id.item_view_area:
                // A new address picker is made on each tap and anchored to the bottom of
                // rlLifeRoot. Only the city is used: city "X" gives "X市", and province and area
                // are ignored.
                PersonDialogAddressPicker mChangeAddressPopwindow = new PersonDialogAddressPicker(this);
                mChangeAddressPopwindow.showAtLocation(rlLifeRoot, Gravity.BOTTOM, 0, 0);
                mChangeAddressPopwindow.setAddresskListener(new PersonDialogAddressPicker.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city, String area) {
                        itemViewArea.setTv_item_right_number(city + "市");
                        newArea = city + "市";
                        isArea = true;
                    }
                });
                break;

            case R.id.item_view_movie:
                intent = new Intent(this, EditPersonTextInfoActivity.class);
                intent.putExtra("type", "movie");
                intent.putExtra("content", itemViewMovie.getRightNumber());
                startActivityForResult(intent, 1004);
                break;
            case R.id.item_view_details:
                intent = new Intent(this, EditPersonTextInfoActivity.class);
                intent.putExtra("type", "details");
                intent.putExtra("content", itemViewDetails.getRightNumber());
                startActivityForResult(intent, 1005);
                break;
            case R.id.iv_stage_photo:
                // The photo menu is created once and reused; its callbacks are onTabkePhotoClick
                // and onSelectPhotoClick.
                if (imgSelectDialog == null) {
                    imgSelectDialog = new DialogAlertBottom(this);
                    imgSelectDialog.setDialogBottomMenuClickListener(this);
                }
                imgSelectDialog.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from EditPersonTextInfoActivity. So after a name, movie or
        // details edit, the save dialog appears at once, and again on every later resume while one
        // of those flags stays set.
        if (isName || isMovie || isDetails) {
            editDialog.show();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super.onKeyDown is not called, so back is routed through checkData
        // instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkData();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void checkData() {
        // Only the birthday, height, area and photo flags are checked; if only text fields
        // changed, leaving finishes at once.
        if (isBirthday || isHeight || isArea || isImg) {
            editDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void setPresenter(LifeContract.Presenter presenter) {

    }

    /**
     * Registered only by the lazy branch in onClick; the value stored here is not read when
     * saving.
     */
    @Override
    public void onSaveAndDismiss(String date) {
        personBirthday = date;
    }

    @Override
    public void onHeightAndDismiss(String height) {
        personHeight = height;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and each request code reads its own extra key.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256:
                    // Request 256 carries the picked photo path in the "image" extra.
                    mPhotoPath = data.getStringExtra("image");
                    newImg = null;
                    lifePresenter.uploadImg(this, mPhotoPath);
                    // newImg is filled only by uploadImgSuccess. A save before that reply waits
                    // and is posted from uploadImgSuccess; a second save posts without the photo.
                    isImg = true;
                    FrescoEngine.setSimpleDraweeView(ivImg1, "file://" + mPhotoPath, 100, 100);
                    break;
                case 1003:
                    newName = data.getStringExtra("name");
                    isName = true;
                    itemViewName.setTv_item_right_number(newName);
                    break;
                case 1004:
                    newMovie = data.getStringExtra("movie");
                    isMovie = true;
                    itemViewMovie.setTv_item_right_number(Utils.subString(newMovie, 10));
                    break;
                case 1005:
                    newDetails = data.getStringExtra("details");
                    isDetails = true;
                    itemViewDetails.setTv_item_right_number(Utils.subString(newDetails, 10));
                    break;

            }
        }
    }


    @Override
    public void onTabkePhotoClick() {
        // Both menu actions call ImageUtils.redirectCropActivity and differ only in the mode
        // string, "TAKE_PIC" or "GET_PIC".
        ImageUtils.redirectCropActivity(MyLifeActivity.this, "TAKE_PIC");
    }

    @Override
    public void onSelectPhotoClick() {
        ImageUtils.redirectCropActivity(MyLifeActivity.this, "GET_PIC");
    }

    @Override
    public void addLifeSuccess() {
        Utils.showToast(this, "添加履历成功");
        editDialog.dismiss();
        finish();
    }

    @Override
    public void uploadImgSuccess(String url) {
        newImg = url;
        if (saveAfterUpload) {
            saveAfterUpload = false;
            saveInfoToSever();
        }
    }


    public void saveInfoToSever() {
        // Movie and details must both be flagged. Example: with a photo picked and its upload
        // pending, the first call sets saveAfterUpload and returns; uploadImgSuccess then calls
        // again and the record is posted with the URL.
        if (isMovie && isDetails) {
            if (isImg && newImg == null && !saveAfterUpload) {
                saveAfterUpload = true;
                return;
            }
            saveAfterUpload = false;
            // Only the flagged fields are set; all others stay as the new Life object holds them.
            LifeEntity.Life newLife = new LifeEntity().getLife();
            if (isName) {
                newLife.setName(newName);
            }
            if (isBirthday) {
                newLife.setBirthday(newBirthday);
            }
            if (isHeight) {
                newLife.setHeight(newHeight);
            }
            if (isArea) {
                newLife.setAddr(newArea);
            }
            if (isMovie) {
                newLife.setFilm(newMovie);
            }
            if (isDetails) {
                newLife.setProfile(newDetails);
            }
            if (isImg) {
                newLife.setPhoto(newImg);
            }

            lifePresenter.postAddLifeToServer(newLife);
        } else if (!isMovie) {
            Utils.showToast(this, "请填写出演电影");
        } else if (!isDetails) {
            Utils.showToast(this, "请填写个人简介");
        }

    }

    @Override
    public void disPlayLife(LifeEntity lifeEntity) {
        // With no msg, the rows keep their layout defaults. A null or empty height leaves the row empty.
        if (lifeEntity.getMsg() != null) {
            itemViewName.setTv_item_right_number(lifeEntity.getMsg().getName());
            itemViewBirthday.setTv_item_right_number(lifeEntity.getMsg().getBirthday());
            itemViewHeight.setTv_item_right_number(lifeEntity.getMsg().getHeight() == null || lifeEntity.getMsg().getHeight().isEmpty() ? "" : lifeEntity.getMsg().getHeight() + "厘米");
            itemViewArea.setTv_item_right_number(lifeEntity.getMsg().getAddr());
            itemViewMovie.setTv_item_right_number(Utils.subString(lifeEntity.getMsg().getFilm(), 10));
            itemViewDetails.setTv_item_right_number(Utils.subString(lifeEntity.getMsg().getProfile(), 10));

            // The stored photo URL is passed to Fresco unchanged.
            FrescoEngine.setSimpleDraweeView(ivImg1, lifeEntity.getMsg().getPhoto());
        }
    }

    @Override
    public void nullLife() {

    }

    @Override
    protected void onDestroy() {
        // The subscription is cancelled before the topic is unregistered from RxBus.
        if (editSubscription != null && !editSubscription.isUnsubscribed()) {
            editSubscription.unsubscribe();
        }
        RxBus.get().unregister("edit_text_observer", editObserver);
        super.onDestroy();
    }
}
