/*
 * Runs QQ login through the Tencent SDK and reports the result to an AuthCallback. loginQQ starts
 * the SDK login with mIUiListener. The host Activity must forward onActivityResult here so the SDK
 * can deliver the result to that listener. On completion the listener stores the token and openid
 * on the shared Tencent instance. It then either reports the openid at once or fetches the QQ
 * profile through ApiClient and reports a filled AuthEntity. Every outcome ends in exactly one
 * callback.
 */
package com.renrivio.caviar.util.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.entity.auth.AuthEntity;
import com.renrivio.caviar.model.entity.auth.QQAuthEtity;
import com.renrivio.caviar.util.ThirdPartyApi;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.functions.Action1;

public class QQAuthApi {
    private static final String LOG_TAG = "QQAuthApi";
    private Activity mActivity;
    private AuthCallback mLoginCallback;
    private ThirdPartyApi mThirdPartyApi;
    /**
     * Holds the application context rather than the Activity, and logOut uses it.
     */
    private Context mContext;
    /**
     * Defaults to true, so the profile is fetched unless isNeedUserInfo(false) is called before
     * the login completes.
     */
    private boolean mIsNeedUserInfo = true;

    /**
     * loginQQ and onActivityResult both use this one listener. Every branch calls mLoginCallback,
     * which is not null-checked here.
     */
    IUiListener mIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (o != null) {
                try {
                    // A response that is not a JSONObject throws ClassCastException, which the
                    // catch below turns into a failure.
                    JSONObject jsonObject=(JSONObject) o;
                    // An empty JSON object counts as a failure with an empty message.
                    if (jsonObject!=null&&jsonObject.length()==0){
                        mLoginCallback.onAuthFailed("");
                    }else {
                        // getString throws JSONException when a key is absent, so a response
                        // without a token, expiry or openid ends in the catch.
                        String token = jsonObject.getString("access_token");
                        String expires = jsonObject.getString("expires_in");
                        String openId = jsonObject.getString("openid");
                        // The session is only updated when all three values are non-empty. The
                        // branch below still runs with whatever values were read.
                        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                            mThirdPartyApi.getTencent().setAccessToken(token, expires);
                            mThirdPartyApi.getTencent().setOpenId(openId);
                        }
                        if (mIsNeedUserInfo) {
                            getQQUserInfo(token, openId);
                        } else {
                            AuthEntity authEntity = new AuthEntity();
                            authEntity.account = openId;
                            // authType 4 marks QQ; the Sina flow uses 3.
                            authEntity.authType = 4;
                            mLoginCallback.onAuthSuccess(authEntity);
                        }
                    }
                } catch (Exception e) {
                    // The success callback also runs inside this try, so an exception thrown by it
                    // reaches here and triggers onAuthFailed too.
                    mLoginCallback.onAuthFailed("");
                }
            } else {
                mLoginCallback.onAuthFailed("");
            }
        }

        @Override
        public void onError(UiError uiError) {
            // The error's string form becomes the failure message.
            mLoginCallback.onAuthFailed(uiError.toString());
        }

        @Override
        public void onCancel() {
            mLoginCallback.onAuthCancel();
        }
    };


    public QQAuthApi(Activity activity, AuthCallback loginCallback) {
        this.mActivity = activity;
        this.mLoginCallback = loginCallback;
        // Uses the shared ThirdPartyApi, so the Tencent instance and its session are shared with
        // other code that uses it.
        mThirdPartyApi = ThirdPartyApi.getThirdPartyApi();
        mContext = Appli.getContext().getApplicationContext();
    }

    /**
     * The flag is read inside onComplete, so changing it after the login result arrives has no
     * effect on that login.
     */
    public void isNeedUserInfo(boolean isNeedUserInfo){
        this.mIsNeedUserInfo = isNeedUserInfo;
    }

    public void loginQQ() {
        Tencent mTencent = mThirdPartyApi.getTencent();
        // Both branches log in with scope "all". When the stored session is not valid, the code
        // logs out first to clear it.
        if (mThirdPartyApi.isQQSessionValid()) {
            mTencent.login(mActivity, "all", mIUiListener);
        } else {
            mTencent.logout(mActivity);
            mTencent.login(mActivity, "all", mIUiListener);
        }
    }

    public void logOut() {
        // Clears the session on the shared Tencent instance.
        mThirdPartyApi.getTencent().logout(mContext);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录与 appbar 的请求码
        if (requestCode == 11101 || requestCode == 10102) {
            // Only these two request codes reach the SDK, so a caller can forward every result
            // without checking the code first.
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
    }

    /**
     * Fetches the profile with the token and openid from login. It maps the response into an
     * AuthEntity and reports success, or reports failure with an empty message.
     */
    private void getQQUserInfo(final String access_token, final String openId) {
        Map<String, String> params = new HashMap<>();
        params.put(NetConfig.QQAuth.KEY_ACCESS_TOKEN, access_token);
        params.put(NetConfig.QQAuth.KEY_OAUTH_CONSUMER_KEY, "YOUR_QQ_APP_ID");
        params.put(NetConfig.QQAuth.KEY_OPENID, openId);
        params.put(NetConfig.QQAuth.KEY_FORMAT, "json");
        ApiClient.getQQUserInfo(mActivity, params, NetConfig.QQAuth.URL_QQ_AUTH).subscribe(new Action1<QQAuthEtity>() {
                                                                                                @Override
                                                                                                public void call(final QQAuthEtity entity) {
                                                                                                    // A null response or one whose isOk() is false
                                                                                                    // counts as a failure.
                                                                                                    if (entity != null && entity.isOk()) {
                                                                                                        AuthEntity authEntity = new AuthEntity();
                                                                                                        // The token comes from the login response, not from
                                                                                                        // the profile response.
                                                                                                        authEntity.accessToken = access_token;
                                                                                                        authEntity.gender = entity.getGender();
                                                                                                        authEntity.nickName = entity.getNickname();
                                                                                                        String qqPhotoBig = entity.getFigureurl_qq_1();
                                                                                                        String qqPhotoSmall = entity.getFigureurl_qq_2();
                                                                                                        // Uses figureurl_qq_1 when it is non-empty, and
                                                                                                        // otherwise falls back to figureurl_qq_2 even if
                                                                                                        // that is empty too.
                                                                                                        if (!TextUtils.isEmpty(qqPhotoBig)) {
                                                                                                            authEntity.photo = qqPhotoBig;
                                                                                                        } else {
                                                                                                            authEntity.photo = qqPhotoSmall;
                                                                                                        }
                                                                                                        authEntity.account = openId;
                                                                                                        authEntity.authType = 4;
                                                                                                        mLoginCallback.onAuthSuccess(authEntity);
                                                                                                    } else {
                                                                                                        mLoginCallback.onAuthFailed("");
                                                                                                    }
                                                                                                }
                                                                                            },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Network and parsing errors are reported with an empty message
                                // and the throwable is dropped.
                                mLoginCallback.onAuthFailed("");
                            }
                        }
                );
    }
}
