/*
 * Builds translate animations that slide a view in or out along its own height and keeps the
 * latest instances in static fields. removeAnimation returns a two-step set and stores it so
 * stopAnimation can cancel it later. showAnimation and hiddenAnimation each return a new single
 * slide. Because the fields are shared and overwritten on every call, stopAnimation reaches only
 * the set from the most recent removeAnimation call.
 */
package com.renrivio.caviar.util;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.renrivio.caviar.util.tools.CheckUtil;

//用于实现动画的帮助类
public class AnimationUtils {

    //展示动画

    private static TranslateAnimation mShowAction;
    //移除动画
    public static AnimationSet removeAnimation(final AnimationFinishListener animationFinishListener) {
        // Passing true makes the child animations share the set's interpolator.
        animationSet = new AnimationSet(true);

        // The first step moves the view up by 60% of its own height in 250 ms, and fill after
        // makes it hold that position.
        mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.6f);
        mHiddenAction.setInterpolator(new LinearInterpolator());
        mHiddenAction.setDuration(250);
        mHiddenAction.setFillBefore(false);
        mHiddenAction.setFillAfter(true);
        animationSet.addAnimation(mHiddenAction);

        mHiddenAction2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.5f);
        mHiddenAction2.setInterpolator(new LinearInterpolator());
        mHiddenAction2.setDuration(250);
        mHiddenAction2.setFillBefore(false);
        mHiddenAction2.setFillAfter(true);
        // The second step waits 1500 ms from the start of the set, then moves the view up a
        // further 50% of its height over 250 ms. Its end is the end of the whole sequence, which
        // is why the finish listener is attached here.
        mHiddenAction2.setStartOffset(1500);
        mHiddenAction2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback runs only when CheckUtil does not report the listener as empty.
                if (!CheckUtil.isEmpty(animationFinishListener))
                    animationFinishListener.animationfinish();

            }
        });
        animationSet.addAnimation(mHiddenAction2);

        return animationSet;
    }

    //动画结束的回调
    public interface AnimationFinishListener {
        void animationfinish();
    }

    //隐藏动画

    private static TranslateAnimation mHiddenAction;

    public static TranslateAnimation showAnimation() {
        // Slides in from one full height above its place (-1.0) down to its own position over 300
        // ms.
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);


        mShowAction.setInterpolator(new LinearInterpolator());
        mShowAction.setDuration(300);
        return mShowAction;
    }

    private static AnimationSet animationSet;
    private static TranslateAnimation mHiddenAction2;

    public static TranslateAnimation hiddenAnimation() {
        // Slides from its own place up by one full height over 500 ms. This call also replaces the
        // mHiddenAction that removeAnimation last used.
        mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);

        mHiddenAction.setInterpolator(new LinearInterpolator());
        mHiddenAction.setDuration(500);

        return mHiddenAction;
    }

    public static void stopAnimation() {
        // Does nothing if removeAnimation has not been called yet.
        if (animationSet != null)
            animationSet.cancel();

    }
}
