/*
 * Thin wrapper that forwards error messages to Android's Log.e.
 */
package com.renrivio.caviar.crashhandle;

import android.util.Log;

/**
 * 错误日志
 */
public class Logger {

    public static void e1(String tag, String msg) {
        Log.e(tag, msg);
    }
}
