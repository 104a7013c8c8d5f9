/*
 * Drives a phone-number login screen: it requests an SMS verification code, runs a 60-second
 * countdown on the resend button, and on submit either binds the phone for live streaming or
 * checks the phone's bind state and then logs in or hands off to another screen. initData must run
 * before getVerifyCode, login or skipLogin, because it creates mLoginNetScence and stores the
 * flags and auth data those calls read. Login requests made through mLoginNetScence report back
 * through onLoginSuccess and onLoginFailed, because this presenter is registered as its listener.
 */
package com.renrivio.caviar.presenter.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.LoginContract;
import com.renrivio.caviar.model.entity.auth.AuthEntity;
import com.renrivio.caviar.model.entity.login.LoginEntity;
import com.renrivio.caviar.model.netscence.login.LoginNetScence;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.MD5;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.manager.ActivityManager;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.activity.MainPageActivity;
import com.renrivio.caviar.view.activity.live.LivePrepareActivity;
import com.renrivio.caviar.view.activity.login.EditInfoActivity;
import com.renrivio.caviar.widget.base.BaseEntity;

import java.util.HashMap;
import java.util.Map;

public class MobilePresenter implements LoginContract.MobilePresenter, LoginNetScence.LoginListener {

    private static final String LOG_TAG = MobilePresenter.class.getSimpleName();
    private LoginNetScence mLoginNetScence;
    private Activity mActivity;
    private LoginContract.MobileView mMobileView;
    /**
     * Created lazily in starCountTime and set back to null in stopCountTime, so a cancelled timer
     * is never restarted.
     */
    private CountTime mCountTime;
    private boolean mIsLiveBind;

    /**
     * Set by login just before checkValidPhoneBind sends it: either "1" or the auth entity's
     * authType as text.
     */
    private String loginType = "";
    private boolean mbindRedirect;
    private AuthEntity mAuthEntity;

    public MobilePresenter(LoginContract.MobileView mobileView, Activity context) {
        mActivity = context;
        mMobileView = mobileView;
        mobileView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Closes every activity tracked by ActivityManager, opens the main page with a fade, then
     * finishes mActivity as well.
     */
    @Override
    public void onLoginSuccess(String success) {
        ShowUtils.dimissProgressDialog();
        LogUtils.v(LOG_TAG, "onLoginSuccess");
        ActivityManager.getInstance().finishAllActivity();
        Intent intent = new Intent(mActivity, MainPageActivity.class);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        mActivity.finish();
    }

    @Override
    public void onLoginFailed(String error) {
        // Posts the toast and the dialog dismissal to the UI thread, so the callback works from
        // any thread the listener is called on.
        mActivity.runOnUiThread(() -> {
            Utils.showToast(mActivity, error);
            ShowUtils.dimissProgressDialog();
        });
    }

    @Override
    public void initData(boolean isLiveBind, boolean bindRedirect, AuthEntity authEntity) {
        mIsLiveBind = isLiveBind;
        // Passing this as listener routes login results to onLoginSuccess and onLoginFailed.
        mLoginNetScence = new LoginNetScence(this);

        mbindRedirect = bindRedirect;
        mAuthEntity = authEntity;
    }

    @Override
    public void getVerifyCode(String userName, String type) {
        // The countdown starts before the request is sent. Each failure path goes through
        // getVerifyCodeFailed, which cancels the timer and re-enables the button.
        starCountTime();
        // The value sent with the request is the MD5 of the user name, the user agent and the user
        // name again, then passed through Utils.getVerfiyMD5Code.
        String tmp = MD5.getStringMD5(userName + NetConfig.getUeserAgent() + userName);
        String result = Utils.getVerfiyMD5Code(tmp);
        mLoginNetScence.getVerifyCode(mActivity, userName, type, result).subscribe(
                baseEntity -> {
                    // A successful response needs no action here, because the countdown is already
                    // running.
                    if (!baseEntity.isOk()) {
                        String info = baseEntity.getInfo();
                        if (!TextUtils.isEmpty(info)) {
                            getVerifyCodeFailed(info);
                        } else {
                            getVerifyCodeFailed(mActivity.getString(R.string.text_get_verify_error));
                        }
                    }
                },
                throwable -> getVerifyCodeFailed(mActivity.getString(R.string.text_get_verify_error)));
    }

    @Override
    public void login(String phone, String verifyCode) {
        // In the bind-redirect flow the auth type is reused. For example, authType 3 gives
        // loginType "3".
        if (mbindRedirect) {
            loginType = String.valueOf(mAuthEntity.authType);
        } else {
            loginType = "1";
        }

        // A live bind goes straight to the bind endpoint and skips the bind-state check.
        if (mIsLiveBind) {
            liveBindPhone(phone, verifyCode);
        } else {
            checkValidPhoneBind(phone, verifyCode);
        }
    }

    @Override
    public void skipLogin() {
        // The dialog is not dismissed here. The login listener callbacks close it.
        ShowUtils.showProgressDialog(mActivity, mActivity.getString(R.string.text_login_req), false);
        // Empty code and phone make the auth login skip phone binding. mAuthEntity must have been
        // supplied to initData.
        authLogin("", "");
    }

    private void authLogin(String code, String phone) {
        // Case 2 calls wxAuthBindPhoneLogin, case 3 calls sinaAuthBindPhoneLogin and also passes
        // uid, and case 4 calls qqAuthBindPhoneLogin. Any other value sends no request.
        switch (mAuthEntity.authType) {
            case 2:
                mLoginNetScence.wxAuthBindPhoneLogin(mActivity, mAuthEntity.account, code, mAuthEntity.photo, mAuthEntity.nickName, mAuthEntity.sign, mAuthEntity.gender, phone, mAuthEntity.accessToken);
                break;
            case 3:
                mLoginNetScence.sinaAuthBindPhoneLogin(mActivity, mAuthEntity.account, code, mAuthEntity.photo, mAuthEntity.nickName, mAuthEntity.sign, mAuthEntity.gender, phone, mAuthEntity.accessToken, mAuthEntity.uid);
                break;
            case 4:
                mLoginNetScence.qqAuthBindPhoneLogin(mActivity, mAuthEntity.account, code, mAuthEntity.photo, mAuthEntity.nickName, mAuthEntity.sign, mAuthEntity.gender, phone, mAuthEntity.accessToken);
                break;
            default:
                break;
        }
    }

    private void mobileLogin(String code, String phone) {
        // Empty strings fill the five parameters between code and phone.
        mLoginNetScence.mobileLogin(mActivity, code, "", "", "", "", "", phone);
    }

    // 开始倒计时
    private void starCountTime() {
        if (mCountTime == null) {
            // Runs 60000 ms in total and ticks every 1000 ms, so the button shows about 60 seconds
            // of countdown.
            mCountTime = new CountTime(60000, 1000);
        }
        mCountTime.start();
        mMobileView.setBtnVerifyStatus(false);
    }

    // 结束倒计时
    private void stopCountTime() {
        if (mCountTime != null) {
            mCountTime.cancel();
            mCountTime = null;
        }
        mMobileView.setBtnVerifyStatus(true);
    }

    // 获取验证码失败回调
    private void getVerifyCodeFailed(String error) {
        stopCountTime();
        mMobileView.setBtnVerifyStatus(true);
        ShowUtils.showToast(error);
    }

    private void checkValidPhoneBind(String phone, String verifyCode) {
        mLoginNetScence.checkValidPhoneBind(mActivity, verifyCode, phone, loginType)
                .subscribe(loginEntity -> {
                    if (loginEntity.isOk()) {
                        // Four outcomes. If bound and redirecting, log in through the auth
                        // provider. If bound and not redirecting, open EditInfoActivity. If
                        // unbound and redirecting, show a toast. If unbound and not redirecting,
                        // do a plain mobile login. On the two login paths the dialog stays open
                        // until a listener callback dismisses it.
                        if (loginEntity.getMsg().isBindPhone()) {
                            if (mbindRedirect) {
                                authLogin(verifyCode, phone);
                            } else {
                                ShowUtils.dimissProgressDialog();
                                Intent intent = new Intent(mActivity, EditInfoActivity.class);
                                // These extra keys carry the phone and code to EditInfoActivity,
                                // which must read the same names.
                                intent.putExtra("type_phone", phone);
                                intent.putExtra("verify_code", verifyCode);
                                mActivity.startActivity(intent);
                                mActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                            }
                        } else {
                            ShowUtils.dimissProgressDialog();
                            if (mbindRedirect) {
                                ShowUtils.showToast(mActivity.getString(R.string.phone_binding_text));
                            } else {
                                mobileLogin(verifyCode, phone);
                            }
                        }
                    } else {
                        ShowUtils.dimissProgressDialog();
                        // A server-supplied message is shown when present. Otherwise a generic
                        // server-error text is used.
                        String info = loginEntity.getInfo();
                        if (!TextUtils.isEmpty(info)) {
                            ShowUtils.showToast(info);
                        } else {
                            ShowUtils.showToast(mActivity.getString(R.string.server_error));
                        }
                    }

                }, (throwable) -> {
                    ShowUtils.dimissProgressDialog();
                    ShowUtils.showToast(mActivity.getString(R.string.network_error));
                });
    }

    /**
     * 直播绑定手机号
     *
     * @param phone
     * @param code
     */
    public void liveBindPhone(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        // The request uses the stored session token together with the phone and code entered on
        // this screen.
        params.put(NetConfig.Login.KEY_TOKEN, UserPreferences.getToken());
        params.put(NetConfig.Login.KEY_ACCOUNT, phone);
        params.put(NetConfig.Login.KEY_TYPE, "1");
        params.put(NetConfig.Login.KEY_CLIENTTYPE, "3");
        params.put(NetConfig.Login.KEY_CODE, code);
        ApiClient.liveBindPhone(mActivity, params, NetConfig.Login.URL_USER_BIND_PHONE).subscribe((baseEntity -> {
            ShowUtils.dimissProgressDialog();
            if (baseEntity.isOk()) {
                // The bind result is cached in UserPreferences: true here, false on a rejected
                // bind.
                UserPreferences.putIsBindPhone(true);
                enterLivePrepare();
            } else {
                ShowUtils.dimissProgressDialog();
                String info = baseEntity.getInfo();
                if (!TextUtils.isEmpty(info)) {
                    ShowUtils.showToast(info);
                } else {
                    ShowUtils.showToast(mActivity.getString(R.string.phone_bind_failed));
                }
                UserPreferences.putIsBindPhone(false);
            }
        }), throwable -> {
            ShowUtils.dimissProgressDialog();
            ShowUtils.showToast(mActivity.getString(R.string.server_error));
        });
    }

    private void enterLivePrepare() {
        Intent intent = new Intent();
        intent.setClass(mActivity, LivePrepareActivity.class);
        mActivity.startActivity(intent);
        // Finishing this screen means back navigation from the live preparation screen does not
        // return to it.
        mActivity.finish();
    }

    private class CountTime extends CountDownTimer {
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms remaining shows as 59.
            long time = millisUntilFinished / 1000;
            mMobileView.setBtnVerifyTime(time);
        }

        @Override
        public void onFinish() {
            // Once the full countdown has elapsed, the button can request a new code.
            mMobileView.setBtnVerifyStatus(true);
        }
    }
}
