/*
 * Wraps android.util.Log so that every message goes out under the single tag "LogUtils", prefixed
 * with the caller's tag and "-->". The LOGGER switch gates every method.
 */
package com.renrivio.caviar.utils;

import android.util.Log;

/**
 * 对Log进行了一次封装
 */
public class LogUtils {

    /**
     * Because this is a compile-time constant, setting it to false turns every method below into a
     * no-op.
     */
    private static final boolean LOGGER = true;
    private static final String TAG = "LogUtils";

    public static void v(String tag, String msg) {
        if (LOGGER) {
            Log.v(TAG, tag + "-->" + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOGGER) {
            Log.d(TAG, tag + "-->" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LOGGER) {
            Log.i(TAG, tag + "-->" + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOGGER) {
            Log.w(TAG, tag + "-->" + msg);
        }
    }

    /**
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg) {
        if (LOGGER) {
            Log.e(TAG, tag + "-->" + msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LOGGER) {
            Log.e(TAG, tag + "-->" + msg, tr);
        }
    }

}
