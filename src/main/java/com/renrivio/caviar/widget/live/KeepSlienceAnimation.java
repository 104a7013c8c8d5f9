/*
 * An ImageView that slides itself in, plays a frame animation, then slides out. startAnimations
 * moves it from its current translationX to -210 over 500 ms. When that move ends it sets
 * keep_silence_fram as the background, starts it, and posts takeTimeRunable after the frames'
 * total duration plus 80 ms. The runnable stops the frames and slides the view to +210 over 500
 * ms.
 */
package com.renrivio.caviar.widget.live;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.renrivio.caviar.R;
import com.renrivio.caviar.util.tools.CheckUtil;

public class KeepSlienceAnimation extends ImageView {

    private Context mContext;

    private AnimationDrawable animfram;

    /**
     * Always refers to this view itself, so every animation and background change acts on the
     * widget.
     */
    private ImageView keep_slience;
    private Handler mHandler;
    public KeepSlienceAnimation(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public KeepSlienceAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public KeepSlienceAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.keep_silence_layout,null);
        keep_slience = this;
        keep_slience.setClickable(true);
        keep_slience.setFocusable(true);
        keep_slience.requestFocus();
    }

    public void startAnimations()
    {
        enterScreen();
    }

    /**
     * Posted only after onAnimationEnd has set animfram, so by the time it runs the frame drawable
     * is already in place for the stop call.
     */
    Runnable takeTimeRunable = new Runnable() {
        @Override
        public void run() {
            animfram.stop();
            // 退出动画
            exitScreen();
        }
    };

    private void enterScreen()
    {

        float curTranslationX = keep_slience.getTranslationX();

        ObjectAnimator animator = ObjectAnimator.ofFloat(keep_slience, "translationX", curTranslationX, -210);
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                animator.cancel();

                keep_slience.setBackgroundResource(R.drawable.keep_silence_fram);

                // The background set just above must be an AnimationDrawable, or this cast throws.
                animfram = (AnimationDrawable) keep_slience.getBackground();

                animfram.start();

                // 帧动画总时长，播放完后再退出
                int durationTime = 0;
                // The play time is the sum of the frame durations; for example, three frames of
                // 100 ms give 300 ms, so the exit begins 380 ms after the frames start.
                for (int i = 0;i<animfram.getNumberOfFrames();i++)
                {
                    durationTime+=animfram.getDuration(i);
                }

                mHandler = new Handler();
                mHandler.postDelayed(takeTimeRunable, durationTime+80);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void exitScreen()
    {

        // Removes any pending run of takeTimeRunable and drops the handler before the slide-out
        // starts.
        if(!CheckUtil.isEmpty(mHandler)&&!CheckUtil.isEmpty(takeTimeRunable))
        {
            mHandler.removeCallbacks(takeTimeRunable);
            mHandler = null;
        }

        float curTranslationX = keep_slience.getTranslationX();

        ObjectAnimator animator = ObjectAnimator.ofFloat(keep_slience, "translationX", curTranslationX, 210);
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

    }
}
