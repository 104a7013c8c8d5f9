/*
 * Shows one gift combo banner with the sender's avatar and name, the gift image and a
 * SmartNumberView counter that counts from the message's nStart to its nEnd. startGiftAnimation
 * fills the views; for a task not yet on screen it slides rl_gift in, and the slide's end callback
 * starts counting. animateViewDirection raises the count by one each time a scale spring settles.
 * At the total it starts a TimeCount that polls GiftUtil for a higher count. When the countdown
 * runs out, the finish step removes the task, appends a summary comment and slides the banner out.
 * The spring, timer and posted callbacks all read and write the same count, task and flag fields.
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

public class GiveGiftsAnimationTopView extends RelativeLayout {

    /**
     * Count currently shown; it advances by one per settled spring until it reaches mTotoalCounts,
     * and the finish step resets it to 0.
     */
    private int mCurShowCounts;

    private RelativeLayout rl_root_gift;
    /**
     * Target count, taken from nEnd and raised in onTick to the count GiftUtil reports.
     */
    private int mTotoalCounts;
    private TextView tv_gift_content;
    private TextView tv_gift_name;

    private SimpleDraweeView cir_gift_head;
    private RelativeLayout rl_gift;
    private SmartNumberView smartNumberView;
    private SimpleDraweeView iv_gift_img_static;
    private ImageView iv_gift_img;

    /**
     * A single spring system serves every counter spring this view creates.
     */
    private SpringSystem mSpringSystem = SpringSystem.create();
    private Context mContext;
    /**
     * While false, the next startGiftAnimation first cancels the pending countdown.
     */
    public boolean mConinute = true;
    private int mGiftID = -1;
    /**
     * When true, the delayed finish step posts the summary comment and hides the banner; onTick
     * sets it on every tick.
     */
    private boolean mChangeId = false;
    /**
     * Created on first use and restarted after that, so one timer instance serves every combo.
     */
    private TimeCount timeCount = null;
    private int mUserId;
    private String mGiftName;
    private String mSendName;
    private String qLevel;
    /**
     * Task currently on screen; null means no banner is shown, so the next start slides it in.
     */
    private String taskId = null;
    private CommentAdapter mCommentAdapter;
    /**
     * Last task id passed to startGiftAnimation, used to tell a repeat of that task from a new
     * one.
     */
    private String lastTaskId = null;
    private int tickCount = 0;
    private boolean isNew;
    /**
     * Holds the latest slide animator; each performAnimate replaces it.
     */
    private ObjectAnimator mAnimator;

    public GiveGiftsAnimationTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public GiveGiftsAnimationTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GiveGiftsAnimationTopView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    /**
     * Inflates give_gifts_view into this layout and caches its children; every other method
     * dereferences these fields, so this must run first.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.give_gifts_view, this);
        rl_gift = (RelativeLayout) findViewById(R.id.rl_gift);
        cir_gift_head = (SimpleDraweeView) findViewById(R.id.cir_gift_head);
        smartNumberView = (SmartNumberView) findViewById(R.id.number_view);
        iv_gift_img_static = (SimpleDraweeView) findViewById(R.id.iv_gift_img_static);
        iv_gift_img = (ImageView) findViewById(R.id.iv_gift_img);
        tv_gift_content = (TextView) findViewById(R.id.tv_gift_content);
        rl_root_gift = (RelativeLayout) findViewById(R.id.rl_root_gift);
        tv_gift_name = (TextView) findViewById(R.id.tv_gift_name);
    }

    public void initData(GObject msg) {
    }

    /**
     * The adapter receives the summary comment when a combo ends; if it is null the comment is
     * skipped, but the banner still hides.
     */
    public void setCommentAdapter(CommentAdapter commentAdapter) {
        mCommentAdapter = commentAdapter;
    }

    // 礼物动画
    public void startGiftAnimation(GObject object) {
        // Entry point for each gift message: it records the message fields, refreshes the texts
        // and images, then either slides the banner in or restarts counting.
        Log.d("GiftUtil1", "object id: " + object.getGiftId() + "   , object taskId: " + object.nTaskId);
        Log.d("GiftUtil1", "mGiftID: " + mGiftID + "  ,object old taskId: " + lastTaskId);

        // Stops the countdown of a combo that has not reached a break point, so it cannot finish
        // in the middle of this update.
        if (!mConinute) {
            cancalTime();
        }

        // 连续最后一次定时器，或换id的时候，销毁
        if (object.nTaskId.equals(lastTaskId)) {
            // A repeat of the last task id cancels the countdown and clears mChangeId. A different
            // id is recorded and sets mChangeId, so the next finish hides the banner.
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

        // Stays false until the count reaches a multiple of 10 at the total, or the countdown
        // finishes and half a second has passed.
        mConinute = false;
        mTotoalCounts = object.getnEnd();


        FrescoEngine.setSimpleDraweeView(cir_gift_head, object.getUserHeaderUrl());
        // When giftImgAniamte returns false, the animated view is hidden and the static image is
        // loaded from the gift URL instead.
        if (!BitmapAnimateUtils.giftImgAniamte(iv_gift_img, String.valueOf(object.getGiftId()), 0)) {
            iv_gift_img.setVisibility(GONE);
            iv_gift_img_static.setVisibility(VISIBLE);
            FrescoEngine.setSimpleDraweeView(iv_gift_img_static, object.getGiftUrl());
        }
        String name = object.getUserName();
        tv_gift_name.setText(Utils.subString(name, 8));
        tv_gift_content.setText("送出" + object.getGiftName());

        showAnimateView();

        // The starting count is set after the views, and it is the value the slide-in callback
        // shows first.
        mCurShowCounts = object.getnStart();

        Log.d("GiftUtil1", "startGiftAnimation..." + "top.");
        // With no task on screen, the task is stored and the banner slides from minus its current
        // width to 178 dp; counting starts in the slide's end callback.
        if (taskId == null) {
            Log.d("GiftUtil1", "new gift, curShowcounts: " + mCurShowCounts + ",  mTotoalCounts: "
                    + mTotoalCounts);

            taskId = object.nTaskId;
            try {
                changeImageView(178, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (taskId != null && taskId.equals(object.getnTaskId())) {
            Log.d("GiftUtil1", "new gift, curShowcounts: " + mCurShowCounts + ",  mTotoalCounts: "
                    + mTotoalCounts);
            if (timeCount != null) {
                timeCount.cancel();
            }
            smartNumberView.setNumber(mCurShowCounts);
            animateViewDirection(smartNumberView);
        }
    }

    /**
     * value is in dp; pos makes the slide start from the negated current width instead of the
     * current width.
     */
    public void changeImageView(int value, final boolean pos) {
        performAnimate(rl_gift, rl_gift.getWidth(), CommonUtils.dp2px(value, mContext), pos);
    }

    /**
     * Slide-in runs from -width to 178 dp, slide-out from +width to -178 dp, each over 50 ms. The
     * listener is attached after start(), but it still gets the end event because the animation
     * finishes on a later frame.
     */
    private void performAnimate(View target, final int start, final int end, final boolean pos) {
        int Start;
        if (pos) {
            Start = 0 - start;
        } else {
            Start = start;
        }
        mAnimator = ObjectAnimator.ofFloat(target, "translationX", new float[]{Start, end});
        mAnimator.setDuration(50);
        mAnimator.setRepeatCount(0);
        mAnimator.setStartDelay(0);
        mAnimator.start();
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a slide-out, the finish step has already reset the count to 0, so only a
                // slide-in reveals and starts the counter.
                if (mCurShowCounts > 0) {
                    smartNumberView.setVisibility(VISIBLE);
                    smartNumberView.setNumber(mCurShowCounts);
                    animateViewDirection(smartNumberView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Hides the counter, then slides the banner out to -178 dp.
     */
    private void hideAnimateView() {
        smartNumberView.setVisibility(View.GONE);
        changeImageView(-178, false);
    }

    private void showAnimateView() {
        rl_root_gift.setVisibility(VISIBLE);
        iv_gift_img.setVisibility(VISIBLE);
    }

    /**
     * Each call creates a fresh spring that moves from its initial 0 to 1 and drives the view's
     * scale. With tension 60 and friction 7, the spring overshoots, so the number bounces past
     * full size before it settles.
     */
    private void animateViewDirection(final View view) {
        // 直接进行计数动画
        Spring spring = mSpringSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(60, 7));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                float alpha = 1f - 0.5f * value;
                view.setScaleX(value);
                view.setScaleY(value);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // The spring is destroyed at rest, so each step's spring leaves the system after
                // that step.
                spring.destroy();
                Log.d("GiftUtil1", "onSpringEndStateChange, curShowcounts: "
                        + mCurShowCounts + ",  mTotoalCounts: "
                        + mTotoalCounts);
                // Below the target, the count goes up one step per settled spring: showing 1 to 5
                // takes four settles. The countdown is cancelled so it cannot end mid-count.
                if (mCurShowCounts < mTotoalCounts) {
                    Log.d("GiftUtil1", "< mTotoalCount");
                    mCurShowCounts++;
                    smartNumberView.setNumber(mCurShowCounts);
                    animateViewDirection(smartNumberView);
                    cancalTime();
                } else {
                    // When the target is a multiple of 10, GiftUtil drops the task there and
                    // mConinute is set. For example, a target of 20 is removed at 20, while a
                    // target of 7 only starts the timer.
                    if (mCurShowCounts % 10 == 0) {
                        Log.d("GiftUtil1", "else : " + mCurShowCounts
                                + "  , mCurShowCounts % 10: " + mCurShowCounts % 10);
                        GiftUtil.getInstance().removeGObject(taskId, mCurShowCounts);
                        mConinute = true;
                    }
                    Log.d("GiftUtil1", "####定时器开始");
                    tickCount = 0;
                    // start() restarts the same 3000 ms countdown, which ticks every 50 ms.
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

    /**
     * Does nothing when no timer has been created yet.
     */
    public void cancalTime() {
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Inner timer that reads and writes the outer view's fields. Over its 3 seconds it polls
     * GiftUtil on each tick for more gifts in the combo.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (timeCount != null) {
                timeCount.cancel();
            }

            tickCount = 0;

            // The task is removed at the last shown count before the delayed hide.
            GiftUtil.getInstance().removeGObject(taskId, mCurShowCounts);
            // After 500 ms, mConinute is set. If mChangeId is set, a "送出" comment with the count
            // and gift prefix is appended, the state is reset and the banner slides out.
            // Integer.parseInt requires qLevel to hold a decimal integer, or it throws
            // NumberFormatException.
            postDelayed(() -> {
                mConinute = true;

                if (mChangeId) {
                    AudienceEntity giftEntity = new AudienceEntity(mUserId,
                            "",
                            3, 4, 2);
                    if (mCommentAdapter != null) {
                        mCommentAdapter.append(new CommentEntity(giftEntity,
                                " 送出" + mCurShowCounts + GiftManager.getInstance().getGiftPre(mGiftID),
                                mSendName, mGiftName,5, Integer.parseInt(qLevel)));
                    }
                    // A null taskId makes the next startGiftAnimation slide the banner in again.
                    taskId = null;
                    mCurShowCounts = 0;
                    mTotoalCounts = 0;

                    // 收回动画
                    hideAnimateView();
                }
            }, 500);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A nonzero result means the combo grew. For example, while 10 of 10 is shown, a
            // result of 15 cancels the countdown, sets the total to 15 and shows 11; the springs
            // then climb to 15 and restart the timer.
            int tmp = GiftUtil.getInstance().getCurShowGiftObject(
                    taskId,
                    mCurShowCounts);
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
