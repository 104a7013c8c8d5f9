/*
 * Presenter for editing the user's profile. It compresses and uploads a chosen avatar image, sends
 * an edited profile to the server, and merges edited fields into the cached user info. The
 * uploaded image's URL goes to the view. postNewInfoToServer sends a UserInfoEntity through the
 * model, and a success comes back in onSuccess, which tells the view. updateLocalInfo works only
 * on the local cache.
 */
package com.renrivio.caviar.presenter.person;

import android.content.Context;
import android.util.Log;

import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.EditUserInfoContract;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.PersonUpdateUserInfoModelmpl;
import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.util.UpLoadImg.ImagUpLoadModel;
import com.renrivio.caviar.util.UploadImgFactory;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.tools.ImageUtils;
import com.renrivio.caviar.util.tools.ShowUtils;

import rx.functions.Action1;

public class EditInfoPresenter implements EditUserInfoContract.Presenter,PersonImpls.onUpdateUserInfolistener{
    private EditUserInfoContract.View editInfoView;
    private PersonImpls.EditUserInfoModel editUserInfoModel;
    private UserInfoEntity newUserInfo;
    private Context mContext;

    public EditInfoPresenter(Context mContext,EditUserInfoContract.View userInfoContractView){
        this.editInfoView = userInfoContractView;
        editUserInfoModel = new PersonUpdateUserInfoModelmpl();
        this.mContext = mContext;
    }


    @Override
    public void start() {

    }

    @Override
    public void onSuccess() {
        editInfoView.updateInfoSuccess();
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void upLoadHeadPhoto(final String path) {
        // Shown before compression starts and closed by the upload callbacks or a compression error.
        ShowUtils.showProgressDialog(mContext);
        // compressImage emits the path of the compressed file, and the upload starts only from
        // inside that emission.
        ImageUtils.compressImage(path)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Each upload gets a random file name from FileUtils.
                        UploadImgFactory.getInstance().upLoadImgByPath(1,
                                s, FileUtils.getRandomFileName(),mContext, new ImagUpLoadModel.UpLoadImgListener() {
                                    @Override
                                    public void onSuccess(String url) {
                                        // The view receives the URL before the progress dialog is
                                        // closed.
                                        editInfoView.upLoadHeadPhotoSuccess(url);
                                        ShowUtils.dimissProgressDialog();
                                    }

                                    @Override
                                    public void onFiale() {
                                        ShowUtils.dimissProgressDialog();
                                        ShowUtils.showToast(mContext.getString(R.string.dynamic_publish_error));
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ShowUtils.dimissProgressDialog();
                        ShowUtils.showToast(mContext.getString(R.string.dynamic_publish_error));
                    }
                });
    }

    @Override
    public void postNewInfoToServer(UserInfoEntity user) {
        newUserInfo = user;
        // The listener is this presenter, so a success lands in onSuccess above.
        editUserInfoModel.postNewUserInfo(user,this);
    }

    @Override
    public void updateLocalInfo(UserInfoEntity userInfoEntity) {
        // Starts from the cached user, so fields left null on the argument keep their stored
        // values; for example, an entity carrying only a nickname changes just the nickname.
        UserInfoEntity oldInfos = UserPreferences.getUserInfo();
        if(userInfoEntity.getPhoto()!=null)
        oldInfos.setPhoto(userInfoEntity.getPhoto());
        if(userInfoEntity.getNickName()!=null)
        oldInfos.setNickName(userInfoEntity.getNickName());
        if(userInfoEntity.getSign()!=null)
        oldInfos.setSign(userInfoEntity.getSign());
        if(userInfoEntity.getSex()!=null)
        oldInfos.setSex(userInfoEntity.getSex());
        Log.d("consumeMoney", "updateLocalInfo: "+oldInfos.getCoin());
        // Writes the merged object back, so other cached fields such as coin keep their stored
        // values.
        UserPreferences.putUserInfo(oldInfos);
    }
}
