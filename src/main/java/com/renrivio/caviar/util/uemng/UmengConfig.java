/*
 * Builds the key/value maps sent with analytics events. Each map carries the current user's id and
 * nickname, the app version name and code, and the market channel, all read fresh on every call.
 * Event names are kept as string constants alongside.
 */
package com.renrivio.caviar.util.uemng;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.util.CommonUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.tools.SystemUtils;

import java.util.HashMap;
import java.util.Map;

public class UmengConfig {

    public static final String LIVE_PUBLISH = "LIVE_PUBLISH";
    public static final String LIVE_BANNER_CLICK = "LIVE_BANNER_CLICK";//直播首页banner点击



    /**
     * 底部 动态
     * */
    public static final String MAIN_BOTTOM_DYNAMIC="MAIN_BOTTOM_DYNAMIC";

    /**
     * 底部 直播
     * */
    public static final String MAIN_BOTTOM_LIVE ="MAIN_BOTTOM_LIVE";

    /**
     * 底部 场景
     * */
    public static final String MAIN_BOTTOM_SCENE ="MAIN_BOTTOM_SCENE";

    /**
     * 底部 我的
     * */
    public static final String MAIN_BOTTOM_MINE ="MAIN_BOTTOM_MINE";



    /**
     * 友盟统计参数
     *
     */
    public static Map<String, String> getUmengParams() {
        // A new map is built on each call, so callers may add their own entries without affecting
        // later events.
        Map<String, String> umengParams = new HashMap<>();
        umengParams.put("userId", UserPreferences.getUserInfo().getId());
        umengParams.put("nickName", UserPreferences.getUserInfo().getNickName());
        umengParams.put("app_version", SystemUtils.getApptVersionName());
        umengParams.put("build_version", SystemUtils.getAPPVersionCode());
        umengParams.put("channel", CommonUtils.getMarketName(Appli.getContext()));
        return umengParams;
    }


    /**
     * 友盟统计参数【二】
     *
     */
    public static Map<String, String> getUmengParams(String targetKey, String targetValue) {
        Map<String, String> umengParams = new HashMap<>();
        umengParams.put("userId", UserPreferences.getUserInfo().getId());
        umengParams.put("nickName", UserPreferences.getUserInfo().getNickName());
        umengParams.put("app_version", SystemUtils.getApptVersionName());
        umengParams.put("build_version", SystemUtils.getAPPVersionCode());
        umengParams.put("channel", CommonUtils.getMarketName(Appli.getContext()));
        // Put last, so a targetKey equal to one of the fixed keys, such as "channel", replaces
        // that value instead of adding a sixth entry.
        umengParams.put(targetKey, targetValue);
        return umengParams;
    }

}
