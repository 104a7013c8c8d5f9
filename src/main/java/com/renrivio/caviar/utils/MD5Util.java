/*
 * Hashes a string by delegating to FileCacheUtils.toMD5, so both packages produce the same digest.
 */
package com.renrivio.caviar.utils;

import com.renrivio.caviar.util.cache.FileCacheUtils;

public class MD5Util {

    /**
     * 32 位小写十六进制 MD5
     */
    public static String stringToMD5(String string) {
        return FileCacheUtils.toMD5(string);
    }
}
