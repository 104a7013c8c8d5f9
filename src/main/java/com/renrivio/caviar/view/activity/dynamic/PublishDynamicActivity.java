/*
 * Lets the user write a text post with one picture and send it through a presenter. The starting
 * picture path arrives as an intent extra and becomes the only entry of dataLists, which is shown
 * in a four-column grid. Tapping a grid item opens a bottom menu; the camera or album choice
 * returns in onActivityResult, which replaces that single entry and the path that will be
 * published. The back key and the title-bar back icon both open the same confirm-to-discard
 * dialog. The presenter arrives via setPresenter and also receives the location on/off switch from
 * the position row.
 */
package com.renrivio.caviar.view.activity.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.DynamicContract;
import com.renrivio.caviar.presenter.dynamic.DynamicPublishPresenter;
import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.util.File.MediaUtil;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.adapter.dynamic.DynamicPictureGridAdapter;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.dialog.DialogAlertBottom;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

import java.util.ArrayList;

public class PublishDynamicActivity extends BaseActivity implements DynamicContract.PublishDynamicView
        ,DynamicPictureGridAdapter.OnItemClickListener,DialogAlertBottom.DialogBottomMenuClickListener{

    /**
     * Intent extra key for the starting picture path that init reads into mPhotoPath.
     */
    public static final String KEY_PICTURE = "key_pciture";
    public static final String KEY_SKIP_TAG = "skip_tag";

    @ViewInject(R.id.ll_position_layout)
    private LinearLayout llPositionLayout;

    @ViewInject(R.id.tv_position)
    private TextView tvPosition;

    @ViewInject(R.id.titlebar)
    private CommonTitleView mCommonTitleView;

    @ViewInject(R.id.et_publish_text)
    private EditText etPublishText;

    @ViewInject(R.id.rl_select_photo_recy_view)
    private RecyclerView recyclerView;

    private DynamicPictureGridAdapter mDynamicPictureGridAdapter;
    private DialogAlertBottom mDialogAlertBottom;
    private SimpleDialogAlert mSimpleDialogAlert;
    /**
     * Path passed to performPubilshDynamic; it starts as the intent extra and changes only after
     * an accepted camera or album result.
     */
    private String mPhotoPath;
    /**
     * Remembered when the camera is launched because the request-18 branch of onActivityResult
     * reads this field, not the result intent, and rejects it when empty.
     */
    private String mCameraPath;
    /**
     * Holds exactly one path after init, because each accepted result clears the list before
     * adding, so the grid always shows a single picture.
     */
    private ArrayList<String> dataLists = new ArrayList<>();
    private DynamicContract.PublishDynamicPresenter mPublishDynamicPresenter;
    /**
     * Alternates on each tap of the position row; false means the stored location text is showing.
     */
    private boolean isOpenPosition = false;
    @Override
    public int layoutID() {
        return R.layout.activity_publish_dyanamic;
    }

    @Override
    public void init() {
        // The instance is not kept here; mPublishDynamicPresenter is assigned only in
        // setPresenter, so the click handlers below need that call to have happened.
        new DynamicPublishPresenter(this,this);
        mPhotoPath = getIntent().getStringExtra(KEY_PICTURE);
        mCommonTitleView.setTitle_left_imageview(R.mipmap.ico_back);
        mCommonTitleView.setTitleRightBtn(R.drawable.shape_dyanmic_btn_sned,R.string.dyanmaic_send);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        mDynamicPictureGridAdapter = new DynamicPictureGridAdapter(this);
        recyclerView.setAdapter(mDynamicPictureGridAdapter);
        mDynamicPictureGridAdapter.setOnItemClickListener(this);

        mCommonTitleView.setLeftIconClickListener(v -> {
            showAlertDialog();
        });

        mCommonTitleView.setTitleRightBtnClicklistener(v -> {
            String content = etPublishText.getText().toString();
            // Reads mPhotoPath at tap time, so a picture swapped in by onActivityResult is the one
            // published.
            mPublishDynamicPresenter.performPubilshDynamic(mPhotoPath,content);
        });
        dataLists.add(mPhotoPath);
        mDynamicPictureGridAdapter.setDatas(dataLists);
        // The row starts by showing the stored position, which matches isOpenPosition starting as
        // false.
        String strPos = UserPreferences.getPosition();
        tvPosition.setText(strPos);
    }

    @Override
    @OnClick({ R.id.ll_position_layout})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_position_layout:
                // First tap (flag false) shows the closed text, sets the flag and tells the
                // presenter false; the next tap restores the stored position, tells the presenter
                // true and clears the flag.
                if (isOpenPosition) {
                    String position = UserPreferences.getPosition();
                    mPublishDynamicPresenter.setPositionSwitch(true);
                    isOpenPosition = false;
                    tvPosition.setText(position);
                }else {
                    tvPosition.setText(getString(R.string.live_position_close));
                    isOpenPosition = true;
                    mPublishDynamicPresenter.setPositionSwitch(false);
                }
                break;
        }
    }

    @Override
    public void setOnLongItemClick(int itemPosition) {
    }

    @Override
    public void setOnItemClick(int itemPosition) {
        // The menu is built once and reused whichever item was tapped; this activity is its
        // listener, so its two choices arrive in onTabkePhotoClick and onSelectPhotoClick.
        if (mDialogAlertBottom == null) {
            mDialogAlertBottom = new DialogAlertBottom(this);
            mDialogAlertBottom.setDialogBottomMenuClickListener(this);
        }
        mDialogAlertBottom.show();
    }

    @Override
    public void onTabkePhotoClick() {
        // Request code 18 links this launch to the camera branch of onActivityResult.
        mCameraPath = MediaUtil.openCamera(this, 18);
    }

    @Override
    public void onSelectPhotoClick() {
        // Request code 19 links this launch to the album branch, which resolves the picked Uri to
        // a file path.
        MediaUtil.openPhotoAlbum(this, 19);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Returning true consumes back, so the activity closes only if the user confirms in the
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAlertDialog();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results keep the current picture and path.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 18://拍照
                    // With no camera path there is no file to use, so a toast appears and the
                    // previous picture stays.
                    if (TextUtils.isEmpty(mCameraPath)) {
                        ShowUtils.showToast(getResources().getString(R.string.dynamic_pic_err));
                        return;
                    }
                    mPhotoPath = mCameraPath;
                    dataLists.clear();
                    dataLists.add(mPhotoPath);
                    mDynamicPictureGridAdapter.setDatas(dataLists);
                    break;
                case 19://相册
                    String albumPath = FileUtils.getPath(getApplicationContext(), data.getData());
                    String fileSuffix = FileUtils.getFileExtension(albumPath);
                    // A pick is rejected when the path is null or the extension contains "gif":
                    // "gif" shows the error toast, while "jpg" replaces the picture.
                    if (albumPath != null && !fileSuffix.contains("gif")) {
                        mPhotoPath = albumPath;
                        dataLists.clear();
                        dataLists.add(mPhotoPath);
                        mDynamicPictureGridAdapter.setDatas(dataLists);
                    }else {
                        ShowUtils.showToast(getResources().getString(R.string.dynamic_pic_err));
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * 显示是否放弃编辑对话框
     */
    private void showAlertDialog() {
        // The dialog and its texts are created once; later calls only show it again.
        if (mSimpleDialogAlert == null) {
            mSimpleDialogAlert = new SimpleDialogAlert(this);
            mSimpleDialogAlert.setContent(getString(R.string.dialog_dyanmic_exit_text));
            mSimpleDialogAlert.setBtnRightText(getString(R.string.dialog_text_give_up));
        }
        // The right button finishes the activity and drops the draft.
        mSimpleDialogAlert.setBtnRightOnClickListener(() ->  finish());
        mSimpleDialogAlert.show();
    }

    @Override
    public void setPresenter(DynamicContract.PublishDynamicPresenter presenter) {
        mPublishDynamicPresenter = presenter;
    }
}
