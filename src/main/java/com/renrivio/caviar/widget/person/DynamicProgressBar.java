package com.renrivio.caviar.widget.person;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * Horizontal 0–100 progress bar that slides to a new percentage instead of jumping.
 */
public class DynamicProgressBar extends ProgressBar {

    private static final int ANIM_DURATION = 600;

    private ObjectAnimator mAnimator;

    public DynamicProgressBar(Context context) {
        this(context, null);
    }

    public DynamicProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public DynamicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(100);
    }

    /**
     * Animates from the shown value to percent, clamped to 0–100; a running animation is dropped.
     */
    public void resetPercentSmoothly(int percent) {
        int target = Math.max(0, Math.min(100, percent));
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ObjectAnimator.ofInt(this, "progress", getProgress(), target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.start();
    }
}
