/*
 * Reports the soft keyboard showing or hiding from changes in this layout's height. onSizeChanged
 * posts a task to a Handler bound to the constructing thread, so the listener runs after the
 * current layout pass and receives the state and the old-minus-new height.
 */
package com.renrivio.caviar.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class AutoChangeLayout extends RelativeLayout {
    private OnKeyBordStateChangeListener stateChangeListener;
    public static final int KEYBORD_SHOW = 1;
    public static final int KEYBORD_HIDE = 0;
    /**
     * Height drop in pixels above which a shrink counts as the keyboard showing.
     */
    private static final int SOFTKEYPAD_MIN_HIGHT = 50;
    private boolean isChangeOrientation = false;
    private Handler uiHandler = new Handler();
    public AutoChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public void setStateChangeListener(OnKeyBordStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void setChangeOrientation(boolean changeOrientation) {
        isChangeOrientation = changeOrientation;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 比较本布局新旧高度，判断软键盘是否弹出
        Log.d("huxiubo", "onSizeChanged");
        if (stateChangeListener != null) {
            try {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Positive when the layout shrank; e.g. 1800 to 1100 gives 700, reported
                        // as KEYBORD_SHOW. The first sizing from oldh 0 gives a negative value,
                        // reported as KEYBORD_HIDE.
                        int heightDiff = oldh - h;
                        // Checked again because the listener may be cleared between posting and
                        // running.
                        if (heightDiff > SOFTKEYPAD_MIN_HIGHT && stateChangeListener!=null) {
                            stateChangeListener.stateChange(KEYBORD_SHOW, heightDiff);
                        }else if(stateChangeListener!=null){
                            stateChangeListener.stateChange(KEYBORD_HIDE, heightDiff);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnKeyBordStateChangeListener {
        void stateChange(int state,int height);
    }

}
