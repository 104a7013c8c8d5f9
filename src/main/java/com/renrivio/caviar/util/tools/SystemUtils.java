/*
 * Gathers app and device facts: version code and name from the package manager, a device id, a
 * network type label, and build properties. The two version getters share one lookup of this app's
 * own package. The device id falls back from IMEI to ANDROID_ID.
 */
package com.renrivio.caviar.util.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renrivio.caviar.Appli;

/**
 * 系统和应用信息
 */
public class SystemUtils {

    /**
     * 应用版本号（versionCode），字符串形式
     */
    public static String getAPPVersionCode() {
        return String.valueOf(getPackageInfo().versionCode);
    }

    /**
     * 应用版本名（versionName）
     */
    public static String getApptVersionName() {
        return getPackageInfo().versionName;
    }

    private static PackageInfo getPackageInfo() {
        Context context = Appli.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown unchecked, so callers of the version getters need
            // no handler.
            throw new RuntimeException(e);
        }
    }

    /**
     * 设备唯一标识：能读取时用 IMEI，否则用 ANDROID_ID
     */
    public static String getIMEI() {
        Context context = Appli.getContext();
        String imei = null;
        // The permission check skips the call when it cannot succeed; the catch covers systems
        // that throw even when the permission is granted.
        if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            try {
                imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (SecurityException e) {
                // 新系统不再允许普通应用读取 IMEI
            }
        }
        // A null or empty IMEI, including when the permission is missing, falls back to
        // ANDROID_ID.
        if (imei == null || imei.length() == 0) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    /**
     * 网络类型："WIFI"、"2G"、"3G"、"4G"，没有网络时为 "无连接"
     */
    public static String getAPNType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected is reported as no connection.
        if (info == null || !info.isConnected()) {
            return "无连接";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Every connected type other than Wi-Fi reaches this point, and its subtype alone decides
        // the label.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            // Any other subtype, including unknown ones and types not listed, reports "3G".
            default:
                return "3G";
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOSVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
