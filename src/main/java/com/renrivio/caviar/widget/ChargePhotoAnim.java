/*
 * Shows a profile photo, loaded from a URL, inside a frame whose whole scale is pulsed by two
 * animations. startChargeAnim plays two 200 ms steps one after the other: it shrinks from 1.1 to
 * 0.6, then restarts at 1.1 and settles to 1.0, leaving the view visible. It reports
 * onAnimationStart when the set begins. finishChargeAnim plays two 400 ms steps: 1.2 to 0.8, then
 * 1.0 to 0. After that it hides the view and reports onFinshAnimationEnd. The listener is
 * optional, and both callbacks check for null.
 */
package com.renrivio.caviar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.renrivio.caviar.R;
import com.renrivio.caviar.util.FrescoEngine;

/**
 * 弹出头像动画,会显示头像,并放大缩小
 */

public class ChargePhotoAnim extends FrameLayout {
    /**
     * Image target for the photo URL. Scaling is applied to the enclosing frame, so this image
     * scales with it.
     */
    private SimpleDraweeView mSimpleDraweeView;
    private AnimatorListener mAnimatorListener;

    public ChargePhotoAnim(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ChargePhotoAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChargePhotoAnim(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_charge_photo, this);
        mSimpleDraweeView = (SimpleDraweeView) findViewById(R.id.iv_charge_head);

    }

    /**
     * Loading is handed to FrescoEngine and does not depend on whether an animation is running.
     */
    public void setChargePhoto(String url) {
        FrescoEngine.setSimpleDraweeView(mSimpleDraweeView, url);
    }

    public void setAnimatorListener(AnimatorListener animatorListener) {
        this.mAnimatorListener = animatorListener;
    }

    public void setVisibilitys(int visibilitys) {
        setVisibility(visibilitys);
    }

    /**
     * 开始动画,1.1变小0.6,再从1.1放大1.0
     */
    public void startChargeAnim() {
        setVisibility(VISIBLE);
        // Paired X and Y holders in one animator keep the scale uniform on both axes.
        PropertyValuesHolder photoXScale = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 0.6f);
        PropertyValuesHolder photoYScale = PropertyValuesHolder.ofFloat("scaleY", 1.1f, 0.6f);

        PropertyValuesHolder photoXScale2 = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1f);
        PropertyValuesHolder photoYScale2 = PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1f);
        // The second step starts at 1.1 rather than at 0.6, where the first ends, so the scale
        // snaps from 0.6 to 1.1 when the sequence switches. The whole pulse lasts 400 ms.
        ObjectAnimator viewscale = ObjectAnimator.ofPropertyValuesHolder(this, photoXScale, photoYScale);
        viewscale.setDuration(200);
        // AccelerateInterpolator starts slowly and speeds up toward each step's end value.
        viewscale.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator viewscale1 = ObjectAnimator.ofPropertyValuesHolder(this, photoXScale2, photoYScale2);
        viewscale1.setDuration(200);
        viewscale1.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        // Only the start is forwarded. On end the view stays visible at scale 1.0 until
        // finishChargeAnim runs.
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mAnimatorListener != null) {
                    mAnimatorListener.onAnimationStart();
                }
            }
        });

        animatorSet.playSequentially(viewscale, viewscale1);
        animatorSet.start();
    }

    /**
     * 结束时候的动画效果 1.2 缩小到0.8,再从1.0到0
     */
    public void finishChargeAnim() {
        // Made visible again because a previous finish run leaves the view GONE.
        setVisibility(VISIBLE);
        PropertyValuesHolder photoXScale = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0.8f);
        PropertyValuesHolder photoYScale = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0.8f);

        // The last step ends at scale 0, so the photo vanishes before it is hidden. The full
        // finish run takes 800 ms.
        PropertyValuesHolder photoXScale2 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0f);
        PropertyValuesHolder photoYScale2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0f);
        ObjectAnimator viewscale = ObjectAnimator.ofPropertyValuesHolder(this, photoXScale, photoYScale);
        viewscale.setDuration(400);
        viewscale.setInterpolator(new AccelerateInterpolator());


        ObjectAnimator viewscale1 = ObjectAnimator.ofPropertyValuesHolder(this, photoXScale2, photoYScale2);
        viewscale1.setDuration(400);
        viewscale1.setInterpolator(new AccelerateInterpolator());


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The scale is still 0 here. The next run restores it, because each animator
                // supplies explicit starting values.
                setVisibility(GONE);
                if (mAnimatorListener != null) {
                    mAnimatorListener.onFinshAnimationEnd();
                }
            }

        });

        animatorSet.playSequentially(viewscale, viewscale1);
        animatorSet.start();
    }

    public interface AnimatorListener {
        public void onAnimationStart();

        public void onFinshAnimationEnd();
    }
}
