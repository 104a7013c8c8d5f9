/*
 * Top panel of the wallet screen: a left and a right figure, each with a caption and an optional
 * alert view, plus a tip icon and a tip strip. showTips makes the strip visible and starts
 * smoothyRunnable on mHandler, which widens the strip step by step. hideTips hides it and resets
 * the width, so the next showTips animates again from zero. currentWidth is the state shared
 * between the runnable and hideTips.
 */
package com.renrivio.caviar.widget.person;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.Utils;

/**
 * 我的钱包顶部
 */

public class PersonWalletTopView extends RelativeLayout {
    private TextView tvLeftNumber;
    private TextView tvLeftAlert;
    private TextView tvLeftWords;
    private TextView tvRightNumber;
    private TextView tvRightAlert;
    private TextView tvRightWords;
    private ImageView ivTips;
    private RelativeLayout rlTips;

    /**
     * Animation target and current step, passed through Utils.dip2px before being used as a width.
     */
    private int endWidth = 130;
    private int currentWidth = 0;
    private Context mContext;
    /**
     * Created on the thread that constructs the view; it runs every step of the width animation.
     */
    private Handler mHandler = new Handler();

    public PersonWalletTopView(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public PersonWalletTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public PersonWalletTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }


    private void initView(Context context) {
        View.inflate(context, R.layout.fragment_personal_top_view, this);
        tvLeftNumber = (TextView) findViewById(R.id.tv_left_number);
        tvLeftAlert = (TextView) findViewById(R.id.tv_left_alert);
        tvLeftWords = (TextView) findViewById(R.id.tv_left_word);
        tvRightNumber = (TextView) findViewById(R.id.tv_right_number);
        tvRightAlert = (TextView) findViewById(R.id.tv_right_alert);
        tvRightWords = (TextView) findViewById(R.id.tv_right_word);
        rlTips= (RelativeLayout) findViewById(R.id.rl_tips);
        ivTips = (ImageView) findViewById(R.id.iv_tips);
    }

    public void setLeftInfo(String number, String words, boolean isAlertVisible) {
        if (tvLeftNumber != null) {
            tvLeftNumber.setText(number);
        }
        if (tvLeftWords != null) {
            tvLeftWords.setText(words);
        }
        // The alert is shown or hidden on every call, while number and words are written only if
        // their views exist.
        if (isAlertVisible) {
            tvLeftAlert.setVisibility(VISIBLE);
        } else {
            tvLeftAlert.setVisibility(GONE);
        }
    }

    public void setRightInfo(String number,  String words, boolean isAlertVisible) {
        if (tvRightNumber != null) {
            tvRightNumber.setText(number);
        }
        if (tvRightWords != null) {
            tvRightWords.setText(words);
        }
        if (isAlertVisible) {
            tvRightAlert.setVisibility(VISIBLE);
        } else {
            tvRightAlert.setVisibility(GONE);
        }
    }


    public void setTipClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            ivTips.setOnClickListener(onClickListener);
        }
    }

    /**
     * Hands the right-hand alert view to the caller.
     */
    public View getDrawIncome() {
        return tvRightAlert;
    }

    public void setDotVisiblity(boolean whetherShow) {
        if (whetherShow) {
            ivTips.setVisibility(VISIBLE);
        } else {
            ivTips.setVisibility(GONE);
        }
    }

    public void showTips(){
        if (ivTips!=null){
           ivTips.setVisibility(VISIBLE);
        }

        // The strip is made visible before the animation starts so each width change is drawn.
        rlTips.setVisibility(VISIBLE);
        mHandler.post(smoothyRunnable);
    }

    public void hideTips(){
        if (rlTips!=null){
            rlTips.setVisibility(GONE);
            // Resetting to zero both collapses the strip and lets the next showTips restart the
            // animation from the beginning.
            currentWidth=0;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.rlTips.getLayoutParams();
            params.width = Utils.dip2px(mContext, currentWidth);
            rlTips.setLayoutParams(params);
        }
    }

    Runnable smoothyRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 5 ms before doing the step, so the removeCallbacks below must
            // run after this line to cancel that pending post and end the loop.
            mHandler.postDelayed(this,5);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlTips.getLayoutParams();
            // The width set is the value before the increment: 0, 10, … 120 over thirteen ticks;
            // on the tick where currentWidth reaches 130 nothing is resized and the loop stops,
            // leaving the strip at 120.
            if (currentWidth<endWidth){
                params.width = Utils.dip2px(mContext, currentWidth);
                rlTips.setLayoutParams(params);
                currentWidth = currentWidth + 10;
            }else {
                mHandler.removeCallbacks(smoothyRunnable);
            }
        }
    };

}
