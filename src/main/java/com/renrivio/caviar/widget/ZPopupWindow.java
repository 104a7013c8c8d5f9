/*
 * Base for popups whose content comes from a layout resource. A subclass calls one of the init
 * overloads, which inflates the layout into parent, runs the pageInit, pageData and pageListener
 * hooks, and then wraps parent in a PopupWindow of the given size. In show, the optional anchor
 * view and the position code decide where the window appears, using the anchor's screen location,
 * the x/y offset from setPosition and a Margin. Flags for focus, outside touch and background are
 * stored by setters and applied only when show runs. close, isShow, setAnim and
 * openDissmissListener all act on the PopupWindow, so init must have run first.
 */
package com.renrivio.caviar.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.renrivio.caviar.util.Utils;

/**
 * 可继承类
 */
public abstract class ZPopupWindow {
    private LayoutInflater layoutInflater;

    // 布局扩展器
    private View parent;
    // 弹窗的内容布局
    private View view;
    private Context context;
    private Activity activity;
    private int popupWidth;
    // 要显示的PopUp页面的宽
    private int popupHeight;
    // 要显示的PopUp页面的高
    private PopupWindow popupWindow;
    // 当前的PopUpWindow
    private int popupX = 0;
    // 如果是居中popup的话，应该要设置居中的偏移量，用X来表示x，用Y表示y
    private int popupY = 0;
    private boolean outSideTouchable = false;
    private boolean backBtnEnable = true;
    private boolean focusable = true;
    private int animTime = 3000;
    private OnDissmissListener onDissmissListener;
    /**
     * Reused buffer that show fills with the anchor's on-screen x and y before choosing a
     * position.
     */
    private int[] popLocations = new int[2];

    /**
     * popupwindow的显示位置
     */
    public static final int BOTTOM = 2;// 底部
    public static final int CENTER = 1;// 中间居中
    public static final int LEFT = 4;// 左边
    public static final int RIGHT = 5;// 右边
    public static final int TOP = 3;// 顶部
    public static final int SCREEN_CENTER = 7;// 相对于屏幕居中
    public static final int SCREEN_BOTTOM = 6;// 相对于屏幕最底部
    public static final int SCREEN_TOP = 8;// 相对于屏幕顶部
    public static final int SCREEN_TOP_RIGHT = 9;// 相对于屏幕的右上角
    public static final int SCREEN_TOP_LEFT = 16; // 相对于屏幕的左上角
    public static final int SCREEN_BOTTOM_RIGHT = 17;// 相对于屏幕的右下角
    public static final int SCREEN_BOTTOM_LEFT = 18;// 相对于屏幕的左下角
    public static final int ALIGN_TOP = 19;  //当前view的顶部
    public static final int ALIGN_RIGHT = 20; //当前view的右部
    public static final int ALGIN_TOP_CENTER = 21;  //当前view的上方居中
    /**
     * Defaults to BOTTOM; any value that is not one of the constants also falls through to the
     * drop-down branch in show.
     */
    private int position = BOTTOM;

    private Margin mMargin = new Margin(0);

    /**
     * Holds either one uniform margin or four side margins. In show a nonzero margin overrides all
     * four sides, and the four-argument constructor takes them in top, left, right, bottom order.
     */
    public class Margin {
        public Margin(int marginTop, int marginLeft, int marginRight, int marginBottom) {
            this.marginTop = marginTop;
            this.marginLeft = marginLeft;
            this.marginRight = marginRight;
            this.marginBottom = marginBottom;
        }

        public Margin(int margin) {
            this.margin = margin;
        }

        public int margin;
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;
    }

    /**
     * The hooks run before popupWindow is created and before popupWidth and popupHeight are set,
     * so a hook must not call show, setAnim or other methods that use the window.
     */
    protected void init(Context context, int layoutID, int popWidth,
            int popHeight) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        parent = layoutInflater.inflate(layoutID, null);
        pageInit();
        pageData();
        pageListener();
        this.popupWidth = popWidth;
        this.popupHeight = popHeight;
        this.popupWindow = new PopupWindow(parent, popWidth, popHeight);
    }

    protected void init(Context context, View view, int layoutID, int popWidth,
            int popHeight) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        parent = layoutInflater.inflate(layoutID, null);
        this.view = view;
        pageInit();
        pageData();
        pageListener();
        this.popupWidth = popWidth;
        this.popupHeight = popHeight;
        this.popupWindow = new PopupWindow(parent, popWidth, popHeight);
    }

    protected void init(Context context, View view, int layoutID, int popWidth,
            int popHeight, int position) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        parent = layoutInflater.inflate(layoutID, null);
        this.view = view;
        pageInit();
        pageData();
        pageListener();
        this.popupWidth = popWidth;
        this.popupHeight = popHeight;
        this.popupWindow = new PopupWindow(parent, popWidth, popHeight);
        this.position = position;
    }

    protected void init(Context context, View view, int layoutID, int popWidth,
            int popHeight, int position, Margin margin) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        parent = layoutInflater.inflate(layoutID, null);
        this.view = view;
        pageInit();
        pageData();
        pageListener();
        this.popupWidth = popWidth;
        this.popupHeight = popHeight;
        this.popupWindow = new PopupWindow(parent, popWidth, popHeight);
        this.position = position;
        this.mMargin = margin;
    }

    /**
     * Unlike the other overloads, this one calls only pageInit, never pageData or pageListener. It
     * is also the only overload that stores an Activity for getActivity.
     */
    protected void init(Activity activity, Context context, View view,
            int layoutID, int popWidth, int popHeight) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.activity = activity;
        parent = layoutInflater.inflate(layoutID, null);
        this.view = view;
        pageInit();
        this.popupWidth = popWidth;
        this.popupHeight = popHeight;
        this.popupWindow = new PopupWindow(parent, popWidth, popHeight);
    }

    protected abstract void pageInit();

    protected abstract void pageListener();

    protected abstract void pageData();

    public View getParent() {
        return this.parent;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public Context getContext() {
        return this.context;
    }

    public void setPosition(int x, int y) {
        popupX = x;
        popupY = y;
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is assigned, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View view, int i) {
        T t = (T) view.findViewById(i);
        return t;
    }

    public void setOutSideTouchable(boolean b) {
        outSideTouchable = b;
    }

    public void setBackBtnEnable(boolean b) {
        backBtnEnable = b;
    }

    public void setFocusable(boolean b) {
        focusable = b;
    }

    /**
     * Settings made through the setters take effect only on the next call here. The blank
     * background drawable is set only when backBtnEnable is true; without a background, the
     * platform PopupWindow does not handle back-key or outside-touch dismissal on older Android
     * releases.
     */
    public void show() {
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outSideTouchable);
        if (backBtnEnable) popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Without an anchor the window is shown at Gravity.CENTER with parent as the reference
        // view, and the position, setPosition offsets and margins are ignored.
        if (view == null) {
            popupWindow.showAtLocation(this.parent, Gravity.CENTER, 0, 0);
        } else {
            int marginLeft = 0;
            int marginTop = 0;
            int marginRight = 0;
            int marginBottom = 0;
            // Example: Margin(10) gives every side 10, so marginX and marginY are both 0. new
            // Margin(5, 20, 0, 0) gives top 5 and left 20, so marginX is 20 and marginY is 5.
            if(mMargin != null){
                if(mMargin.margin == 0){
                    marginLeft = mMargin.marginLeft;
                    marginTop = mMargin.marginTop;
                    marginRight = mMargin.marginRight;
                    marginBottom = mMargin.marginBottom;
                }else{
                    marginLeft = marginTop = marginRight = marginBottom = mMargin.margin;
                }
            }
            int marginX = marginLeft - marginRight;
            int marginY = marginTop - marginBottom;
            view.getLocationOnScreen(popLocations);
            switch (position) {
                case CENTER:
                    popupWindow.showAtLocation(this.view, Gravity.CENTER, this.popupX,
                            this.popupY);
                    break;
                case BOTTOM:
                    popupWindow.showAsDropDown(this.view);
                    break;
                case TOP:
                    // Places the popup's bottom edge at the anchor's top, using the height passed
                    // to init and returned by getHeight.
                    popupWindow.showAtLocation(this.view, Gravity.NO_GRAVITY,
                            popLocations[0],
                            popLocations[1] - popupWindow.getHeight());
                    break;
                case LEFT:
                    popupWindow.showAtLocation(this.view, Gravity.NO_GRAVITY,
                            popLocations[0] - popupWindow.getWidth(),
                            popLocations[1]);
                    break;
                case RIGHT:
                    popupWindow.showAtLocation(this.view, Gravity.NO_GRAVITY,
                            (popLocations[0] + view.getWidth()),
                            popLocations[1]);
                    break;
                // Gravity makes the offsets relative to the screen edge. Here only marginBottom
                // moves the window up, with popupX as the horizontal offset.
                case SCREEN_BOTTOM:
                    popupWindow.showAtLocation(this.view,
                            Gravity.BOTTOM,
                            this.popupX, marginBottom);
                    break;
                case SCREEN_CENTER:
                    popupWindow.showAtLocation(this.view,
                            Gravity.CENTER, this.popupX, this.popupY);
                    break;
                case SCREEN_TOP:
                    popupWindow.showAtLocation(this.view,
                            Gravity.TOP,
                            this.popupX, marginTop);
                    break;
                // Unlike the other corner cases, which use the setPosition offsets, top-right uses
                // marginRight and marginTop as distances from the right and top edges.
                case SCREEN_TOP_RIGHT:
                    popupWindow.showAtLocation(this.view,
                            Gravity.TOP | Gravity.RIGHT, marginRight, marginTop);
                    break;
                case SCREEN_TOP_LEFT:
                    popupWindow.showAtLocation(this.view,
                            Gravity.TOP | Gravity.LEFT, this.popupX,
                            this.popupY);
                    break;
                case SCREEN_BOTTOM_RIGHT:
                    popupWindow.showAtLocation(this.view,
                            Gravity.RIGHT | Gravity.BOTTOM, this.popupX,
                            this.popupY);
                    break;
                case SCREEN_BOTTOM_LEFT:
                    popupWindow.showAtLocation(this.view,
                            Gravity.LEFT | Gravity.BOTTOM, this.popupX,
                            this.popupY);
                    break;
                // Shifts the popup up by the anchor's own height, not the popup's, so the popup's
                // top sits one anchor height above the anchor's top.
                case ALIGN_TOP:
                    popupWindow.showAtLocation(this.view, Gravity.NO_GRAVITY,
                            popLocations[0],
                            (popLocations[1] - view.getHeight()));
                    break;
                // Right-aligns the popup with the anchor and places it just below. Example: an
                // anchor at (100, 200) measuring 50 by 40, with popupWidth 120 and zero margins,
                // gives x = 100 + 50 - 120 = 30 and y = 200 + 40 = 240.
                case ALIGN_RIGHT:
                    popupWindow.showAtLocation(this.view, Gravity.NO_GRAVITY,
                            (popLocations[0] + view.getWidth() - popupWidth
                                    + marginX),
                            (popLocations[1] + view.getHeight() + marginY));
                    break;
                case ALGIN_TOP_CENTER:
                    // Centers the popup horizontally on the screen regardless of the anchor's x;
                    // for a 1080-pixel screen and a 600-pixel popup, popX is 240. The y puts the
                    // popup's bottom on the anchor's top.
                    int popX = (Utils.getScreenWidth(getContext()) - popupWindow
                            .getWidth()) / 2;
                    popupWindow.showAtLocation(this.view, Gravity.NO_GRAVITY,
                            popX,
                            (popLocations[1] - popupWindow
                                    .getHeight()));
                    break;
                default:
                    popupWindow.showAsDropDown(this.view);
                    break;

            }

        }

    }

    /**
     * Any exception from dismiss is caught and printed, so a failed dismissal never reaches the
     * caller.
     */
    public void close() {
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void setAnim(int resID) {
        popupWindow.setAnimationStyle(resID);
    }

    /**
     * The wrapper reads onDissmissListener at dismiss time, so setOnDissmissListener may be called
     * before or after this method. Unless this method is called, the stored listener is never
     * invoked.
     */
    public void openDissmissListener() {
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (onDissmissListener != null) {
                    onDissmissListener.onDismiss();
                }
            }
        });
    }

    public interface OnDissmissListener {
        public void onDismiss();
    }

    public void setOnDissmissListener(OnDissmissListener onDismissListener) {
        onDissmissListener = onDismissListener;
    }
}
