// Stand-in for the QQ Open SDK (com.tencent.tauth): no QQ is reachable, so sign-in reports an error to its listener and
// a share opens the SDK's screen (AuthActivity), whose result reports the error; only the session fields the app sets are kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    static final int ERROR_QQ_UNAVAILABLE = -6;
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

    /** Shares answer in the activity's onActivityResult with request code 10103 (QQ) or 10104 (QZone). */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(new Intent(activity, AuthActivity.class), 10103);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(new Intent(activity, AuthActivity.class), 10104);
    }

    /** Reads a share's result (AuthActivity's) and tells the listener. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (data == null || !data.hasExtra("key_error_code")) return false;
        listener.onError(new UiError(data.getIntExtra("key_error_code", 0), "QQ is not available", null));
        return true;
    }
}
