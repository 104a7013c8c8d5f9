/*
 * Keeps two boolean flags about an app update, whether a new version exists and whether it is
 * downloading, in a private preferences file named by NEWVERSION. Each save writes one key and
 * returns the result of commit(). Each getter reads false when the key was never written.
 */
package com.renrivio.caviar.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description：更新包的 preference
 */
public class VersionPreference {

    /**
     * NEWVERSION names the file, and the other two constants are keys inside it.
     */
    public static final String NEWVERSION = "newversion";
    public static final String NEWVERSION_DOWNLOADING = "newversion_downloading";
    public static final String NEWVERSION_NEWVERSION_FLAG = "newversion_newversion_flag";

    /**
     * 缓存标志
     *
     * @param context
     * @return
     */
    public static boolean saveNewVersionFlag(Context context, boolean newVersion) {
        SharedPreferences settings = context.getSharedPreferences(NEWVERSION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // 利用editor对象提交数据
        editor.putBoolean(NEWVERSION_NEWVERSION_FLAG, newVersion);
        // commit() writes synchronously and returns false if the value could not be stored, and
        // the caller receives that result.
        return editor.commit();
    }

    /**
     * 获取标志
     *
     * @param context
     * @return
     */
    public static boolean getNewVersionFlag(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NEWVERSION,
                Context.MODE_PRIVATE);
        boolean newversion = sp.getBoolean(NEWVERSION_NEWVERSION_FLAG, false);
        return newversion;
    }

    /**
     * 缓存下载状态
     *
     * @param context
     * @return
     */
    public static boolean saveDownloadState(Context context, boolean downloading) {
        SharedPreferences settings = context.getSharedPreferences(NEWVERSION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // 利用editor对象提交数据
        editor.putBoolean(NEWVERSION_DOWNLOADING, downloading);
        return editor.commit();
    }

    /**
     * 获取下载状态
     *
     * @param context
     * @return
     */
    public static boolean getDownloadState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NEWVERSION,
                Context.MODE_PRIVATE);
        // Returns false both when nothing was saved and when false was saved.
        boolean downloadState = sp.getBoolean(NEWVERSION_DOWNLOADING, false);
        return downloadState;
    }

}
