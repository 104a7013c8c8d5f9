// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): the app key, redirect URL and scope of a sign-in (unused here).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
