/*
 * A grab bag of static helpers: unit conversion and screen size, toasts and debug logging with an
 * optional append to a file on external storage, and string, date and format checks. It also
 * covers recursive sizing and deletion of files, process and version queries, and registration of
 * the push client id with the server. Most methods are independent. The log, logLocal and delete
 * helpers share the DEBUG flag and the APP_DIR folder. regPushAlias depends on UserPreferences
 * holding both a client id and a login token.
 */
package com.renrivio.caviar.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.util.cache.FileCacheUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 常用工具方法
 */
public class Utils {

    /**
     * Gates both Log.d output and the file append in logLocal.
     */
    private static final boolean DEBUG = true;
    /**
     * 应用在外部存储上的文件夹
     */
    public static final String APP_DIR = "/qsyy";

    /**
     * The cast is unchecked, so a mismatch between T and the real view type only fails, with a
     * ClassCastException, where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * dip 转 px
     */
    public static int convertDipOrPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 1 dip at density 2.75 gives 2.75 + 0.5 = 3.25,
        // which becomes 3 px.
        return (int) (dip * scale + 0.5f);
    }

    public static int dip2px(Context context, float dipValue) {
        return convertDipOrPx(context, dipValue);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The inverse rounding. For example, 10 px at density 1.5 gives 6.67 + 0.5 = 7.17, which
        // becomes 7 dip.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void log(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    /**
     * 打印日志并追加到本地日志文件 (外部存储 /qsyy/log.txt)
     */
    public static void logLocal(String tag, String msg) {
        log(tag, msg);
        // With DEBUG set to true the file write below always runs.
        if (!DEBUG) {
            return;
        }
        File dir = new File(getExternalStorageDirectory() + APP_DIR);
        // The result of mkdirs is ignored. If the folder cannot be made, FileWriter throws, and
        // the catch below logs the error.
        dir.mkdirs();
        // The true argument opens the file in append mode. Try-with-resources closes the writer
        // even if write throws.
        try (FileWriter writer = new FileWriter(new File(dir, "log.txt"), true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())
                    + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e(tag, "logLocal failed", e);
        }
    }

    /**
     * 服务器图片加上样式后缀 (如 "@style@mlogo")，本地/资源图片原样返回
     */
    public static String getResizeImg(String url, String style) {
        // Only strings starting with "http", which includes https, get the suffix. A null or empty
        // url is returned unchanged.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        return url + style;
    }

    /**
     * 超过 length 个字符的截断并加 "..."
     */
    public static String subString(String str, int length) {
        if (str == null) {
            return "";
        }
        // For example, "abcdef" with length 4 gives "abcd...", while a string of exactly length
        // characters is kept whole. The length must be non-negative, or substring throws.
        return str.length() > length ? str.substring(0, length) + "..." : str;
    }

    /**
     * 秒转日期：isDay 为 true 时到日 (yyyy-MM-dd)，false 时到月 (yyyy年MM月)
     */
    public static String secondToDate(long second, boolean isDay) {
        String pattern = isDay ? "yyyy-MM-dd" : "yyyy年MM月";
        // Seconds are scaled to milliseconds and formatted in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(second * 1000));
    }

    /**
     * 停止后台定位服务
     */
    public static void stopService(Context context) {
        Context app = context.getApplicationContext();
        // Does nothing unless the application object is an Appli with a location service present.
        if (app instanceof Appli && ((Appli) app).getLocationService() != null) {
            ((Appli) app).getLocationService().stop();
        }
    }

    /**
     * 文件夹大小，单位 MB
     */
    public static double getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // Converts bytes to MB, so 1,048,576 bytes gives 1.0.
            return file.length() / 1024.0 / 1024.0;
        }
        double size = 0;
        // listFiles returns null when the folder cannot be read, and that folder then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    public static boolean checkNetWork(Context context) {
        return AndroidUtils.checkNetWork(context);
    }

    public static boolean isDirExist(String path) {
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }

    public static boolean isNumber(String str) {
        // The pattern must match the whole string, so an empty string or "-1" gives false.
        return str != null && str.matches("[0-9]+");
    }

    public static int getVersionCode(Context context) {
        try {
            // Any lookup failure gives 0 instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        // The whole string must be 11 digits with a second digit from 3 to 9. "13800000000"
        // passes, while "12345678901" fails.
        return mobile != null && mobile.matches("1[3-9][0-9]{9}");
    }

    public static String md5(String text) {
        return FileCacheUtils.toMD5(text);
    }

    /**
     * 短信验证码请求的校验值：对签名 MD5 再做一次 MD5
     */
    public static String getVerfiyMD5Code(String md5) {
        // MD5 is applied to the given string, which the caller passes in as an MD5 value already.
        return md5(md5);
    }

    /**
     * 分转元
     */
    public static String changeF2Y(String amount) {
        return CommonUtils.changeF2Y(amount);
    }

    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 删除应用在外部存储上的缓存文件夹
     */
    public static void delAllCache() {
        deleteFolder(getExternalStorageDirectory() + APP_DIR);
    }

    /**
     * 删除文件或整个文件夹
     */
    public static boolean deleteFolder(String path) {
        return deleteFile(new File(path));
    }

    /**
     * Deletes depth first, because File.delete fails on a non-empty folder. Results for children
     * are ignored, so the return value only tells whether the top file or folder itself was
     * removed. A missing path gives false.
     */
    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * 去掉空格、制表符、回车、换行
     */
    public static String getTxtWithoutNTSRElement(String str) {
        // \s also removes form feed and vertical tab. Null is passed through as null.
        return str == null ? null : str.replaceAll("\\s", "");
    }

    /**
     * 当前进程名是否为 processName
     */
    public static boolean isCurProcess(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as not matching.
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // The decision is made on the first entry with this process's pid. If no entry
                // matches, the result is false.
                return processName.equals(info.processName);
            }
        }
        return false;
    }

    /**
     * 登录后把个推 clientId 上报服务器，用于推送到该用户
     */
    public static void regPushAlias(Context context) {
        String clientId = UserPreferences.getClientId();
        // Skips the request unless a push client id exists and the user is logged in, meaning a
        // token is present.
        if (TextUtils.isEmpty(clientId) || UserPreferences.isTokenEmpty()) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("push", clientId);
        // The outcome is only logged, and errors are caught by the second handler, so nothing is
        // retried.
        ApiClient.postGeTuiId(context, param, NetConfig.Login.POST_GETUI_ID).subscribe(baseEntity -> {
            log("Utils", "regPushAlias " + baseEntity.isOk());
        }, throwable -> log("Utils", "regPushAlias failed"));
    }

    /**
     * 为空时返回默认值
     */
    public static String setText(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
