/*
 * Asks at runtime, in a single system request, for whichever of the camera, microphone, location,
 * phone state and storage permissions are not yet granted. Below API 23 nothing happens, because
 * permissions are granted at install time there.
 */
package com.renrivio.caviar.util.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限（Android 6.0 及以上）
 */
public class PermissionsManager {

    public static final int REQUEST_CODE_PERMISSIONS = 127;

    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 申请还没有授予的权限（相机、录音、定位、电话状态、存储）
     */
    public static void getPersimmions(Context context) {
        // API 23 is Android 6.0, the first version with runtime permissions.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Only missing permissions are requested, and nothing is requested if all are granted; the
        // result comes back to the activity's onRequestPermissionsResult with
        // REQUEST_CODE_PERMISSIONS.
        if (!denied.isEmpty()) {
            // The context must be an Activity, or the cast throws ClassCastException.
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[denied.size()]),
                    REQUEST_CODE_PERMISSIONS);
        }
    }
}
