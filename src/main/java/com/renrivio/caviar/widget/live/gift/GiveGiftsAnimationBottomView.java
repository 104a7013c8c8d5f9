/*
 * Shows a banner with the sender's avatar, name and gift, plus a counter that counts up to the
 * gift total with a spring bounce on each step. Once the count reaches the total, a 3-second
 * CountDownTimer polls GiftUtil every 50 ms. A larger total for the same task restarts the
 * counting. If none arrives, the timer's finish posts a summary comment to the CommentAdapter 500
 * ms later and slides the banner out. taskId, the two counts, mConinute, mChangeId and the shared
 * timer are all read and written by startGiftAnimation, the spring callbacks and the timer, so
 * they have to stay consistent across those paths.
 */
package com.renrivio.caviar.widget.live.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.AudienceEntity;
import com.renrivio.caviar.model.entity.live.CommentEntity;
import com.renrivio.caviar.model.entity.live.gift.GObject;
import com.renrivio.caviar.util.CommonUtils;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.BitmapAnimateUtils;
import com.renrivio.caviar.util.cache.GiftManager;
import com.renrivio.caviar.util.cache.GiftUtil;
import com.renrivio.caviar.view.adapter.live.CommentAdapter;

public class GiveGiftsAnimationBottomView extends RelativeLayout {
    private RelativeLayout rl_gift;
    private SimpleDraweeView cir_gift_head;
    private TextView tv_gift_name;
    private TextView tv_gift_content;
    private ObjectAnimator mAnimator;
    private RelativeLayout rl_root_gift;
    private SmartNumberView smartNumberView;
    private SimpleDraweeView iv_gift_img_static;
    private ImageView iv_gift_img;
    private String mSendName;
    private String mGiftName;
    private String qLevel;

    private int mCurShowCounts;
    private int mTotoalCounts;
    /**
     * One spring system drives every bounce. A new spring is created for each step and destroyed
     * when it comes to rest.
     */
    private SpringSystem mSpringSystem = SpringSystem.create();

    /**
     * false while a task is counting or waiting. It is set to true when the counter rests on a
     * multiple of ten, or in the timer's delayed finish step.
     */
    public boolean mConinute = true;

    private int mGiftID = -1;
    private Context mContext;
    /**
     * Controls the summary comment and hide step in onFinish. Each onTick sets it back to true.
     */
    private boolean mChangeId = false;
    private int mUserId;
    private boolean isNew;

    private TimeCount timeCount = null;
    /**
     * The task the banner is showing now, or null when the banner is hidden. lastTaskId is the
     * task from the last startGiftAnimation call, whether or not it was shown.
     */
    private String taskId = null;
    private String lastTaskId = null;
    private CommentAdapter mCommentAdapter;

    private int tickCount = 0;

    public GiveGiftsAnimationBottomView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public GiveGiftsAnimationBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public GiveGiftsAnimationBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.give_gifts_view, this);
        rl_gift = (RelativeLayout) findViewById(R.id.rl_gift);
        cir_gift_head = (SimpleDraweeView) view.findViewById(R.id.cir_gift_head);
        smartNumberView = (SmartNumberView) view.findViewById(R.id.number_view);
        iv_gift_img_static = (SimpleDraweeView) view.findViewById(R.id.iv_gift_img_static);
        iv_gift_img = (ImageView) view.findViewById(R.id.iv_gift_img);
        tv_gift_content = (TextView) view.findViewById(R.id.tv_gift_content);
        rl_root_gift = (RelativeLayout) view.findViewById(R.id.rl_root_gift);
        tv_gift_name = (TextView) view.findViewById(R.id.tv_gift_name);
    }

    public void initData(GObject msg) {
    }

    public void setCommentAdapter(CommentAdapter mCommentAdapter) {
        this.mCommentAdapter = mCommentAdapter;
    }

    public void startGiftAnimation(GObject object) {

        Log.d("GiftUtil1", "object id: " + object.getGiftId() + "   , object taskId: " + object.nTaskId);
        Log.d("GiftUtil1", "mGiftID: " + mGiftID + "  ,object old taskId: " + lastTaskId);

        if (!mConinute)
            cancalTime();
        // A repeat of the last task stops any pending timer before the new counts are applied.
        if (object.nTaskId.equals(lastTaskId)) {
            cancalTime();
            mChangeId = false;
        } else {
            lastTaskId = object.nTaskId;
            mChangeId = true;
        }
        mGiftID = object.getGiftId();
        mUserId = object.getUserId();
        mGiftName = object.getGiftName();
        mSendName = object.getUserName();
        qLevel = object.getqLevel();
        mConinute = false;
        mTotoalCounts = object.getnEnd();
        FrescoEngine.setSimpleDraweeView(cir_gift_head, object.getUserHeaderUrl());

        // If no frame animation exists for this gift id, the static image is loaded from the gift
        // URL instead.
        if (!BitmapAnimateUtils.giftImgAniamte(iv_gift_img, String.valueOf(object.getGiftId()), 0)) {
            iv_gift_img.setVisibility(GONE);
            iv_gift_img_static.setVisibility(VISIBLE);
            FrescoEngine.setSimpleDraweeView(iv_gift_img_static, object.getGiftUrl());
        }
        String name = object.getUserName();
        tv_gift_name.setText(Utils.subString(name, 8));
        tv_gift_content.setText("送出"+object.getGiftName());
        showAnimateView();
        mCurShowCounts = object.getnStart();
        Log.d("GiftUtil1", "startGiftAnimation...top.");
        // With no task shown, the banner slides in and counting starts when the slide ends. For
        // the task already shown, any running timer is stopped and counting resumes straight away
        // from the new start count.
        if (taskId == null) {
            Log.d("GiftUtil1", "new gift, curShowcounts: " + mCurShowCounts + ",  mTotoalCounts: " + mTotoalCounts);
            taskId = object.nTaskId;
            try {
                // The slide goes from minus the banner's current width to 178 dp.
                changeImageView(178, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (taskId != null && taskId.equals(object.getnTaskId())) {
            Log.d("GiftUtil1", "new gift, curShowcounts: " + mCurShowCounts + ",  mTotoalCounts: " + mTotoalCounts);
            if(timeCount !=null)
                timeCount.cancel();
            smartNumberView.setNumber(mCurShowCounts);
            animateViewDirection(smartNumberView);
        }

    }


    public void changeImageView(int value, boolean pos) {
        // rl_gift.getWidth() is read at call time, and it is 0 if the view has not been laid out
        // yet.
        performAnimate(rl_gift, rl_gift.getWidth(), CommonUtils.dp2px(value, mContext), pos);
    }

    /**
     * With pos true the move is from -start to end. With pos false it is from start to end. For a
     * 300 px wide banner and 178 dp = 534 px, showing moves from -300 to 534, and hiding with -178
     * moves from 300 to -534.
     */
    private void performAnimate(View target, int start, int end, boolean pos) {
        int Start = 0;
        if (pos) {
            Start = 0 - start;
        } else {
            Start = start;
        }
        mAnimator = ObjectAnimator.ofFloat(target, "translationX", Start, end);
        mAnimator.setDuration(50);
        mAnimator.setRepeatCount(0);
        mAnimator.setStartDelay(0);
        mAnimator.start();
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // After a hide, onFinish has already reset mCurShowCounts to 0, so the end of the
                // slide-out does not bring the counter back.
                if (mCurShowCounts > 0) {
                    smartNumberView.setVisibility(VISIBLE);
                    smartNumberView.setNumber(mCurShowCounts);
                    animateViewDirection(smartNumberView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void hideAnimateView() {
        smartNumberView.setVisibility(GONE);
        changeImageView(-178, false);

    }

    private void showAnimateView() {
        rl_root_gift.setVisibility(VISIBLE);
        iv_gift_img.setVisibility(VISIBLE);
    }

    /**
     * 弹簧缩放动画，数量未到总数时继续递增，否则启动计时器
     *
     * @param v
     */
    private void animateViewDirection(final View v) {
        final Spring spring = mSpringSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(60, 7));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                float scale = 1f - (value * 0.5f);
                // The scale follows the spring value, which moves toward 1 with overshoot because
                // of the low friction of 7. The scale value computed above it is never applied.
                v.setScaleX(value);
                v.setScaleY(value);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                spring.destroy();
                Log.d("GiftUtil1", "onSpringEndStateChange, curShowcounts: "
                        + mCurShowCounts + ",  mTotoalCounts: " +
                        mTotoalCounts);

                // Each rest below the total adds one and starts a new spring. With a start of 1
                // and a total of 3, the counter bounces at 1, 2 and 3 before the timer starts.
                if (mCurShowCounts < mTotoalCounts) {
                    Log.d("GiftUtil1", "< mTotoalCount");
                    mCurShowCounts++;
                    smartNumberView.setNumber(mCurShowCounts);
                    animateViewDirection(smartNumberView);
                    cancalTime();
                } else {
                    // A count resting on a multiple of ten, such as 30, is reported to GiftUtil
                    // before the timer starts.
                    if (mCurShowCounts % 10 == 0) {
                        Log.d("GiftUtil1", "else : " + mCurShowCounts + "  , mCurShowCounts % 10: " + mCurShowCounts % 10);
                        GiftUtil.getInstance().removeGObject(taskId, mCurShowCounts);
                        mConinute = true;
                    }

                    Log.d("GiftUtil1", "####定时器开始");
                    tickCount = 0;
                    // The timer is created once and reused. At 3000 ms with 50 ms ticks it polls
                    // about 60 times.
                    if (timeCount == null) {
                        timeCount = new TimeCount(3000, 50);
                    }
                    timeCount.start();
                }
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
            }
        });
        spring.setEndValue(1);
    }


    public void cancalTime() {
        if (timeCount != null)
            timeCount.cancel();
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (timeCount != null)
                timeCount.cancel();
            tickCount = 0;
            GiftUtil.getInstance().removeGObject(taskId, mCurShowCounts);
            // The 500 ms delay runs on this view's handler, after the final count has been removed
            // from GiftUtil.
            postDelayed(() -> {
                mConinute = true;
                if (mChangeId) {
                    AudienceEntity giftEntity = new AudienceEntity(mUserId, "", 3, 4, 2);
                    if (mCommentAdapter != null)
                        mCommentAdapter.append(new CommentEntity(giftEntity, " 送出" + mCurShowCounts + GiftManager.getInstance().getGiftPre(mGiftID), mSendName, mGiftName, 5,Integer.parseInt(qLevel)));
                    // Clearing taskId makes the next startGiftAnimation treat its gift as new, so
                    // the banner slides in again.
                    taskId = null;
                    mCurShowCounts = 0;
                    mTotoalCounts = 0;
                    hideAnimateView();
                }
            }, 500);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // A nonzero result is taken as a new total for the current task. The timer is stopped
            // and counting resumes, and the timer starts again once the count reaches the new
            // total.
            int tmp = GiftUtil.getInstance().getCurShowGiftObject(taskId, mCurShowCounts);
            tickCount++;
            mChangeId = true;
            if (tmp != 0) {
                mConinute = false;
                if (mCurShowCounts <= mTotoalCounts) {
                    cancalTime();
                    mTotoalCounts = tmp;
                    mCurShowCounts++;
                    smartNumberView.setNumber(mCurShowCounts);
                    animateViewDirection(smartNumberView);
                }
            }
        }
    }

}
