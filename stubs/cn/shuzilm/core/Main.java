// Stand-in for the shuzilm device-id SDK (cn.shuzilm.core): reports nothing.
package cn.shuzilm.core;

import android.content.Context;

public class Main {

    public static void go(Context context, String channel, String message) {
    }

    public static void setData(String key, String value) {
    }
}
