// Stand-in for the QQ Open SDK (com.tencent.tauth): no QQ is reachable, so sign-in and share report an error
// to their listener; only the session fields the app sets are kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private static final int ERROR_QQ_UNAVAILABLE = -6;
    private String mAccessToken;
    private String mOpenId;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ is not available", null));
        return ERROR_QQ_UNAVAILABLE;
    }

    public void logout(Context context) {
        mAccessToken = null;
        mOpenId = null;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ is not available", null));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ is not available", null));
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
