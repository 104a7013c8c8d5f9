/*
 * Runs a one-shot charge effect in which the whole frame slides left across the screen while the
 * inner shade image jitters sideways and a frame-by-frame drawable plays on the run image. When it
 * is over, the frame hides itself and tells an optional listener. Callers set the end position
 * first and then call starAnim. The view listens to its own AnimatorSet: the start callback loads
 * and starts the drawable, and the end callback hides the view, resets its offset, stops the
 * drawable and notifies ChargeAnimatorListener.
 */
package com.renrivio.caviar.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.renrivio.caviar.R;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.tools.ScreenUtils;

public class ChargeAnimView extends FrameLayout implements Animator.AnimatorListener {

    private ImageView imgChargeRun;
    private ImageView imgShade;
    /**
     * Screen x the slide should reach. The distance travelled is screen width minus this value, so
     * if it is never set the frame moves a full screen width.
     */
    private int mEndPosition;
    private ObjectAnimator mObjectAnimator;
    private ObjectAnimator shadeAnimator;

    public ChargeAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ChargeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChargeAnimView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        inflate(context, R.layout.layout_charge_anim, this);
        imgChargeRun = (ImageView) findViewById(R.id.img_charge_run);
        imgShade = (ImageView) findViewById(R.id.img_shade);


    }

    public void setEndPosition(int endPosition) {
        this.mEndPosition = endPosition;
    }

    public void starAnim() {
        setVisibility(VISIBLE);
        // The shade moves 0→15→-15→0 px in 80 ms. A repeat count of 10 gives 11 runs, about 880
        // ms, which outlasts the 800 ms slide, so the set ends when the jitter finishes.
        shadeAnimator = ObjectAnimator.ofFloat(imgShade, "translationX", 0f, 15f, -15f, 0f);
        shadeAnimator.setDuration(80);
        shadeAnimator.setRepeatCount(10);
        shadeAnimator.setRepeatMode(ValueAnimator.RESTART);

        // Example: with a 1080 px screen and an end position of 200, width is 880 and the frame
        // moves from 0 to -880.
        int width = ScreenUtils.getScreenWidth(getContext()) - mEndPosition;

        LogUtils.v("test9,", "width=" + width);

        mObjectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, -width);
        mObjectAnimator.setDuration(800);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        // The listener is on the set rather than on either child, so the start and end callbacks
        // fire once for the combined run.
        animatorSet.addListener(this);
        animatorSet.playTogether(mObjectAnimator, shadeAnimator);
        animatorSet.start();


    }

    private AnimationDrawable mAnimationDrawable;

    @Override
    public void onAnimationStart(Animator animation) {
        imgChargeRun.setImageResource(R.drawable.anim_charge);
        // The cast requires anim_charge to be an animation-list drawable. The resource is set
        // again on each start, so every run begins from a fresh drawable.
        mAnimationDrawable = (AnimationDrawable) imgChargeRun.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        setVisibility(GONE);
        // Moves the frame back to its laid-out position so a later run does not begin off-place.
        setTranslationX(0);
        mAnimationDrawable.stop();
        if (mChargeAnimatorListener != null) {
            mChargeAnimatorListener.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    private ChargeAnimatorListener mChargeAnimatorListener;

    public void setAnimatorListener(ChargeAnimatorListener chargeAnimatorListener) {
        this.mChargeAnimatorListener = chargeAnimatorListener;

    }

    public interface ChargeAnimatorListener {
        public void onAnimationEnd();
    }
}
