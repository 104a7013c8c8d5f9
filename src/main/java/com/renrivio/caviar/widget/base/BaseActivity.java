/*
 * Base for the app's activities. onCreate registers the activity with ActivityManager and runs
 * before(). It then inflates layoutID(), injects the xUtils-annotated views and click handlers,
 * and styles the status bar. It finishes with init() and then data(). onDestroy unregisters the
 * activity. Subclasses change the bar by overriding setStatusBarStyle and calling
 * setStatusBarColor with their own arguments. The other helpers show toasts, start activities, and
 * read the real screen size and the system navigation bar and status bar heights.
 */
package com.renrivio.caviar.widget.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.renrivio.caviar.R;
import com.renrivio.caviar.util.StatusBarUtils;
import com.renrivio.caviar.util.manager.ActivityManager;

/**
 * Activity基类
 * onCreate 依次调用 before()、setContentView(layoutID())、注入 @ViewInject/@OnClick、setStatusBarStyle()、init()、data()
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Same object as this; it is assigned at the start of onCreate and stays null until then.
     */
    protected Activity mActivity;
    /**
     * 拍照/选图得到的图片路径
     */
    protected String mPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ActivityManager.getInstance().addActivity(this);
        // before() is the only hook that runs ahead of setContentView, so work that must precede
        // inflating the layout belongs there.
        before();
        setContentView(layoutID());
        // Injection must follow setContentView so the annotated ids can be found in the inflated
        // layout; init() and data() then see the injected fields.
        ViewUtils.inject(this);
        setStatusBarStyle();
        init();
        data();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps ActivityManager from holding an activity that has been
        // destroyed.
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * 布局id
     */
    public abstract int layoutID();

    /**
     * 初始化子窗口
     */
    public abstract void init();

    /**
     * setContentView 之前的操作
     */
    public void before() {
    }

    /**
     * 初始化数据，在 init() 之后调用
     */
    public void data() {
    }

    /**
     * 状态栏样式，默认黑色状态栏
     */
    public void setStatusBarStyle() {
        // On API 23 and above this also paints the navigation bar black, because that branch
        // applies the same color to both bars.
        setStatusBarColor(false, R.color.black);
    }

    @Override
    public void onClick(View v) {
    }

    public Context getContext() {
        return this;
    }

    /**
     * 设置状态栏颜色
     *
     * @param isFullscreen 是否全屏
     * @param defaultColor 颜色资源id，为0时使用默认颜色
     */
    public void setStatusBarColor(boolean isFullscreen, int defaultColor) {
        // On API 23+ content is drawn under the status bar with dark status icons. A color of 0
        // means transparent bars here, but black below API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Translucent status is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set so the
            // window paints the bar colors itself; without that flag, setStatusBarColor and
            // setNavigationBarColor have no visible effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Example: (false, R.color.black) gives black bars, while (true, anything) or (false,
            // 0) gives transparent bars with the content showing behind them.
            int color = isFullscreen || defaultColor == 0 ? R.color.transparent : defaultColor;
            getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, color));
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (isFullscreen) {
                StatusBarUtils.setTranslucentImmersionBar(this);
            } else {
                // Below API 23 a color of 0 falls back to black instead of transparent.
                StatusBarUtils.setImmersionBarColor(this, ContextCompat.getColor(this, defaultColor == 0 ? R.color.black : defaultColor));
            }
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 获得屏幕的真实宽度（含虚拟按键）
     */
    public int getRealScreenWidth() {
        return getRealSize().x;
    }

    /**
     * 获得屏幕的真实高度（含虚拟按键）
     */
    public int getRealScreenHeight() {
        return getRealSize().y;
    }

    /**
     * Starts from the display metrics, which leave out system decorations such as a navigation
     * bar. On API 17 and above it overwrites them with the full physical size; below 17 the
     * metrics size is returned as it is.
     */
    private Point getRealSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        Point size = new Point(dm.widthPixels, dm.heightPixels);
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(size);
        }
        return size;
    }

    /**
     * 虚拟导航栏高度，没有导航栏时为0
     */
    public int getNavigationBarHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        Point real = getRealSize();
        // Example: a real height of 1920 against a metrics height of 1794 differs by 126, so the
        // system navigation_bar_height dimension is returned; the result comes from that resource,
        // not from the difference. Width is also compared for a bar at the side. Below API 17 both
        // sizes are equal, so this is 0.
        return Math.max(real.y - dm.heightPixels, real.x - dm.widthPixels) > 0 ? dimen("navigation_bar_height") : 0;
    }

    /**
     * 状态栏高度
     */
    public int getTop() {
        return dimen("status_bar_height");
    }

    /**
     * Looks the dimension up by name in the android package; an identifier of 0 means it was not
     * found, and 0 is returned instead of asking for an invalid resource.
     */
    private int dimen(String name) {
        int resId = getResources().getIdentifier(name, "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }
}
