/*
 * Reads screen sizes in pixels. Width and usable height come from the resources' display metrics,
 * the full physical height from the default display, and the status bar height from a system
 * dimension resource.
 */
package com.renrivio.caviar.util.tools;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕尺寸工具（单位 px）
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度，不含虚拟导航栏
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕的真实高度，含虚拟导航栏
     */
    public static int getScreenVirtualHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // getRealSize exists from API 17; on older versions the display metrics are used, which
        // may leave out the navigation bar.
        if (Build.VERSION.SDK_INT >= 17) {
            Point size = new Point();
            display.getRealSize(size);
            return size.y;
        }
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        // The framework dimension is looked up by name; if it is missing, the id is 0 and the
        // method returns 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
