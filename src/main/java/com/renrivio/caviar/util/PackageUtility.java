/*
 * Answers questions about the device from Android system services: whether any network is
 * connected, and whether a given package is installed, running, or at which version. Every method
 * is static, reads fresh data from ConnectivityManager, PackageManager or ActivityManager on each
 * call and keeps no state, so calls may come in any order.
 */
package com.renrivio.caviar.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collections;
import java.util.List;

public class PackageUtility{
    /**
     * Walks every NetworkInfo the ConnectivityManager reports and returns true at the first one in
     * the CONNECTED state. A null manager, an empty array or any caught exception ends in false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        boolean isConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] ns = cm.getAllNetworkInfo();
                if (ns != null && ns.length > 0) {
                    for (int i = 0; i < ns.length; i++) {
                        // 判断当前网络状态是否为连接状态
                        if (ns[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached when nothing was connected, the manager was null or an exception was printed.
        // isConnected is never reassigned, so this is always false.
        return isConnected;
    }

	/**
	 * Lists installed applications and sorts the list in place by display label. The
	 * GET_UNINSTALLED_PACKAGES flag also brings in packages that were removed but kept their data.
	 */
	private static List<ApplicationInfo> getAllAppInfo(Context context) {
		PackageManager pkgManager = context.getPackageManager();
		List<ApplicationInfo> listApps = pkgManager
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		Collections.sort(listApps,
				new ApplicationInfo.DisplayNameComparator(pkgManager));
		return listApps;
	}

	/**
	 * Scans all installed packages for an exact packageName match and stops at the first hit. The
	 * app's own package is skipped, so asking about itself returns false, as does a null pkgName.
	 */
	public static boolean isAppInstalled(Context context, String pkgName) {
		boolean isInstalled = false;
		PackageManager pkgManager = context.getPackageManager();
		String selfPkg = context.getPackageName();
		List<PackageInfo> pkgInfos = pkgManager
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo info : pkgInfos) {
			if (selfPkg.equals(info.packageName))
				continue;
			if (info.packageName.equals(pkgName)) {
				isInstalled = true;
				break;
			}
		}

		return isInstalled;
	}

	/**
	 * Compares each running process name to pkgName exactly, so only a process named just like the
	 * package counts. A process with a suffix, such as pkg:remote, does not count.
	 */
	public static boolean isAppAlive(Context context, String pkgName) {
		boolean isAppRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager
				.getRunningAppProcesses();
		for (int i = 0; i < processInfos.size(); i++) {
			if (processInfos.get(i).processName.equals(pkgName)) {
				isAppRunning = true;
				break;
			}
		}
		return isAppRunning;
	}

	/**
	 * Returns the versionCode of the first installed package named pkgName, or 0 when none
	 * matches, so 0 means not found.
	 */
	public static int getAppVersionCode(Context context, String pkgName) {
		int versionCode = 0;
		PackageManager pkgManager = context.getPackageManager();
		List<PackageInfo> pkgInfos = pkgManager.getInstalledPackages(0);
		for (PackageInfo info : pkgInfos) {
			if (info.packageName.equals(pkgName)) {
				versionCode = info.versionCode;
				break;
			}
		}
		return versionCode;
	}
	/**
	 * Same lookup as getAppVersionCode but for versionName. The empty string means not found,
	 * while a found package with no versionName gives null.
	 */
	public static String getVersionName(Context context, String pkgName) {
		String versionName = "";
		PackageManager pkgManager = context.getPackageManager();
		List<PackageInfo> pkgInfos = pkgManager.getInstalledPackages(0);
		for (PackageInfo info : pkgInfos) {
			if (info.packageName.equals(pkgName)) {
				versionName = info.versionName;
				break;
			}
		}
		return versionName;
	}
}
