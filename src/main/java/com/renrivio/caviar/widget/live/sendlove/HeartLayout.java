/*
 * Spawns a tinted heart image at the bottom centre of the layout on each addFavor call and
 * animates it upward before removing it. Each heart is its own ImageView with its own AnimatorSet,
 * so several hearts can fly at once; the only state they share is the Random and the colour table.
 * The set first plays a 300 ms fade-and-grow, then a 3000 ms flight built by flyAnimator, and its
 * end listener removes the view so finished hearts do not pile up as children.
 */
package com.renrivio.caviar.widget.live.sendlove;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrivio.caviar.R;
import com.renrivio.caviar.widget.live.BezierEvaluator;

import java.util.Random;

/**
 * 送爱心：每次addFavor()在底部中间放一颗随机颜色的心，先放大出现，再沿随机的三阶贝塞尔曲线飘到顶部并淡出，结束后移除。
 */
public class HeartLayout extends RelativeLayout {

    /**
     * Tint colours; addFavor picks one uniformly per heart with nextInt(COLORS.length), so adding
     * entries needs no other change.
     */
    private static final int[] COLORS = {Color.parseColor("#ff5b7f"), Color.parseColor("#ffb400"),
            Color.parseColor("#5bc0ff"), Color.parseColor("#a86bff"), Color.parseColor("#4fd08a")};
    private final Random mRandom = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.live_heart);
        heart.setColorFilter(COLORS[mRandom.nextInt(COLORS.length)]);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        // The view is added before the animators are built, and its layout position at the bottom
        // centre is the origin that the flight's translations are measured from.
        addView(heart, lp);

        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(ObjectAnimator.ofFloat(heart, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1f));
        enter.setDuration(300);

        AnimatorSet all = new AnimatorSet();
        all.playSequentially(enter, flyAnimator(heart));
        // The listener is on the whole sequence, not the flight alone; onAnimationEnd also runs
        // when an AnimatorSet is cancelled, so the heart is removed then too.
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        all.start();
    }

    /**
     * 起点是心的初始位置，终点在顶部随机横坐标，两个控制点分别在下半部和上半部随机取。
     */
    private ValueAnimator flyAnimator(final View heart) {
        int width = getWidth();
        int height = getHeight();
        PointF start = new PointF(0, 0);
        // Math.max(..., 1) keeps nextInt's bound positive before the layout has a size; with width
        // 600 the end x is nextInt(600) - 300, so -300 to 299, and y = -height lifts the heart by
        // the full layout height.
        PointF end = new PointF(mRandom.nextInt(Math.max(width, 1)) - width / 2f, -height);
        // With height 800, p1's y is -200 minus 0..199, so -200 to -399, in the lower half of the
        // climb; p2's y below is -600 plus 0..199, so -600 to -401, in the upper half.
        PointF p1 = new PointF(mRandom.nextInt(Math.max(width, 1)) - width / 2f, -height / 4f - mRandom.nextInt(Math.max(height / 4, 1)));
        PointF p2 = new PointF(mRandom.nextInt(Math.max(width, 1)) - width / 2f, -height * 3 / 4f + mRandom.nextInt(Math.max(height / 4, 1)));
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(p1, p2), start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                heart.setTranslationX(point.x);
                heart.setTranslationY(point.y);
                // The fade follows the animator's fraction, so the heart reaches full transparency
                // as it reaches the end point; the enter set left alpha at 1, so the hand-over has
                // no jump.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(3000);
        return animator;
    }
}
