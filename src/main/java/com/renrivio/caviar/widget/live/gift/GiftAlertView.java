/*
 * Plays a gift alert as a chain of self-reposting runnables on a main-thread Handler. An avatar
 * grows, a text strip widens, holds for three seconds, narrows, then the avatar shrinks and hides.
 * Each stage's runnable re-queues itself before checking its limit, so the method that begins the
 * next stage removes it from the queue. The counters headSize and textWidth are shared across
 * stages: the grow steps raise them and the shrink steps lower them.
 */
package com.renrivio.caviar.widget.live.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;

public class GiftAlertView extends RelativeLayout {

    private SimpleDraweeView personHead;
    private TextView tvPersonName, tvGiftDesc;
    private LinearLayout llTetx;
    private RelativeLayout rl_alert_info;
    private String url, nickName, giftName;
    /**
     * Avatar size counter. It rises by 50 per growth tick and falls by 50 per shrink tick, and its
     * converted value is what gets written into the layout params.
     */
    private int headSize = 0;
    /**
     * Text strip width counter. It rises by 120 per widening tick and falls by 100 per narrowing
     * tick, so the two phases take different numbers of ticks.
     */
    private int textWidth = 0;
    private Handler mHandler;
    private Context mContext;

    public GiftAlertView(Context context) {
        super(context);
        mContext = context;
        setCustomAttributes(null);
        initView(context);
    }

    public GiftAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setCustomAttributes(attrs);
        initView(context);
    }

    public GiftAlertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setCustomAttributes(attrs);
        initView(context);
    }

    private void setCustomAttributes(AttributeSet attrs) {

    }

    private void initView(Context context) {
        inflate(context, R.layout.anim_receive_gift_alert, this);
        personHead = (SimpleDraweeView) findViewById(R.id.iv_person_head);
        tvPersonName = (TextView) findViewById(R.id.tv_person_name);
        tvGiftDesc = (TextView) findViewById(R.id.tv_gift_desc);
        llTetx = (LinearLayout) findViewById(R.id.ll_text);
        rl_alert_info = (RelativeLayout) findViewById(R.id.rl_alert_info);
        // Bound to the main looper so every runnable below runs on the UI thread, where changing
        // layout params is allowed.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Starts the whole chain. It does not reset headSize or textWidth, so a later call starts from
     * whatever values the previous run left.
     */
    public void setInfoAndStart(String url, String nickName, String giftDesc) {
        this.url = url;
        this.nickName = nickName;
        this.giftName = giftDesc;
        rl_alert_info.setVisibility(VISIBLE);
        personHead.setVisibility(VISIBLE);
        FrescoEngine.setSimpleDraweeView(personHead, url);
        HeadVisibleWithBig();
    }

    public void HeadVisibleWithBig() {
        mHandler.post(headToBigRunnable);
    }

    public void TextVisibleWithBig() {
        //去掉头像变大的线程
        mHandler.removeCallbacks(headToBigRunnable);
        tvPersonName.setText(nickName);
        tvGiftDesc.setText(giftName);
        llTetx.setVisibility(VISIBLE);
        mHandler.post(TextToBigRunnable);
    }

    public void TimeStopToDisplay(){
        //去掉文字变大的线程
        mHandler.removeCallbacks(TextToBigRunnable);
        // Holds the fully widened text on screen for 3000 ms before narrowing starts.
        mHandler.postDelayed(freezeRunnable, 3000);
    }

    public void TextToSmallGone() {
        //去除已排队的文字变小线程后重新启动
        mHandler.removeCallbacks(TextToSmallGone);
        mHandler.post(TextToSmallGone);
    }

    public void HeadToSmallGone(){
        //去除文字动画
        mHandler.removeCallbacks(TextToSmallGone);
        // The text strip is hidden outright once its width counter has reached zero or below.
        llTetx.setVisibility(GONE);
        mHandler.post(headToSmallGone);
    }

    public void animComplete(){
        // The final step: it hides the avatar and removes the only runnable still re-queuing,
        // which ends the chain.
        personHead.setVisibility(GONE);
        //停止头像缩小线程
        mHandler.removeCallbacks(headToSmallGone);
    }



    Runnable headToBigRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-queues itself first, every 3 ms, so the loop continues until a later stage
            // removes it.
            mHandler.postDelayed(this, 3);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) personHead.getLayoutParams();
            if (Utils.px2dip(mContext,headSize) < 120) {
                lp.width = Utils.px2dip(mContext,headSize);
                lp.height = Utils.px2dip(mContext,headSize);
                personHead.setLayoutParams(lp);
                headSize += 50;
            } else {
                //头像变大线程停止，执行文字变大线程
               TextVisibleWithBig();
            }
        }
    };

    Runnable TextToBigRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 1);
            RelativeLayout.LayoutParams NameLp = (RelativeLayout.LayoutParams) llTetx.getLayoutParams();
            // Widens the strip until the converted width reaches 420. The left margin is reapplied
            // as 16 dp converted to pixels on each tick.
            if (Utils.px2dip(mContext,textWidth) < 420) {
                NameLp.width = Utils.px2dip(mContext,textWidth);
                NameLp.leftMargin = Utils.dip2px(getContext(), 16);
                llTetx.setLayoutParams(NameLp);
                textWidth += 120;
            } else {
                //文字变大线程停止，执行暂停线程
                TimeStopToDisplay();
            }
        }
    };

    /**
     * A one-shot runnable that does not re-queue itself. Its only job is to bridge the pause into
     * the narrowing stage.
     */
    Runnable freezeRunnable = new Runnable() {
        @Override
        public void run() {
            //跳转到文字变小方法
            TextToSmallGone();
        }
    };


    Runnable TextToSmallGone = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 1);
            RelativeLayout.LayoutParams NameLp = (RelativeLayout.LayoutParams) llTetx.getLayoutParams();
            // Narrows until the converted width is no longer above zero, then hands off to the
            // avatar shrink.
            if (Utils.px2dip(mContext,textWidth) > 0) {
                NameLp.width = Utils.px2dip(mContext,textWidth);
                llTetx.setLayoutParams(NameLp);
                textWidth -= 100;
            } else {
                //停止文字变小线程，启动头像变小线程
                HeadToSmallGone();
            }
        }
    };


    public interface OnAnimationListener {
        void onAnimStart();
        void onAnimEnd();
    }

    Runnable headToSmallGone = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 3);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) personHead.getLayoutParams();
            if (Utils.px2dip(mContext,headSize) > 0) {
                lp.width = Utils.px2dip(mContext,headSize);
                lp.height = Utils.px2dip(mContext,headSize);
                personHead.setLayoutParams(lp);
                // Hides the info container on every shrink tick, not just once, while the avatar
                // keeps shrinking by 50 per tick until its converted size is no longer above zero.
                rl_alert_info.setVisibility(GONE);
                headSize -= 50;
            } else {
                //动画结束
                animComplete();
            }
        }
    };
}
