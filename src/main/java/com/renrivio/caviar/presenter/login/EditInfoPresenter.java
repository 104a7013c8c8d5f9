/*
 * Submits the profile entered after phone verification and logs the user in. login picks a path by
 * type. The skip type sends the given photo value straight to mobileLogin. Any other type first
 * compresses the photo, uploads the compressed file and passes the returned URL instead. The
 * progress dialog shown in login stays up through compression and upload, and is closed by
 * whichever callback ends the flow. mobileLogin results come back through the LoginListener
 * methods, which either reset the activity stack to the main page or show the error.
 */
package com.renrivio.caviar.presenter.login;

import android.app.Activity;
import android.content.Intent;

import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.LoginContract;
import com.renrivio.caviar.model.netscence.login.LoginNetScence;
import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.UpLoadImg.ImagUpLoadModel;
import com.renrivio.caviar.util.UploadImgFactory;
import com.renrivio.caviar.util.manager.ActivityManager;
import com.renrivio.caviar.util.tools.ImageUtils;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.activity.MainPageActivity;

public class EditInfoPresenter implements LoginContract.EditInfoPresenter, LoginNetScence.LoginListener {
    private static final String LOG_TAG = "EditInfoPresenter";
    /**
     * Values for login's loginType. Only LOGINT_TYPE_SKIP is tested, so every other value,
     * including LOGINT_TYPE_NOMRAL, takes the upload path.
     */
    public final static int LOGINT_TYPE_SKIP = 1;
    public final static int LOGINT_TYPE_NOMRAL = 2;
    private LoginContract.EditInfoView mInfoView;
    private Activity mActivity;
    private LoginNetScence mLoginNetScence;

    public EditInfoPresenter(Activity activity, LoginContract.EditInfoView infoView) {
        mActivity = activity;
        mInfoView = infoView;
        infoView.setPresenter(this);
        mLoginNetScence = new LoginNetScence(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void onLoginSuccess(String token) {
        ShowUtils.dimissProgressDialog();
        LogUtils.v(LOG_TAG, "onLoginSuccess");
        // The tracked activities are finished through ActivityManager before the main page starts;
        // this activity is then finished as well.
        ActivityManager.getInstance().finishAllActivity();
        Intent intent = new Intent(mActivity, MainPageActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void onLoginFailed(String erro) {
        ShowUtils.dimissProgressDialog();
        ShowUtils.showToast(erro);
    }

    @Override
    public void login(int loginType, String phone, String verifyCode, String authPhoto, String authName, String gender) {
        if (loginType == LOGINT_TYPE_SKIP) {
            ShowUtils.showProgressDialog(mActivity, mActivity.getString(R.string.text_login_req));
            // authPhoto is passed as given, with no compression or upload. The two empty strings
            // fill the same argument slots in both mobileLogin calls.
            mLoginNetScence.mobileLogin(mActivity, verifyCode, authPhoto, authName, "", "", gender, phone);
        } else {
            ShowUtils.showProgressDialog(mActivity, mActivity.getString(R.string.text_login_commit_info));
            ImageUtils.compressImage(authPhoto)
                    .subscribe(photoPath -> {
                        uploadLocalPic(photoPath, gender, authName, phone, verifyCode);
                    }, throwable -> {
                        ShowUtils.showToast(mActivity.getString(R.string.network_error));
                        ShowUtils.dimissProgressDialog();
                    });

        }
    }

    /**
     * 上传本地压缩后的图片到自己的服务器后。在请求登录接口
     *
     * @param localPicPath 本地压缩后的图片
     * @param gender       性别
     * @param nickName     用户昵称
     * @param phone        手机号码
     * @param verifyCode   验证码
     */
    private void uploadLocalPic(String localPicPath, String gender, String nickName, String phone, String verifyCode) {
        // On upload success, the URL replaces the local path as the photo argument and the dialog
        // stays open for the login request. On failure, the flow stops here with a toast.
        UploadImgFactory.getInstance().upLoadImgByPath(1, localPicPath, FileUtils.getRandomFileName(), mActivity, new ImagUpLoadModel.UpLoadImgListener() {
            @Override
            public void onSuccess(String url) {
                mLoginNetScence.mobileLogin(mActivity, verifyCode, url, nickName, "", "", gender, phone);
            }

            @Override
            public void onFiale() {
                ShowUtils.showToast(mActivity.getString(R.string.network_error));
                ShowUtils.dimissProgressDialog();
            }
        });
    }
}
