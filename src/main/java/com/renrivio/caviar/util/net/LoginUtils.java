/*
 * Static helpers for login and app state. openLoginWindow checks SettingPreference and calls
 * openLoginActivity only when the user is not logged in. isInstallWx checks whether one fixed
 * package is installed, and isTopActivity compares a page class with the foreground activity. The
 * nested interfaces define callbacks for a login result, a cancellation and a start.
 */
package com.renrivio.caviar.util.net;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.renrivio.caviar.util.cache.SettingPreference;
import com.umeng.socialize.utils.LoadingDialog;

/**
 * 是否登录工具管理器(用于检测是否登录与打开登录界面)
 */
public class LoginUtils {
    private static final String ANDROID_VERSION = "android";
    static LoadingDialog loading;
    static AlertDialog mCreate = null;

    /**
     * 打开用户登录界面
     *
     * @param context
     */
    public static void openLoginWindow(final Context context) {
        if (SettingPreference.isLogin(context)) {//登录成功，不需要处理
            return;
        }
        openLoginActivity(context);
    }

    public static void openLoginActivity(final Context context) {

    }


    // 判断是否安装微信，获取是否安装了指定包名的应用
    public static boolean isInstallWx(Activity mActivity) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. The catch
            // turns that into a false result.
            packageInfo = mActivity.getPackageManager().getPackageInfo("com.tencent.mm", 1);
            if (null != packageInfo) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean isTopActivity(Context context, Class<?> page) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads the top activity of the most recent task. page.toString() gives "class " plus the
        // fully qualified name, so endsWith matches when the top activity is exactly that class.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        try {
            return (page.toString().endsWith(cn.getClassName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public interface LoginUtilCallback {
        public void onCallback(boolean isLogin, Object arg);
    }

    public interface OnLoginCancelListener {
        public void onCancel();
    }

    public interface OnLoginStartlListener {
        public void onStart();
    }
}
