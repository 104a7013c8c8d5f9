/*
 * Colors or clears the status bar according to API level. From 5.0 the window paints the bar
 * itself. On 4.4 the bar is made translucent and a colored view of the bar's height is added to
 * the decor view. Below 4.4 nothing changes. Both public methods cast the Context to Activity, so
 * callers must pass an Activity. The 4.4 color view is found again by its tag, so repeated calls
 * reuse a single view.
 */
package com.renrivio.caviar.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏（API 23 以下使用）
 */
public class StatusBarUtils {

    private static final String TAG_STATUS_BAR_VIEW = "status_bar_view";

    /**
     * 状态栏设为指定颜色
     */
    public static void setImmersionBarColor(Context context, int color) {
        Window window = ((Activity) context).getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A translucent flag left from an earlier call would override the color, so it is
            // cleared first. System bar backgrounds must be enabled for setStatusBarColor to take
            // effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4 只能半透明状态栏，再在其下放一个同高的色块
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View statusBarView = decorView.findViewWithTag(TAG_STATUS_BAR_VIEW);
            if (statusBarView == null) {
                statusBarView = new View(context);
                statusBarView.setTag(TAG_STATUS_BAR_VIEW);
                // The view is added as the decor view's last child at the top, so it draws in the
                // area behind the translucent bar.
                decorView.addView(statusBarView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context)));
            }
            statusBarView.setBackgroundColor(color);
            ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                // The first content child pads itself below the bar, so the content is not hidden
                // under the colored view.
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    /**
     * 透明状态栏，内容延伸到状态栏下面
     */
    public static void setTranslucentImmersionBar(Context context) {
        Window window = ((Activity) context).getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lays the content out under the status bar and LAYOUT_STABLE keeps
            // the insets steady. With the transparent color, the content shows through the bar.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On 4.4 the translucent flag alone lets the content extend under the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimen is read by name. If it is missing the height is 0, which leaves the
        // color view with no height.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
