/*
 * Wraps Android Log with a fixed tag; one lazily created instance carries the tag "gsh" and writes
 * debug and verbose messages under it.
 */
package com.renrivio.caviar.util.tools;

import android.util.Log;

/**
 * 按作者区分 tag 的日志
 */
public class MyLoggerUtil {

    private static MyLoggerUtil gshLogger;

    private final String tag;

    private MyLoggerUtil(String tag) {
        this.tag = tag;
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MyLoggerUtil gshLog() {
        if (gshLogger == null) {
            gshLogger = new MyLoggerUtil("gsh");
        }
        return gshLogger;
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }

    public void v(String msg) {
        Log.v(tag, msg);
    }
}
