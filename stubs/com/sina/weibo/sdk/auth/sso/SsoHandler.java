// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): single sign-on; no Weibo is reachable, so authorize reports a failure.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not available"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
