/*
 * Detects double taps from raw touch events by comparing the time of each ACTION_DOWN with the one
 * before it.
 */
package com.renrivio.caviar.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 双击监听：两次按下间隔小于 DOUBLE_CLICK_TIME 毫秒时回调 onDoubleClick
 */
public class OnDoubleClickListener implements View.OnTouchListener {

    private static final long DOUBLE_CLICK_TIME = 300;

    private final DoubleClickCallback mCallback;
    private long mLastDownTime;

    public OnDoubleClickListener(DoubleClickCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            // For example, downs at 1000 and 1200 ms fire the callback. The time is then reset to
            // 0, so a third down at 1400 starts a new pair instead of firing again.
            if (now - mLastDownTime < DOUBLE_CLICK_TIME) {
                mLastDownTime = 0;
                if (mCallback != null) {
                    mCallback.onDoubleClick();
                }
            } else {
                mLastDownTime = now;
            }
        }
        // Every event is consumed, so the view's own click and long-click handling never run.
        return true;
    }

    public interface DoubleClickCallback {
        void onDoubleClick();
    }
}
