// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): the web share screen the SDK opens when no Weibo app is
// installed. No Weibo is reachable, so it closes at once and tells the share's listener that it failed.
package com.sina.weibo.sdk.component;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboSdkBrowser extends Activity {
    /** The listener of the share this screen was opened for. */
    public static WeiboAuthListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        listener.onWeiboException(new WeiboException("Weibo is not available"));
    }
}
