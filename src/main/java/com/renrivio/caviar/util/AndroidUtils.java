/*
 * Static helpers for app-wide Android tasks: reading the installed package's version, switching
 * the resource locale, formatting resource strings, checking for an active network, building draft
 * folders, and converting units and times. The methods do not depend on each other. The two
 * draft-folder methods use Appli.getContext() and create their folder the first time it is
 * missing.
 */
package com.renrivio.caviar.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.renrivio.caviar.Appli;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class AndroidUtils {
    private static HashMap<String, Integer> guideMap = new HashMap<String, Integer>();
    public static final String SHOUYE = "show_guide_shouye";
    public static final String FENDUAN = "show_guide_fenduan";

    /**
     * 引导蒙层
     */
    public static void showGuide(final Activity currentActivity, final String tag, final int resId) {


    }



    /**
     * get App versionCode
     */
    public static int getVersionCode(Activity context) {
        // If NameNotFoundException is thrown, the stack trace is printed and 0 is returned, so
        // callers should read 0 as unknown.
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;

    }

    public static String getVersionName(Activity context) {
        // "1.0" is returned if the package lookup fails.
        String versionName = "1.0";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;

    }


    public static void setLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration conf = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The Configuration object is changed in place and then pushed back with
        // updateConfiguration, so later resource lookups through this Resources use the new
        // locale.
        conf.locale = locale;
        resources.updateConfiguration(conf, dm);
    }

    public static String getResourceString(Context activity, int resurceId) {
        return activity.getResources().getString(resurceId);
    }

    public static String getResourceWithFormat(Context activity, int resourceId, Object... values) {
        // values are passed as varargs to Context.getString, which fills them into the format
        // placeholders of the string resource.
        return activity.getString(resourceId, values);
    }




    public static boolean checkNetWork(Context activity) {
        ConnectivityManager cwjManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        cwjManager.getActiveNetworkInfo();

        // Only checks that an active network exists; any non-null NetworkInfo gives true without
        // checking its connected state.
        NetworkInfo info = cwjManager.getActiveNetworkInfo();

        return (info != null);
    }

    public static String getVideoDraftDirectory() {
        String draftsDirectory = "";
        // With external storage mounted, the path sits under the app's external files directory;
        // otherwise it is the relative path MyDraft/Video/. Either way it ends with a separator,
        // so a file name can be appended directly.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            draftsDirectory = Appli.getContext().getExternalFilesDir("")
                    + File.separator + "MyDraft" + File.separator + "Video" + File.separator;
        } else {
            draftsDirectory = "MyDraft" + File.separator + "Video" + File.separator;
        }
        // The folder is created, with its parents, only when Utils.isDirExist reports it missing;
        // the result of mkdirs is not checked.
        if (!Utils.isDirExist(draftsDirectory)) {
            File file = new File(draftsDirectory);
            file.mkdirs();
        }
        return draftsDirectory;
    }



    public static String getVideoDraftPicDirectory() {
        String draftsDirectoryC = "";
        // Same layout as the video drafts folder, but the path ends in MyDraft/Thumbs/.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            draftsDirectoryC = Appli.getContext().getExternalFilesDir("")
                    + File.separator + "MyDraft" + File.separator + "Thumbs" + File.separator;
        } else {
            draftsDirectoryC = "MyDraft" + File.separator + "Thumbs" + File.separator;
        }
        if (!Utils.isDirExist(draftsDirectoryC)) {
            File file = new File(draftsDirectoryC);
            file.mkdirs();
        }
        return draftsDirectoryC;
    }

    //根据手机分辨率从DP转成PX

    public static int dip2px(Context mContext, float dipValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 11dp at
        // density 1.5 gives 16.5 + 0.5 = 17.0, which becomes 17.
        return (int) (dipValue * scale + 0.5f);
    }
	 public static String getPosition(int position){

        // Treats position as milliseconds and zero-pads only the seconds. For example, 125000 is
        // 125 s, leaving 5 seconds, which becomes "05" and gives "2:05". Minutes are not wrapped
        // at 60, so 3900000 gives "65:00".
        String s = position / 1000 % 60 > 9 ? position / 1000 % 60 + "" : "0" + position / 1000 % 60;
        return position / 1000 / 60 + ":" + s;
    }

}
