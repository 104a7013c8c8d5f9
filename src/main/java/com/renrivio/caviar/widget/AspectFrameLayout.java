/*
 * Sizes a FrameLayout to a fixed width-to-height ratio inside onMeasure. REAL mode fits the ratio
 * inside the parent's space, and FULL mode scales against the display size. The display size is
 * read from the default display at construction and can be replaced with setScreenSize. Each pass
 * first compares the window's visible height with the root view's height, and if something covers
 * over a quarter of it, the last accepted specs are replayed unchanged.
 */
package com.renrivio.caviar.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 定义视图展示相关参数，根据输入宽高进行等比缩放
 */
public class AspectFrameLayout extends FrameLayout{
    /**
     * Zero or below turns off ratio adjustment, so the incoming specs pass straight through.
     */
    private double aspectRatio = -1;
    private SHOW_MODE showMode = SHOW_MODE.REAL;
    public enum SHOW_MODE{
        FULL,REAL
    };
    /**
     * Cached on the first pass where both are still 0; if the root has not been laid out yet, they
     * stay 0 and are read again on the next pass.
     */
    private int rootHeight = 0;
    private int rootWidth = 0;
    //保存最近一次显示的宽度，此项用于加入缓存，提高使用效率
    private int lastWidthMeasureSpec;
    //保存最近一次显示的高度，此项用于加入缓存，提高使用效率
    private int lastHeightMeasureSpec;
    private Rect visibleFrame = new Rect();
    private Point screenSize ;

    private static Point getScreenSize(Context context){
        Point screenSize = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getSize(screenSize);
        return screenSize;
    }

    public void setScreenSize(Point screenSize) {
        this.screenSize = screenSize;
    }

    public AspectFrameLayout(Context context) {
        super(context);
        screenSize = getScreenSize(context);
    }
    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenSize = getScreenSize(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        getWindowVisibleDisplayFrame(visibleFrame);
        if(rootWidth == 0 && rootHeight == 0){
            rootWidth = getRootView().getWidth();
            rootHeight = getRootView().getHeight();
        }
        // Takes the root dimension on the display's height axis: the shorter side when the display
        // is landscape, the longer when portrait; e.g. a landscape display with a 1920x1080 root
        // gives 1080.
        int rightScreenHeight;
        if(screenSize.x > screenSize.y){
            if(rootWidth > rootHeight){
                rightScreenHeight = rootHeight;
            }else{
                rightScreenHeight = rootWidth;
            }
        }else{
            if(rootWidth < rootHeight){
                rightScreenHeight = rootHeight;
            }else{
                rightScreenHeight = rootWidth;
            }
        }
        //固定屏幕高度肯定大于键盘的高度
        int visibleHeight = visibleFrame.bottom - visibleFrame.top;
        //如果键盘弹出标志可能改变
        if(rightScreenHeight - visibleHeight > rightScreenHeight / 4){
            // Keeps the view from shrinking while the keyboard covers the window; e.g. height 1920
            // with visible 1200 leaves 720 > 480. Before any normal pass these fields hold 0, an
            // UNSPECIFIED spec of size 0.
            super.onMeasure(lastWidthMeasureSpec,lastHeightMeasureSpec);
        }else{
            if (aspectRatio > 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = MeasureSpec.getSize(heightMeasureSpec);
                int widthPadding  = getPaddingLeft()+getPaddingRight();
                int heightPadding = getPaddingTop()+getPaddingBottom();
                width = width - widthPadding;
                height = height - heightPadding;

                // Works on the size inside padding; e.g. a 1000x1000 inner area with ratio 16/9
                // gives a difference near 0.78, so REAL mode sets height to 1000 / 1.778 = 562.
                double viewRatio = (double) (width) / (double) (height);
                double aspectDifference = aspectRatio / viewRatio - 1;

                if (Math.abs(aspectDifference) >= 0.01) {
                    if(showMode == SHOW_MODE.REAL) {
                        if (aspectDifference > 0) {
                            // limited by narrow width; restrict height
                            height = (int) (width / aspectRatio);
                        } else {
                            // limited by short height; restrict width
                            width = (int) (height * aspectRatio);
                        }
                        // Padding is added back so the EXACTLY specs cover the whole view; the
                        // FULL branch does not add it back.
                        width += widthPadding;
                        height +=heightPadding;
                    }else{
                        // When the width exceeds the display width, neither branch runs, yet the
                        // inner size still becomes EXACTLY; e.g. a portrait 1080x1920 display with
                        // width 1080 and ratio 16/9 gives height 607.
                        if(screenSize.x > screenSize.y){
                            if(width == screenSize.x){
                                height = screenSize.y;
                                width = (int) (height * aspectRatio);
                            }else if(width < screenSize.x){
                                width = screenSize.x;
                                height = (int)(width / aspectRatio);
                            }
                        }else{
                            if(width == screenSize.x){
                                width = screenSize.x;
                                height = (int)(width / aspectRatio);
                            }else if(width < screenSize.x){
                                height = screenSize.y;
                                width = (int) (height * aspectRatio);
                            }
                        }
                    }
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
            }
            // Saved only on this path, so the keyboard branch replays the last specs measured
            // without the keyboard.
            lastWidthMeasureSpec = widthMeasureSpec;
            lastHeightMeasureSpec = heightMeasureSpec;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
