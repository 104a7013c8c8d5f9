// Stand-in for the Umeng social SDK (com.umeng.socialize): no platform is ever signed in, so removing a sign-in always
// succeeds with nothing to remove (status 200).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

public final class UMServiceFactory {

    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService() {
            @Override
            public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
                listener.onStart();
                listener.onComplete(200, null);
            }
        };
    }
}
