// Stand-in for the KSY statistics library (com.ralviria.statlibrary): the stored log upload interval.
package com.ralviria.statlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("stat_library", Context.MODE_PRIVATE);
    }

    public static int getIntervalTime() {
        return sPreferences == null ? 0 : sPreferences.getInt("interval_time", 0);
    }
}
