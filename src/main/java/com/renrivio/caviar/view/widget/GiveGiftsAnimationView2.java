/*
 * Runs the top gift banner: setMsgToBling turns a message's "current" total and "msg" batch size
 * into a range of combo numbers. A task on mHandler then shows these numbers one every 500 ms
 * through startAnimation. The first tick fills the banner, makes it visible and opens the
 * placeholder width; later ticks only bump the "X n" counter with a spring scale. When the number
 * passes the total, a CheckForTopGiftEvent passes the banner views to a subscriber and the task
 * stops. localTimeCountDown posts a TimeEvent2 of type 1 after a delay, while this class itself
 * listens only for TimeEvent, whose type 1 collapses the placeholder.
 */
package com.renrivio.caviar.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.renrivio.caviar.R;
import com.renrivio.caviar.bean.Gifts;
import com.renrivio.caviar.event.CheckForTopGiftEvent;
import com.renrivio.caviar.event.TimeEvent;
import com.renrivio.caviar.event.TimeEvent2;
import com.renrivio.caviar.utils.CommonUtils;
import com.renrivio.caviar.utils.StringUtlis;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 送礼物的主要view,用于送礼动画的显示。
 */
public class GiveGiftsAnimationView2 extends RelativeLayout {

    /**
     * Children of give_gifts_view found in initView; iv_temp is the placeholder whose width is
     * animated.
     */
    private RelativeLayout rl_root_gift;
    private CircleImageView cir_gift_head;
    private ImageView iv_temp;
    private TextView tv_gift_name;
    private ImageView iv_gift_img;
    private TextView tv_gift_content;
    private TextView tv_gift_counts;

    /**
     * Passed by each tick as isFirstAnimite and cleared by the first-time branch, so later ticks
     * take the counter-only path.
     */
    private boolean isNew;
    private BlingRunnableForTop blingRunnableForTop;

    /**
     * startNum is the number the next tick shows and goes up after each tick; endNum is the last
     * number before the combo ends.
     */
    private int startNum;
    private int endNum;


    private AVIMTextMessage currrentMsg;
    private Context mContext;


    /**
     * All constructors inflate and register with EventBus, so TimeEvent reaches the view before it
     * is attached.
     */
    public GiveGiftsAnimationView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
        EventBus.getDefault().register(this);
    }

    public GiveGiftsAnimationView2(Context context,
                                   AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(context);
        EventBus.getDefault().register(this);
    }

    public GiveGiftsAnimationView2(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化布局
     *
     * @param context
     */
    private void initView(Context context) {

        inflate(context, R.layout.give_gifts_view, this);

        cir_gift_head = (CircleImageView) findViewById(R.id.cir_gift_head);
        tv_gift_counts = (TextView) findViewById(R.id.tv_gift_counts);
        iv_temp = (ImageView) findViewById(R.id.iv_temp);
        iv_gift_img = (ImageView) findViewById(R.id.iv_gift_img);
        tv_gift_content = (TextView) findViewById(R.id.tv_gift_content);
        rl_root_gift = (RelativeLayout) findViewById(R.id.rl_root_gift);
        tv_gift_name = (TextView) findViewById(R.id.tv_gift_name);
    }

    public void addDatas(ArrayList<AVIMTextMessage> msgs) {
    }

    public void addData(AVIMTextMessage msg) {

    }

    public void initData(final AVIMTextMessage msg) {

    }


    /**
     * 收到送礼消息时开始连击显示
     * @param msg
     * @param isNew true表示收到动画是第一次显示
     */
    public void setMsgToBling(AVIMTextMessage msg, boolean isNew) {
        // Stops the task left from a previous message, so only one task advances startNum.
        if (blingRunnableForTop != null) {
            mHandler.removeCallbacks(blingRunnableForTop);
        }
        // The cast and parse throw unless "current" is an Integer and "msg" is a numeric String.
        // Example: current 5 and msg "5" give startNum 1, so the combo shows X1 to X5 and stops at
        // 6.
        endNum = (Integer) msg.getAttrs().get("current");
        startNum = endNum - Integer.parseInt((String) msg.getAttrs().get("msg")) + 1;
        blingRunnableForTop = new BlingRunnableForTop(msg);
        this.isNew = isNew;
        mHandler.post(blingRunnableForTop);

    }

    /**
     * Bound to the looper of the constructing thread, so each tick touches views on that thread.
     */
    private Handler mHandler = new Handler();


    /**
     * @param msg            所需要显示的动画消息
     * @param isFirstAnimite true 表示是本次消息第一次显示。false表示连击显示
     * @param showNumber     表示当前显示的连击数字
     */
    public void startAnimation(AVIMTextMessage msg, boolean isFirstAnimite,
                               int showNumber, final int totoalCounts) {
        // The images and text are set again on each tick.
        Picasso.with(mContext).load((String) msg.getAttrs().get("photo"))
                .into(cir_gift_head);
        Picasso.with(mContext).load((String) msg.getAttrs().get("img"))
                .into(iv_gift_img);
        String nickName = (String) msg.getAttrs().get("nickName");
        // Reading length() throws on a null nickName; 10 characters or more go through
        // StringUtlis.subString with 9.
        if (nickName.length() < 10) {
            tv_gift_name.setText(nickName);
        } else {
            String str = StringUtlis.subString(nickName, 9);
            tv_gift_name.setText(str);
        }
        tv_gift_content.setText("送了" + msg.getAttrs().get("goodsName"));
        if (isFirstAnimite) {
            isNew = false;
            if (showNumber <= totoalCounts) {
                // The stroke of width 2 over the fill draws heavier counter digits.
                tv_gift_counts.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                tv_gift_counts.getPaint().setStrokeWidth(2);
                tv_gift_counts.setText("X" + showNumber);
                rl_root_gift.setVisibility(View.VISIBLE);
                iv_gift_img.setVisibility(View.VISIBLE);
                try {
                    // Opens the placeholder to 190 dp over 500 ms; a failure here is printed and
                    // does not undo the visibility set above.
                    changeImageView(190);
                    tv_gift_counts.setVisibility(View.VISIBLE);
                    animateViewDirection(tv_gift_counts);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // An over-total first tick stops the task without zeroing startNum and endNum.
                CheckForTopGiftEvent event = new CheckForTopGiftEvent(rl_root_gift, tv_gift_counts, iv_gift_img);
                EventBus.getDefault().post(event);
                mHandler.removeCallbacks(blingRunnableForTop);
            }
        } else {
            // Unlike the bottom banner, this branch has no pending hide to cancel.
            if (showNumber <= totoalCounts) {
                tv_gift_counts.setText("X" + showNumber);
                animateViewDirection(tv_gift_counts);

            } else {
                CheckForTopGiftEvent event = new CheckForTopGiftEvent(rl_root_gift, tv_gift_counts, iv_gift_img);
                EventBus.getDefault().post(event);
                // run() reposts before it calls startAnimation, so this removes the tick that was
                // just queued and ends the loop.
                mHandler.removeCallbacks(blingRunnableForTop);
                startNum = 0;
                endNum = 0;
            }

        }

    }


    /**
     * 每500毫秒执行一次的送礼连击任务
     */
    class BlingRunnableForTop implements Runnable {

        private AVIMTextMessage msg;

        public AVIMTextMessage getMsg() {
            return msg;
        }

        public void setMsg(AVIMTextMessage msg) {
            this.msg = msg;
        }

        public BlingRunnableForTop(AVIMTextMessage msg) {
            this.msg = msg;
        }

        public BlingRunnableForTop() {
            super();
        }

        @Override
        public void run() {
            // Scheduling the next tick first is needed so startAnimation can cancel it; posting
            // afterwards would re-queue the task after the removal.
            mHandler.postDelayed(this, 500);
            startAnimation(msg, isNew, startNum, endNum);
            startNum++;
        }
    }


    public void startLocalAnimation(int counts, boolean isLocalFirst,
                                    Gifts.GiftDetails gift, String myNickName, String myPhoto) {

    }

    /**
     * time秒后发送type为1的TimeEvent2
     *
     * @param time
     */
    public void localTimeCountDown(int time) {
        // The handler is local and binds to the calling thread's looper, so this must be called
        // from a thread with a looper, and the post cannot be cancelled later. Example: time 3
        // fires after 3000 ms.
        Handler countDown = new Handler();
        countDown.postDelayed(new Runnable() {
            @Override
            public void run() {
                TimeEvent2 event = new TimeEvent2(rl_root_gift, tv_gift_counts, iv_gift_img);
                event.setType(1);
                EventBus.getDefault().post(event);

            }
        }, time * 1000);
    }

    /**
     * 把占位图的宽度渐变到指定的dp值
     */
    public void changeImageView(int geneOr3) {
        // The animation starts from the current pixel width, which is 0 before layout, and the dp
        // target is converted with CommonUtils.dp2px.
        performAnimate(iv_temp, iv_temp.getWidth(), CommonUtils.dp2px(geneOr3, mContext));
    }

    /**
     * 目标view的宽度从start渐变到end
     *
     * @param start
     * @param end
     */
    private void performAnimate(final View target, final int start,
                                final int end) {
        // The value runs from 1 to 100 over 500 ms, and value/100 is the fraction, so 25 with
        // start 100 and end 500 gives a width of 200.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator mEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int currentValue = (Integer) animator.getAnimatedValue();
                float fraction = currentValue / 100f;
                target.getLayoutParams().width = mEvaluator.evaluate(fraction,
                        start, end);
                // Changing the layout params needs requestLayout before the new width is drawn.
                target.requestLayout();
            }
        });
        valueAnimator.setDuration(500).start();
    }

    /**
     * 放大动画
     */
    private SpringSystem mSpringSystem = SpringSystem.create();


    /**
     * 弹簧缩放动画
     *
     * @param v
     */
    private void animateViewDirection(View v) {
        // A new spring begins at 0, so setEndValue(1) scales the view up from zero; each call
        // builds its own spring.
        Spring spring = mSpringSystem.createSpring();
        SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(60,
                7);
        spring.setSpringConfig(config);
        final View view = v;
        spring.addListener(new SimpleSpringListener() {

            @Override
            public void onSpringUpdate(Spring spring) {
                float mappedValue = (float) spring
                        .getCurrentValue();
                float scale = 1f - (mappedValue * 0.5f);
                // The spring value itself is the scale factor for both axes.
                view.setScaleX(mappedValue);
                view.setScaleY(mappedValue);
            }
        });
        spring.setEndValue(1);
    }


    /**
     * 计时事件,type为1时收起占位图
     *
     * @param event
     */
    public void onEvent(TimeEvent event) {
        // Only type 1 acts, shrinking the placeholder to 0 dp.
        if (event.getType() == 1) {
            changeImageView(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guards the re-registration on reattach, since the constructor has already registered and
        // EventBus throws on a duplicate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detach removes the view from the bus so that it no longer receives TimeEvent.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
