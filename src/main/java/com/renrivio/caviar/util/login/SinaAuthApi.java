/*
 * Runs Weibo SSO login and reports the result to an AuthCallback. The constructor builds AuthInfo
 * and an SsoHandler bound to the Activity. loginSina starts authorization with an AuthListener.
 * The host must forward onActivityResult so the handler can finish. A valid token leads to a
 * user-info request by uid and token, and its response is mapped into an AuthEntity with authType
 * 3.
 */
package com.renrivio.caviar.util.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrivio.caviar.model.entity.auth.AuthEntity;
import com.renrivio.caviar.model.entity.login.SinaUserInfo;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.utils.LogUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class SinaAuthApi {
    private static final String LOG_TAG = "SinaAuthApi";
    private Activity mActivity;
    private AuthCallback mLoginCallback;

    /**
     * Built once in the constructor with the app key, a redirect URL and a null scope.
     */
    private AuthInfo mAuthInfo;

    //SSO 授权管理类实例
    private SsoHandler mSsoHandler;
    /**
     * Holds the most recent parsed token. Each completed authorization overwrites it.
     */
    private Oauth2AccessToken mAccessToken;

    public SinaAuthApi(Activity acticity, AuthCallback loginCallback) {
        this.mActivity = acticity;
        this.mLoginCallback = loginCallback;
        mAuthInfo = new AuthInfo(acticity, "YOUR_SINA_APP_KEY", "http://sns.whalecloud.com/sina2/callback", null);
        mSsoHandler = new SsoHandler(acticity, mAuthInfo);
    }

    public void loginSina() {
        // The result only reaches AuthListener when onActivityResult is forwarded from the host
        // Activity.
        mSsoHandler.authorize(new AuthListener());
    }

    private class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle bundle) {
            mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
            // When the token is null or not valid, no callback method is called at all.
            if (mAccessToken != null && mAccessToken.isSessionValid()) {
                String uid = mAccessToken.getUid();
                String token = mAccessToken.getToken();
                LogUtils.v(LOG_TAG, "uid=" + uid);
                getSinaUserInfo(uid, token);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // The SDK exception's string form becomes the failure message.
            if (mLoginCallback != null) {
                mLoginCallback.onAuthFailed(e.toString());
            }
        }

        @Override
        public void onCancel() {
            if (mLoginCallback != null) {
                mLoginCallback.onAuthCancel();
            }
        }
    }

    /**
     * Forwards every result; the SsoHandler decides whether the result belongs to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Requests the Weibo profile with the token and uid and maps the reply into an AuthEntity.
     */
    private void getSinaUserInfo(final String uid, final String accessToken) {
        Map<String, String> params = new HashMap<>();
        params.put(NetConfig.SinaAuth.KEY_ACCESS_TOKEN, accessToken);
        params.put(NetConfig.SinaAuth.KEY_UID, uid);
        ApiClient.getSinaUserInfo(mActivity, params, NetConfig.SinaAuth.URL_SINA_USER_INFO).subscribe(new Action1<SinaUserInfo>() {
                                                                                                          @Override
                                                                                                          public void call(SinaUserInfo sinaUserInfo) {
                                                                                                              // Nickname, avatar, verification flag and reason,
                                                                                                              // gender and description come from the reply. The
                                                                                                              // uid is stored as both account and uid.
                                                                                                              AuthEntity authEntity = new AuthEntity();
                                                                                                              authEntity.account = uid;
                                                                                                              authEntity.accessToken = accessToken;
                                                                                                              authEntity.nickName = sinaUserInfo.getScreen_name();
                                                                                                              authEntity.photo = sinaUserInfo.getAvatar_large();
                                                                                                              authEntity.verified = sinaUserInfo.getVerified();
                                                                                                              authEntity.gender = sinaUserInfo.getGender();
                                                                                                              authEntity.sign = sinaUserInfo.getDescription();
                                                                                                              authEntity.uid = uid;
                                                                                                              // authType 3 marks Sina; the QQ flow uses 4.
                                                                                                              authEntity.authType = 3;
                                                                                                              authEntity.verified_reason = sinaUserInfo.getVerified_reason();
                                                                                                              // This success call does not check mLoginCallback
                                                                                                              // for null, while the failure paths do.
                                                                                                              mLoginCallback.onAuthSuccess(authEntity);
                                                                                                          }
                                                                                                      },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mLoginCallback != null) {
                                    // Request errors are reported with an empty message.
                                    mLoginCallback.onAuthFailed("");
                                }
                            }
                        });
    }
}
