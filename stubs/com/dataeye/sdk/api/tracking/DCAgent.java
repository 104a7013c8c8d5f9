// Stand-in for the DataEye analytics SDK (com.dataeye.sdk): records nothing.
package com.dataeye.sdk.api.tracking;

import android.content.Context;

public class DCAgent {

    public static void resume(Context context) {
    }

    public static void pause(Context context) {
    }
}
