/*
 * Drives the login screen's third-party sign-in: QQ, Sina and WeChat authorization, then the
 * server login that follows. initData must run before the login methods, since it creates the
 * three auth helpers, the network scene and the WeChat bus subscription; the constructor only
 * binds the view. QQ and Sina report through the AuthCallback methods, while the WeChat result
 * arrives as an AuthEntity on the RxBus key registered in init. Either way the entity goes to
 * isvalidBindPhone, and its outcome returns through onLoginSuccess or onLoginFailed.
 */
package com.renrivio.caviar.presenter.login;

import android.app.Activity;
import android.content.Intent;

import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.LoginContract;
import com.renrivio.caviar.model.entity.auth.AuthEntity;
import com.renrivio.caviar.model.netscence.login.LoginNetScence;
import com.renrivio.caviar.util.login.AuthCallback;
import com.renrivio.caviar.util.login.QQAuthApi;
import com.renrivio.caviar.util.login.SinaAuthApi;
import com.renrivio.caviar.util.login.WxAuthApi;
import com.renrivio.caviar.util.manager.ActivityManager;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.tools.PermissionsManager;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.activity.MainPageActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LoginPresenter implements LoginContract.Presenter, AuthCallback, LoginNetScence.LoginListener {
    private static final String LOG_TAG = "com.renrivio.caviar";
    private Activity mActivity;
    private QQAuthApi mQQAuthApi;
    private SinaAuthApi mSinaAuthApi;
    private WxAuthApi mWxAuthApi;
    private LoginNetScence mLoginNetScence;
    /**
     * Subscription to the WeChat auth bus event; onDestory unregisters this same object under the
     * same key.
     */
    private Observable<AuthEntity> mWxLoginObservable;

    public LoginPresenter(LoginContract.View logView, Activity context) {
        mActivity = context;
        logView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void initData() {
        PermissionsManager.getPersimmions(mActivity);
        mQQAuthApi = new QQAuthApi(mActivity, this);
        mSinaAuthApi = new SinaAuthApi(mActivity, this);
        mWxAuthApi = new WxAuthApi();
        mLoginNetScence = new LoginNetScence(this);
        init();
    }

    private void init() {
        mWxLoginObservable = RxBus.get().register("wehcat_auth_success", AuthEntity.class);
        // Delivered on the main thread because the handler shows and dismisses dialogs. As in
        // onAuthSuccess, any dialog left from starting authorization is dismissed before the login
        // dialog replaces it.
        mWxLoginObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(authEntity -> {
            ShowUtils.dimissProgressDialog();
            ShowUtils.showProgressDialog(mActivity, mActivity.getString(R.string.text_login_req));
            mLoginNetScence.isvalidBindPhone(mActivity, authEntity);
        }, throwable -> {
            ShowUtils.showToast(mActivity.getString(R.string.auth_failed));
        });
    }


    @Override
    public void loginQQ() {
        mQQAuthApi.loginQQ();
    }

    @Override
    public void loginWechat() {
        mWxAuthApi.loginWechat();
    }

    @Override
    public void loginSina() {
        mSinaAuthApi.loginSina();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helpers exist only after initData, so these null checks let results arrive before it
        // without failing. Only QQ and Sina get activity results; WeChat answers through the bus.
        if (mQQAuthApi != null) {
            mQQAuthApi.onActivityResult(requestCode, resultCode, data);
        }
        if (mSinaAuthApi != null) {
            mSinaAuthApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestory() {
        // Must use the exact key and observable from init so that the bus drops this subscription.
        RxBus.get().unregister("wehcat_auth_success", mWxLoginObservable);
    }

    /**
     * 授权成功回调
     */
    @Override
    public void onAuthSuccess(AuthEntity mAuthEntity) {
        ShowUtils.dimissProgressDialog();
        ShowUtils.showProgressDialog(mActivity, mActivity.getString(R.string.text_login_req));
        mLoginNetScence.isvalidBindPhone(mActivity, mAuthEntity);
    }

    /**
     * 授权失败回调
     */
    @Override
    public void onAuthFailed(String erro) {
        // Both failure and cancel close the progress dialog. The failure's own message is not
        // shown, only a generic string.
        ShowUtils.dimissProgressDialog();
        ShowUtils.showToast(mActivity.getString(R.string.auth_failed));
    }

    /**
     * 授权取消回调
     */
    @Override
    public void onAuthCancel() {
        ShowUtils.dimissProgressDialog();
        ShowUtils.showToast(mActivity.getString(R.string.auth_cancel));
    }

    /***
     * 登录成功回调
     * @param token
     */
    @Override
    public void onLoginSuccess(String token) {
        ShowUtils.dimissProgressDialog();
        // Unlike the edit-info flow, this success path also applies a fade transition after
        // starting the main page.
        ActivityManager.getInstance().finishAllActivity();
        Intent intent = new Intent(mActivity, MainPageActivity.class);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        mActivity.finish();
        System.gc();
        LogUtils.v(LOG_TAG, "onLoginSuccess");
    }

    /***
     * 登录失败回调
     * @param erro
     */
    @Override
    public void onLoginFailed(String erro) {
        ShowUtils.dimissProgressDialog();
        ShowUtils.showToast(erro);

    }
}
