/*
 * Copies server endpoint URLs saved in the "service_info" SharedPreferences into the shared
 * ListHolder.INSTANCE fields, so later network code reads them from there. Each of eight keys is
 * read with an empty default, and a field is overwritten only when its stored value is non-empty;
 * otherwise the value ListHolder already holds stays. The method returns nothing, so its effect
 * shows only when it runs after these keys have been written.
 */
package com.renrivio.caviar.util.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renrivio.caviar.util.ListHolder;

public class ApiRequest {

    /**
     * 获取服务器ip
     */
    public static void getRealServerUrl(Context context) {
        // These values are picked up only if they were saved to this same file name.
        SharedPreferences settings = context.getSharedPreferences("service_info", Context.MODE_PRIVATE);
        String voiceUrl = settings.getString("voiceUrl", "");
        String videoupload = settings.getString("videouploadUrl", "");
        String cdnUrl = settings.getString("cdnUrl", "");
        String image = settings.getString("imageUrl", "");
        String interfaceUrl = settings.getString("interfaceUrl", "");
        String rtmpPlayUrl = settings.getString("rtmpPlayUrl", "");
        String rtmpPushUrl = settings.getString("rtmpPushUrl", "");
        String chatUrl = settings.getString("chatUrl", "");

        // A key that was never saved comes back as the default and fails this check. For example,
        // with no cdnUrl stored, CDN_URL keeps its previous value.
        if (!TextUtils.isEmpty(cdnUrl)) {
            ListHolder.INSTANCE.CDN_URL = cdnUrl;
        }

        if (!TextUtils.isEmpty(voiceUrl)) {
            ListHolder.INSTANCE.VOICE_URL = voiceUrl;
        }

        if (!TextUtils.isEmpty(image)) {
            ListHolder.INSTANCE.IMAGE_URL = image;
        }

        if (!TextUtils.isEmpty(interfaceUrl)) {
            ListHolder.INSTANCE.INTERFACE_URL = interfaceUrl;
        }
        if (!TextUtils.isEmpty(videoupload)) {
            // The videouploadUrl key feeds UPLOAD_VIDEO_UIL; the key and field names differ.
            ListHolder.INSTANCE.UPLOAD_VIDEO_UIL = videoupload;
        }
        if (!TextUtils.isEmpty(rtmpPlayUrl)) {
            ListHolder.INSTANCE.RTMP_PLAY_URL = rtmpPlayUrl;
        }
        if (!TextUtils.isEmpty(rtmpPushUrl)) {
            ListHolder.INSTANCE.RTMP_PUSH_URL = rtmpPushUrl;
        }
        if (!TextUtils.isEmpty(chatUrl)) {
            ListHolder.INSTANCE.CHAT_URL = chatUrl;
        }
    }
}
