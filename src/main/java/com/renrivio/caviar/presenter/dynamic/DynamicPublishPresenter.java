/*
 * Publishes a photo moment. The photo is checked, compressed and uploaded, and its remote URL is
 * then posted to the server with the typed text and an optional location. On success, a local copy
 * of the moment is saved and broadcast, and the activity is closed. The text and location are kept
 * in fields between these asynchronous steps. A progress dialog opens before the upload and is
 * dismissed on each failure path or once the moment has been stored.
 */
package com.renrivio.caviar.presenter.dynamic;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.DynamicContract;
import com.renrivio.caviar.model.db.dynamic.DBDynamicManger;
import com.renrivio.caviar.model.entity.dyanmic.CommentsResultEntity;
import com.renrivio.caviar.model.entity.dyanmic.ContentEntity;
import com.renrivio.caviar.model.entity.dyanmic.MomentsEntity;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.util.UpLoadImg.ImagUpLoadModel;
import com.renrivio.caviar.util.UploadImgFactory;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.ImageUtils;
import com.renrivio.caviar.util.tools.ShowUtils;

import java.util.HashMap;
import java.util.Map;

public class DynamicPublishPresenter implements DynamicContract.PublishDynamicPresenter {

    private DynamicContract.PublishDynamicView mPublishDynamicView;

    /**
     * Starts out true, so the location is sent unless the view turns it off through
     * setPositionSwitch. It is read only when the server request is built, so a toggle made during
     * the upload still counts.
     */
    private boolean isOpenPosition = true;

    /**
     * Set in publishDynamic and read again in addDynamic, so the local moment carries the same
     * address that was sent.
     */
    private String position = "";

    private Activity mContext;

    /**
     * Content saved by performPubilshDynamic and read later in the upload callback. A second
     * publish started before the first finishes replaces it.
     */
    private String text;

    public DynamicPublishPresenter(DynamicContract.PublishDynamicView publishDynamicView, Activity context){
        mPublishDynamicView = publishDynamicView;
        mContext = context;
        mPublishDynamicView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void performPubilshDynamic(String photoUrl, String content) {
        text = content;
        // An empty or null photo path only shows a toast: no dialog is opened and nothing is
        // uploaded. Empty text is allowed and is later sent as "".
        if(TextUtils.isEmpty(photoUrl)){
            ShowUtils.showToast(mContext.getString(R.string.dynamic_pic_not_null));
        }else{
            ShowUtils.showProgressDialog(mContext,mContext.getString(R.string.dynamic_publish_ing),false);
            uploadImg(photoUrl);
        }
    }


    @Override
    public void setPositionSwitch(boolean isOepn) {
        isOpenPosition = isOepn;
    }

    private void uploadImg(String photo) {
        // The compressed file's path is what gets uploaded, under a random file name. On success,
        // that compressed path and the remote URL go on to publishDynamic. Compression errors and
        // upload failure both close the dialog and show dynamic_publish_error.
        ImageUtils.compressImage(photo).subscribe(photoPath -> {
            UploadImgFactory.getInstance().upLoadImgByPath(3, photoPath, FileUtils.getRandomFileName(), mContext, new ImagUpLoadModel.UpLoadImgListener() {
                @Override
                public void onSuccess(String url) {
                    publishDynamic(photoPath,url);
                }

                @Override
                public void onFiale() {
                    ShowUtils.dimissProgressDialog();
                    ShowUtils.showToast(mContext.getString(R.string.dynamic_publish_error));
                }
            });
        }, throwable -> {
            ShowUtils.dimissProgressDialog();
            ShowUtils.showToast(mContext.getString(R.string.dynamic_publish_error));
        });
    }

    private void publishDynamic(String photo, String url) {
        // Location comes from the stored user preference, or is sent as "" when the switch is off.
        if (isOpenPosition) {
            position = UserPreferences.getPosition();
        } else {
            position = "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getToken());

        // The content is JSON of a ContentEntity holding the text and exactly one image URL. The
        // same JSON string is later stored as the local moment's content.
        ContentEntity contentEntity = new ContentEntity();
        contentEntity.setText(TextUtils.isEmpty(text) ? "" : text);
        contentEntity.getImg().add(url);
        String content = new Gson().toJson(contentEntity);
        params.put(NetConfig.Dynamic.KEY_CONTENT,content);
        params.put(NetConfig.Dynamic.KEY_ADDR, position);

        ApiClient.publishDynamic(mContext, params, NetConfig.Dynamic.URL_PUBLISH_DYNAMIC_URL)
                .subscribe(commentsResultEntity -> {
                    // Success needs a non-null result that isOk and has a msg carrying the new
                    // moment id. Any other response shows dynamic_publish_err, while a stream
                    // error shows dynamic_publish_error.
                    if (commentsResultEntity != null && commentsResultEntity.isOk()) {
                        if(commentsResultEntity.getMsg() != null){
                            String momentsId = commentsResultEntity.getMsg().getMomentsId();
                            addDynamic(photo,momentsId,content);
                        }else{
                            ShowUtils.dimissProgressDialog();
                            ShowUtils.showToast(mContext.getString(R.string.dynamic_publish_err));
                        }
                    } else {
                        ShowUtils.dimissProgressDialog();
                        ShowUtils.showToast(mContext.getString(R.string.dynamic_publish_err));
                    }
                }, throwable -> {
                    ShowUtils.dimissProgressDialog();
                    ShowUtils.showToast(mContext.getString(R.string.dynamic_publish_error));
                });
    }

    /**
     * The server returns only the moment id, so the local entry is filled from the current user
     * profile, the compressed photo path and default values: not liked, zero likes and comments,
     * and the device clock as creation time.
     */
    private void addDynamic(String originalPhoto, String momentsId, String content) {
        MomentsEntity momentsEntity = new MomentsEntity();
        UserInfoEntity userInfo = UserPreferences.getUserInfo();
        momentsEntity.setLocalCover(originalPhoto);
        momentsEntity.setMomentsId(momentsId);
        momentsEntity.setContent(content);
        momentsEntity.setLogo(userInfo.getPhoto());
        momentsEntity.setNickName(userInfo.getNickName());
        momentsEntity.setUserId(userInfo.getId());
        momentsEntity.setAddr(position);
        momentsEntity.setV(userInfo.getOauth());
        momentsEntity.setLiked("0");
        momentsEntity.setLikeCount(0);
        momentsEntity.setCommentsCount(0);
        momentsEntity.setCreateTime(System.currentTimeMillis());
        // The entry is queued for storage before it is posted on RxBus under
        // "publish_dyanmic_success". The dialog is dismissed before the activity finishes.
        DBDynamicManger.getInstance().getDbDynamic().asynAddDynamic(momentsEntity);
        RxBus.get().post("publish_dyanmic_success", momentsEntity);
        ShowUtils.dimissProgressDialog();
        mContext.finish();
    }
}
