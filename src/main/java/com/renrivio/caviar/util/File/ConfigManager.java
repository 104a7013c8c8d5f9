/*
 * Maps a cache-type code to a named subfolder of the app's cache directory, creates that folder on
 * demand and returns its absolute path. The codes are plain ints, so any value not listed below
 * falls back to a generic folder instead of failing.
 */
package com.renrivio.caviar.util.File;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 按类型划分的缓存目录
 */
public class ConfigManager {

    public static final int CACHE_TYPE_APK = 256;
    public static final int CACHE_TYPE_VOICE = 512;
    public static final int CACHE_TYPE_VIDEO = 768;
    public static final int CACHE_TYPE_PIC = 1024;

    /**
     * 外部 cache 目录 (未挂载时用内部 cache 目录) 下该类型的文件夹，不存在时创建
     */
    public static String getCachePath(Context context, int type) {
        // The external cache is used only when storage is mounted and the app's external cache dir
        // is non-null; otherwise the internal cache dir is used.
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String name;
        switch (type) {
            case CACHE_TYPE_APK:
                name = "apk";
                break;
            case CACHE_TYPE_VOICE:
                name = "voice";
                break;
            case CACHE_TYPE_VIDEO:
                name = "video";
                break;
            case CACHE_TYPE_PIC:
                name = "image";
                break;
            // Any other code, for example 0 or 100, lands in "file".
            default:
                name = "file";
                break;
        }
        File dir = new File(root, name);
        // The result of mkdirs is ignored, so the path is returned whether the folder already
        // existed or was just made.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
