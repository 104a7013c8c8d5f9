/*
 * Network checks: overall availability is delegated to PackageUtility, while the Wi-Fi test reads
 * the active network's type directly.
 */
package com.renrivio.caviar.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renrivio.caviar.util.PackageUtility;

public class NetWorkUtils {

    /**
     * 是否有网络连接
     */
    public static boolean isConnected(Context context) {
        return PackageUtility.isNetworkAvailable(context);
    }

    /**
     * 当前网络是否为 wifi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the type is compared; a null manager or no active network gives false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
