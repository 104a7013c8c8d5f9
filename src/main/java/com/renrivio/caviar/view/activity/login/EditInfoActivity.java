/*
 * Collects a profile photo, nickname and gender after phone login, then hands them to the login
 * presenter. The phone and verification code arrive as intent extras and go with every login call.
 * The skip button logs in with type 1 and empty profile fields. The confirm button checks that all
 * three fields are filled, asks the server to vet the nickname, and logs in with type 2 only if
 * the server approves it. The photo path comes back from the crop screen through onActivityResult,
 * and the gender comes from the bottom dialog callback, while a layout listener adjusts the entry
 * layout's padding as the keyboard appears and disappears.
 */
package com.renrivio.caviar.view.activity.login;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.LoginContract;
import com.renrivio.caviar.model.entity.person.MsgValidEntity;
import com.renrivio.caviar.presenter.login.EditInfoPresenter;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.ImageUtils;
import com.renrivio.caviar.util.tools.KeyBoardUtils;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.dialog.DialogAlertBottom;
import com.renrivio.caviar.widget.dialog.DialogGenderBottom;

import java.util.HashMap;
import java.util.Map;

public class EditInfoActivity extends BaseActivity implements LoginContract.EditInfoView,
        DialogGenderBottom.OnItemClickListener, DialogAlertBottom.DialogBottomMenuClickListener {

    /**
     * Intent extra keys read once in init; the caller must put both phone and code under these
     * keys.
     */
    public static final String TYPE_PHONE = "type_phone";

    public static final String TYPE_VERIFY_CIDE = "verify_code";

    @ViewInject(R.id.title_bar)
    private CommonTitleView titleBar;

    @ViewInject(R.id.fresco_select_photo)
    private SimpleDraweeView mSpSelectPhoto;

    @ViewInject(R.id.et_nick_name)
    private EditText etNickName;

    @ViewInject(R.id.tv_gender)
    private TextView tvGender;

    /**
     * Holds the gender type code from the dialog, not the displayed label; while it is empty,
     * confirm stops with a toast.
     */
    private String mGender;

    /**
     * Local file path of the cropped photo; confirm requires it to be non-empty.
     */
    private String mPhotoPath;

    private LoginContract.EditInfoPresenter mPresenter;

    private DialogGenderBottom mDialogGenderBottom;

    private DialogAlertBottom mDialogAlertBottom;

    private String phone;

    private String verifyCode;

    @ViewInject(R.id.rl_root_view)
    private RelativeLayout rlRootView;

    @ViewInject(R.id.ll_enter_layout)
    private LinearLayout llEnterLayout;

    /**
     * Remembers the last detected keyboard state so padding is changed only on a transition; it
     * starts false.
     */
    private boolean isKeyBoardVisible;

    @Override
    public int layoutID() {
        return R.layout.activity_editinfo_layout;
    }

    @Override
    public void init() {
        // The presenter is not kept from this expression; mPresenter is assigned only in
        // setPresenter, so both login calls depend on that having run.
        new EditInfoPresenter(this, this);
        titleBar.setTitle_center_textview(getString(R.string.text_edittext_info));
        titleBar.setTitle_left_imageview(R.mipmap.ico_back);
        titleBar.setTitleRightBtn(R.drawable.shape_btn_dark_gray, R.string.text_skip);

        phone = getIntent().getStringExtra(TYPE_PHONE);
        verifyCode = getIntent().getStringExtra(TYPE_VERIFY_CIDE);

        titleBar.setLeftIconClickListener(v -> finish());
        // Skipping sends login type 1 with empty strings for photo, nickname and gender.
        titleBar.setTitleRightBtnClicklistener(v -> {
            mPresenter.login(1, phone, verifyCode, "", "", "");
        });

        monitorKeyboardHeight(rlRootView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Activity.onTouchEvent only receives touches that no child view consumed, so
                // tapping empty space hides the keyboard.
                KeyBoardUtils.closeKeybord(getWindow().peekDecorView(), this);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.fresco_select_photo, R.id.tv_gender, R.id.btn_ok})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fresco_select_photo://选择头像
                KeyBoardUtils.closeKeybord(getWindow().peekDecorView(), this);
                showSelectPhotoDialog();
                break;
            case R.id.tv_gender:
                KeyBoardUtils.closeKeybord(getWindow().peekDecorView(), this);
                showSelectGenderDialog();
                break;
            case R.id.btn_ok:
                // Checks run in the order photo, nickname, gender; the first missing field shows
                // its toast and nothing is sent.
                String nicName = etNickName.getText().toString();
                if (TextUtils.isEmpty(mPhotoPath)) {
                    ShowUtils.showToast( getString(R.string.text_photo_not_null));
                    break;
                }
                if (TextUtils.isEmpty(nicName)) {
                    ShowUtils.showToast(getString(R.string.text_nickname_not_null));
                    break;
                }
                if (TextUtils.isEmpty(mGender)) {
                    ShowUtils.showToast(getString(R.string.text_gender_not_null));
                    break;
                }
                checkMsgValid(nicName);
                break;
            default:
                break;
        }
    }

    /**
     * The server vets the nickname before login. Valid 1 logs in with type 2, valid 0 shows a
     * toast, any other value does nothing, and a failed request shows a toast so the user can
     * retry. An empty nickname sends no request.
     */
    private void checkMsgValid(final String msg) {
        if (!CheckUtil.isEmpty(msg)) {
            Map<String, String> param = new HashMap<>();
            param.put("msg", msg);
            // The request always sends type "1" alongside the nickname to check.
            param.put("type", "1");
            ApiClient
                    .checkNickNameValid(Appli.getContext(), param, NetConfig.UpdatePersonInfo.PARAMS_FILTER_VAILD)
                    .subscribe((MsgValidEntity msgValidEntity) -> {
                        int valid = msgValidEntity.getMsg().getValid();
                        if (valid == 1) {
                            // Only this branch logs in, passing type 2 with the photo path, vetted
                            // nickname and gender code.
                            mPresenter.login(2, phone, verifyCode, mPhotoPath, msg, mGender);
                        } else if (valid == 0) {
                            showToast("昵称违规，请重新设置。");
                        }
                    },
                    throwable -> {
                        showToast("网络异常，请重试。");
                    });
        }
    }

    @Override
    public void setPresenter(LoginContract.EditInfoPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The dialog is built and wired on first use, then reused, so later calls only show it again.
     */
    private void showSelectGenderDialog() {
        if (mDialogGenderBottom == null) {
            mDialogGenderBottom = new DialogGenderBottom(this);
            mDialogGenderBottom.setOnItemClickListener(this);
        }
        mDialogGenderBottom.show();
    }

    private void showSelectPhotoDialog() {
        if (mDialogAlertBottom == null) {
            mDialogAlertBottom = new DialogAlertBottom(this);
            mDialogAlertBottom.setDialogBottomMenuClickListener(this);
        }
        mDialogAlertBottom.show();
    }

    @Override
    public void setOnItemClick(String genderType, String gender) {
        // The code is stored for the login request, and the readable label is shown in the text
        // view.
        mGender = genderType;
        tvGender.setText(gender);
    }

    @Override
    public void onTabkePhotoClick() {
        // Camera capture and gallery pick differ only in the mode string passed to the crop
        // redirect; both return through onActivityResult.
        ImageUtils.redirectCropActivity(this, "TAKE_PIC");
    }

    @Override
    public void onSelectPhotoClick() {
        ImageUtils.redirectCropActivity(this, "GET_PIC");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 256 with RESULT_OK is handled; the "image" extra is stored as
                // the photo path.
                case 256:
                    mPhotoPath = data.getStringExtra("image");
                    FrescoEngine.setSimpleDraweeView(mSpSelectPhoto, "file://" + mPhotoPath, 100, 100);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 键盘监听高度
     *
     * @param parentLayout
     */
    private void monitorKeyboardHeight(final View parentLayout) {
        // Threshold in pixels between the root view height and the visible frame bottom, for
        // example root 1920 and bottom 1100 give 820, read as keyboard shown, while bottom 1920
        // gives 0, read as hidden.
        final int softKeyboardHeight = 100;
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                parentLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = parentLayout.getRootView().getHeight();
                int heightDiff = screenHeight - r.bottom;
                if (heightDiff > softKeyboardHeight) {  // 如果高度差超过了这个区域(100)，则说明是键盘弹出了。
                    // Padding is set only when the state flips, so repeated layout passes with the
                    // same state leave it alone.
                    if (!isKeyBoardVisible) {
                        llEnterLayout.setPadding(0, 0, 0, 0);
                    }
                    isKeyBoardVisible = true;
                } else {// 否则是键盘收起了。
                    if (isKeyBoardVisible) {
                        // Because the flag starts false, this 95dp bottom padding is applied only
                        // after the keyboard has been shown once and then hidden.
                        llEnterLayout.setPadding(0, 0, 0, Utils.dip2px(EditInfoActivity.this, 95));
                    }
                    isKeyBoardVisible = false;
                }
            }
        });
    }

}
