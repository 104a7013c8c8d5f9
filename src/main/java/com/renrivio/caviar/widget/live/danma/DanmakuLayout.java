/*
 * Scrolls danmaku messages across the layout. addData adds a DanmakuView on the next of two
 * alternating lines and animates it from the right edge to just past the left edge. When the run
 * ends, the view and its animator are removed. mAnimators holds every running animator, so
 * onDetachedFromWindow can pause them all and restartAnimator can resume them.
 */
package com.renrivio.caviar.widget.live.danma;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.renrivio.caviar.model.entity.live.Danmaku;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕层：每条弹幕是一个DanmakuView，轮流放在两行上，从右边进入、匀速移出左边后移除。
 * 离开窗口时弹幕暂停，restartAnimator()让暂停的弹幕继续走。
 */
public class DanmakuLayout extends FrameLayout {

    private static final int LINES = 2;
    /**
     * Every message takes the same 6 seconds, so a longer one covers more distance and moves
     * faster.
     */
    private static final long DURATION = 6000;
    private final List<Animator> mAnimators = new ArrayList<>();
    private int mNextLine;

    public DanmakuLayout(Context context) {
        super(context);
    }

    public DanmakuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addData(Danmaku danmaku) {
        final DanmakuView view = new DanmakuView(getContext());
        view.setData(danmaku);
        // Measured with no limits before layout, so its natural width is known for the animation's
        // end value.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = getHeight() / LINES * mNextLine;
        mNextLine = (mNextLine + 1) % LINES;
        view.setTranslationX(getWidth());
        addView(view, lp);

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, getWidth(), -view.getMeasuredWidth());
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This also runs after a cancel, so the list never keeps a finished animator.
                mAnimators.remove(animation);
                removeView(view);
            }
        });
        mAnimators.add(animator);
        animator.start();
    }

    public void restartAnimator() {
        for (Animator animator : mAnimators) {
            if (animator.isPaused()) {
                animator.resume();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (Animator animator : mAnimators) {
            animator.pause();
        }
        super.onDetachedFromWindow();
    }
}
