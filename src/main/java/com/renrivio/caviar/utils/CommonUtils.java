/*
 * Small helpers: dp2px and changeF2Y forward to the methods of the same name in the util package,
 * while the WeChat check and the file-name generator are implemented here.
 */
package com.renrivio.caviar.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    public static int dp2px(int dp, Context context) {
        return com.renrivio.caviar.util.CommonUtils.dp2px(dp, context);
    }

    /**
     * 分转元
     */
    public static String changeF2Y(String amount) {
        return com.renrivio.caviar.util.CommonUtils.changeF2Y(amount);
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package and compares names, so the cost grows with the number of
        // installed apps.
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : infos) {
            if ("com.tencent.mm".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 以当前时间生成文件名（不含扩展名）
     */
    public static String generateFileName() {
        // Names resolve only to the millisecond, so two calls within the same millisecond produce
        // the same name.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
    }
}
