/*
 * Resolves the app cache directory path, preferring external storage when it is mounted.
 */
package com.renrivio.caviar.util.tools;

import android.os.Environment;

import com.renrivio.caviar.Appli;

import java.io.File;

/**
 * 存储路径工具
 */
public class StorageUtils {

    /**
     * 应用缓存目录（已存在）：有外部存储时用外部缓存目录，否则用内部缓存目录
     */
    public static String getCachePath() {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Appli.getContext().getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage reports mounted, so the internal
        // cache is the fallback.
        if (dir == null) {
            dir = Appli.getContext().getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
