/*
 * Plays the on-screen gift banner for a live room. Tasks arriving on the "live_start_anim" RxBus
 * channel go into a GiftTaskQueue. One at a time, the banner slides in from the left, shows the
 * sender and gift, then pulses a gift count. A later task from the same user for the same gift
 * only replays the count pulse; otherwise the banner waits 2 seconds on the handler, hides and
 * starts the next task, while a Glide-loaded big image flies across the screen or springs in place
 * depending on the task's particle animation type. The isFullAnimComplete and isNumEndAndWaitState
 * flags gate these paths, and setNumTvBigIv must run before any task arrives because the count
 * text and big image come from outside.
 */
package com.renrivio.caviar.widget.live.gift;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cimi.com.easeinterpolator.EaseCubicInInterpolator;
import cimi.com.easeinterpolator.EaseCubicOutInterpolator;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.renrivio.caviar.R;
import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.rxJava.RxBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * gift other user
 */
public class GiftAnimView extends RelativeLayout implements Constant, Runnable {

    /**
     * Base size in dp of the big gift image, multiplied by 1, 2 or 3 in initBigAnim according to
     * screen width.
     */
    private final int bigDefaultItemSize = 40;
    /**
     * Carries the 2-second hide delay (this view is posted as the Runnable) and the 300 ms pause
     * inside playMov.
     */
    private WeakHandler weakHandler;
    /**
     * Pixel side length applied to the big image's layout params in setNumTvBigIv.
     */
    private int bigItemSize;
    private ImageView bigAnimView;
    private SimpleDraweeView iv_gift_black_photo;
    private TextView tv_gift_black_user;
    private SimpleDraweeView iv_gift_black_gift;
    private MagicTextView tv_gift_black_gift_num;
    private View rl_gift_black_layout;

    private Context context;
    /**
     * Spring settings for playHeart: tension 80 with friction 2 is lightly damped, so the scale
     * overshoots and wobbles before settling.
     */
    private SpringConfig defaultConfig = SpringConfig.fromOrigamiTensionAndFriction(80d, 2d);
    private int screenWidth;
    private int screeHeight;
    private int photoSize;
    private GiftTaskQueue queue;
    /**
     * True when no banner is in progress; startAnim takes a new task only while it is set, and
     * only run sets it back to true.
     */
    private boolean isFullAnimComplete = true;
    /**
     * True during the 2-second wait after a count pulse, so a matching task arriving then replays
     * the pulse instead of waiting for the hide.
     */
    private boolean isNumEndAndWaitState = false;
    /**
     * Task currently on screen. Listeners read it when they fire, not when they are created, so
     * replacing it mid-animation changes what they see.
     */
    private GiftTaskQueue.GiftTask task;
    private ValueAnimator smallMovAnimator;
    private ValueAnimator smallNumAnimator;
    private ValueAnimator heartAnimator;
    private Observable<GiftTaskQueue.GiftTask> startAnimObservable;
    /**
     * Sender and gift of the last finished count pulse, compared with new tasks to decide whether
     * to merge them into the visible banner.
     */
    private String userId;
    private String giftId;

    public GiftAnimView(Context context) {
        super(context);
        init(context);
    }

    public GiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Teardown: clears queued tasks, cancels any running animators and unregisters from the bus.
     * Listeners are removed from the slide animator before cancel so its end callback cannot start
     * the count and big animations.
     */
    public void destory() {
        queue.clearTask();
        if (smallMovAnimator != null && smallMovAnimator.isRunning()) {
            smallMovAnimator.removeAllListeners();
            smallMovAnimator.cancel();
        }
        if (smallNumAnimator != null && smallNumAnimator.isRunning()) {
            smallNumAnimator.cancel();
        }
        if (heartAnimator != null && heartAnimator.isRunning()) {
            heartAnimator.cancel();
        }

        // Passes the observable kept from initData, pairing this unregister with that register
        // call.
        RxBus.get().unregister("live_start_anim", startAnimObservable);
    }

    /**
     * Screen sizes are read before initBigAnim, which depends on screenWidth. The view starts
     * GONE, which startSmailAnim requires before it will slide the banner in.
     */
    private void init(final Context con) {
        // The application context is kept here and later used for Glide loads and dp conversions.
        context = con.getApplicationContext();
        this.weakHandler = new WeakHandler();

        this.screenWidth = Utils.getScreenWidth(context);
        this.screeHeight = Utils.getScreenHeight(context);
        this.photoSize = Utils.convertDipOrPx(context, 36f);
        queue = new GiftTaskQueue();
        setVisibility(GONE);

        initSmallAnim();
        initBigAnim();

        initData();
    }

    /**
     * Inflates the banner layout into this view and caches its children; the count text view is
     * not part of it and is supplied by setNumTvBigIv.
     */
    private void initSmallAnim() {
        LayoutInflater.from(context).inflate(R.layout.widget_gift_black_anim, this);

        rl_gift_black_layout = Utils.findViewById(this, R.id.rl_gift_black_layout);
        iv_gift_black_photo = (SimpleDraweeView) Utils.findViewById(this, R.id.iv_gift_black_photo);
        tv_gift_black_user = (TextView) Utils.findViewById(this, R.id.tv_gift_black_user);
        iv_gift_black_gift = (SimpleDraweeView) Utils.findViewById(this, R.id.iv_gift_black_gift);
    }

    /**
     * Chooses the big image size from the pixel screen width: 720 or less gives 40dp, above 720 up
     * to 1080 gives 80dp, above 1080 gives 120dp. For example, a 1080-wide screen takes the middle
     * branch and gets 80dp converted to pixels.
     */
    public void initBigAnim() {
        if (screenWidth <= 720) {
            bigItemSize = Utils.convertDipOrPx(context, bigDefaultItemSize);
        } else if (screenWidth > 720 && screenWidth <= 1080) {
            bigItemSize = Utils.convertDipOrPx(context, bigDefaultItemSize * 2);
        } else if (screenWidth > 1080) {
            bigItemSize = Utils.convertDipOrPx(context, bigDefaultItemSize * 3);
        }

        float f = (float) screenWidth;
        if (screenWidth == 720) {
            f = 2 * (float) screenWidth;
        } else if (screenWidth == 1080) {
            f = 2.4f * (float) screenWidth;
        } else if (screenWidth > 1080) {
            f = 2.6f * (float) screenWidth;
        } else if (screenWidth < 720) {
            f *= 2.0f;
        }
    }

    private void initData() {
        // Delivery is moved to the main thread, so queue and view changes run on the UI thread.
        startAnimObservable = RxBus.get().register("live_start_anim", GiftTaskQueue.GiftTask.class);
        startAnimObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task -> {
                    // Every task is queued first; the code below only decides how it gets started.
                    queue.addTask(task);
                    // During the post-pulse wait, the task from getNeedTask is checked for the
                    // same user and gift as the last pulse. If it matches, it is dequeued and its
                    // count pulsed, so the banner stays up.
                    if (isNumEndAndWaitState) {
                        GiftTaskQueue.GiftTask giftTask = queue.getNeedTask();
                        if (giftTask != null) {
                            if (TextUtils.equals(userId, giftTask.userId) && TextUtils.equals(giftId, giftTask.giftId)) {
                                //走数字动画
                                this.task = queue.getTask();
                                tv_gift_black_gift_num.setText("X" + this.task.giftNum);
                                startSmallNumAnim();
                                return;
                            }
                        }
                    }

                    // When no banner is running, startAnim begins this task. Otherwise startAnim
                    // does nothing, and the task stays queued until run calls startAnim again.
                    startAnim();
                }, throwable -> {

                });
    }

    /**
     * Must be called before the first task, because the animation methods use both views without
     * null checks. The count text gets shadows and a red stroke, plus 10dp top and 5dp right
     * padding on screens narrower than 720 pixels. bigIv is sized square to bigItemSize, which
     * init has already computed.
     */
    public void setNumTvBigIv(MagicTextView smallNum, ImageView bigIv) {
        this.tv_gift_black_gift_num = smallNum;

        tv_gift_black_gift_num.addInnerShadow(0, -1, 0, Color.WHITE);
        tv_gift_black_gift_num.addOuterShadow(0, -1, 0, Color.BLACK);
        tv_gift_black_gift_num.setStroke(4, Color.RED);

        if (screenWidth < 720) {
            tv_gift_black_gift_num.setPadding(0, Utils.convertDipOrPx(context, 10f), Utils.convertDipOrPx(context, 5), 0);
        }

        this.bigAnimView = bigIv;
        ViewGroup.LayoutParams lp = bigIv.getLayoutParams();
        lp.width = bigItemSize;
        lp.height = bigItemSize;
        bigIv.setLayoutParams(lp);
    }

    /**
     * 启动礼物淋浴动画
     */
    private void startAnim() {
        // Starts only when the queue reports a task and no banner is in progress; the null check
        // covers getTask returning nothing.
        if (queue.isHasTask() && isFullAnimComplete) {
            task = queue.getTask();
            if (task != null) {
                startSmailAnim();
            }
        }
    }

    /**
     * 启动小规模的滑入滑出礼物动画
     */
    private void startSmailAnim() {
        // Cleared here and restored only in run, so queued tasks wait until the banner has hidden.
        isFullAnimComplete = false;

        // The slide moves the layout's left margin from minus the screen width to 0. On a
        // 1080-pixel screen, that is -1080 to 0 over 500 ms, bringing the banner in from off the
        // left edge.
        int from = -screenWidth;
        int to = 0;

        // 若礼物动画隐藏时，开启动画
        if (getVisibility() == View.GONE) {
            // The start margin is applied before the view is shown, so the banner does not appear
            // at its final spot for a frame.
            RelativeLayout.LayoutParams smallLayoutLP = (RelativeLayout.LayoutParams) rl_gift_black_layout.getLayoutParams();
            smallLayoutLP.setMargins(from, 0, 0, 0);
            rl_gift_black_layout.setLayoutParams(smallLayoutLP);

            // 显示数据
            displaySmallAnimData();
            setVisibility(View.VISIBLE);

            smallMovAnimator = ValueAnimator.ofInt(from, to);
            // Each frame rewrites the left margin, which moves the banner by re-laying it out.
            smallMovAnimator.addUpdateListener(animation -> {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_gift_black_layout.getLayoutParams();
                lp.setMargins((Integer) animation.getAnimatedValue(), 0, 0, 0);
                rl_gift_black_layout.setLayoutParams(lp);
            });
            smallMovAnimator.addListener(new OnAnimListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tv_gift_black_gift_num.setText("X" + task.giftNum);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    GiftAnimView.this.tv_gift_black_gift_num.setVisibility(View.VISIBLE);
                    startSmallNumAnim();

                    startBigAnim();
                }
            });
            smallMovAnimator.setInterpolator(new AccelerateInterpolator());
            smallMovAnimator.setDuration(500);
            smallMovAnimator.start();
        }
    }

    /**
     * 开启数字自增的动画效果
     */
    private void startSmallNumAnim() {
        // Drops a pending hide so a merged task keeps the banner on screen, and leaves the wait
        // state.
        weakHandler.removeCallbacks(this);
        isNumEndAndWaitState = false;
        if (smallNumAnimator != null && smallNumAnimator.isRunning()) {
            smallNumAnimator.cancel();
        }

        // Scales the count from 3 down to 0.8 over 400 ms, so "X n" pops in large and settles
        // slightly below normal size.
        smallNumAnimator = ValueAnimator.ofFloat(3f, 0.8f);
        smallNumAnimator.addUpdateListener(animation -> {
            float currentValue = (float) animation.getAnimatedValue();
            tv_gift_black_gift_num.setScaleX(currentValue);
            tv_gift_black_gift_num.setScaleY(currentValue);
        });
        smallNumAnimator.addListener(new OnAnimListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束后
                userId = task.userId;
                giftId = task.giftId;
                queue.finishTask(GiftTaskQueue.SIZE.SMALL);

                GiftTaskQueue.GiftTask nextTask = queue.couldGetNextTask();
                if (nextTask != null && TextUtils.equals(userId, nextTask.userId) && TextUtils.equals(giftId, nextTask.giftId)) {
                    //数值动画
                    task = queue.getTask();

                    tv_gift_black_gift_num.setText("X" + task.giftNum);
                    startSmallNumAnim();
                } else {
                    // With no match, the banner waits 2 seconds before run hides it. A matching
                    // task arriving in that window is merged by initData.
                    isNumEndAndWaitState = true;
                    weakHandler.postDelayed(GiftAnimView.this, 2000);
                }
            }
        });
        smallNumAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        smallNumAnimator.setDuration(400);
        smallNumAnimator.start();
    }

    // 等待结束后隐藏礼物条，并开始下一个任务
    @Override
    public void run() {
        // Clearing the count and gift image stops the previous gift from flashing on the next
        // slide-in; the flag reset then lets startAnim take the next queued task.
        isNumEndAndWaitState = false;
        setVisibility(View.GONE);
        tv_gift_black_gift_num.setText("");
        tv_gift_black_gift_num.setVisibility(View.GONE);
        iv_gift_black_gift.setImageResource(R.color.transparent);
        isFullAnimComplete = true;
        startAnim();
    }

    /**
     * 显示滑入滑出动画中的数据
     */
    private void displaySmallAnimData() {
        // Loads the avatar and gift icons through FrescoEngine and shortens names longer than 6
        // characters, e.g. "abcdefgh" becomes "abcdef…". A null or empty name becomes empty, and
        // any exception is printed rather than thrown, so the slide-in still runs.
        try {
            String photoUrl = task.userPic;
            String giftPic = task.giftPic;
            FrescoEngine.setSimpleDraweeView(iv_gift_black_photo, photoUrl);
            FrescoEngine.setSimpleDraweeView(iv_gift_black_gift, giftPic);

            String name = task.userName;
            if (!TextUtils.isEmpty(name)) {
                if (name.length() > 6) {
                    name = name.substring(0, 6) + "…";
                }
            } else {
                name = "";
            }
            tv_gift_black_user.setText(name);
            tv_gift_black_gift_num.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动放缩动画
     */
    private void startBigAnim() {
        if (null != context) {
            // The current task is captured because the Glide callbacks run later, after task may
            // have moved on.
            final GiftTaskQueue.GiftTask bigTask = this.task;

            // Hides and clears the big image before loading so the previous gift is not shown in
            // the meantime.
            bigAnimView.setVisibility(GONE);
            bigAnimView.setImageResource(R.color.transparent);
            // Returning false from both listener methods lets Glide continue to the SimpleTarget
            // below, which places the bitmap. The listener only picks visibility and motion: MOV
            // flies with direction !fromRight, HEART springs, NULL stays hidden.
            Glide.with(context).load(bigTask.giftPath).asBitmap().listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    bigAnimView.setVisibility(GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                    if (bigTask.particleAnimationType == ParticleAnimationType.ANIMATION_TYPE_MOV) {
                        bigAnimView.setVisibility(VISIBLE);
                        playMov(!bigTask.fromRight);
                    } else if (bigTask.particleAnimationType == ParticleAnimationType.ANIMATION_TYPE_HEART) {
                        bigAnimView.setVisibility(VISIBLE);
                        playHeart();
                    } else if (bigTask.particleAnimationType == ParticleAnimationType.ANIMATION_TYPE_NULL) {
                        bigAnimView.setVisibility(GONE);
                    }

                    return false;
                }
            }).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The bitmap is set only for the two types that display it.
                    if (bigTask.particleAnimationType == ParticleAnimationType.ANIMATION_TYPE_MOV || bigTask.particleAnimationType == ParticleAnimationType.ANIMATION_TYPE_HEART) {
                        bigAnimView.setImageBitmap(resource);
                    }
                }
            });
        }
    }

    /**
     * Runs at one third of the screen height and acts only when toRight is true. Each step
     * animates translationX toward an end value: 750 ms to two thirds of the left half, 200 ms to
     * the centre, a 300 ms pause, then 750 ms to screenWidth before clearing and hiding. With
     * width 1080 and item 240, the ends are 360-240=120, then 540-120=420, then 1080.
     */
    private void playMov(boolean toRight) {

        int partWidth = screenWidth / 2;
        int Y = screeHeight * 1 / 3;

        if (toRight) {
            float SX = -bigItemSize;
            final float EX = (partWidth * 2 / 3) - bigItemSize;
            bigAnimView.setX(SX);
            bigAnimView.setY(Y);

            movAnim(bigAnimView, SX, EX, 750, new EaseCubicInInterpolator(), new OnAnimListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    final float EX = partWidth - bigItemSize / 2;
                    movAnim(bigAnimView, 0, EX, 200, new EaseCubicOutInterpolator(), new OnAnimListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            weakHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    movAnim(bigAnimView, 0, screenWidth, 750, new EaseCubicInInterpolator(), new OnAnimListener() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            bigAnimView.setImageResource(R.color.transparent);
                                            bigAnimView.setVisibility(GONE);
                                        }
                                    });
                                }
                            }, 300);
                        }
                    });
                }
            });
        }
    }

    private void playHeart() {
        // Centres the image horizontally: with width 1080 and item 240, x is 540-120=420.
        int partWidth = screenWidth / 2 - bigItemSize / 2;
        int Y = screeHeight * 1 / 3;

        bigAnimView.setX(partWidth);
        bigAnimView.setY(Y);
        bigAnimView.setVisibility(VISIBLE);

        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        spring.setSpringConfig(defaultConfig);
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                // The spring runs from 0 to 1, so the scale goes from 1.5 to 1.0. The light
                // damping makes it dip below 1.0 and swing back before settling.
                float scale = 1.5f - (0.5f * value);
                bigAnimView.setScaleX(scale);
                bigAnimView.setScaleY(scale);

                // The image is hidden only when the spring value equals exactly 1.0.
                if (spring.getCurrentValue() == 1.0) {
                    bigAnimView.setVisibility(GONE);
                }
            }
        });
        spring.setEndValue(1);
    }

    /**
     * Drives the view's translationX with the given interpolator, listener and duration through
     * the view's property animator.
     */
    private void movAnim(ImageView imageView, float sX, float eX, int time, TimeInterpolator interpolator, OnAnimListener onAnimListener) {
        imageView.animate()
                .translationXBy(sX)
                .translationX(eX)
                .setInterpolator(interpolator).setListener(onAnimListener).setDuration(time).start();
    }

    private void scaleAnim(ImageView imageView, float start, float end, int time, TimeInterpolator interpolator, OnAnimListener onAnimListener) {
        imageView.animate()
                .scaleXBy(start)
                .scaleX(end)
                .scaleYBy(start)
                .scaleY(end)
                .setInterpolator(interpolator).setListener(onAnimListener).setDuration(time).start();
    }

    /**
     * Adapter with empty callbacks, so the anonymous listeners above override only the events they
     * need.
     */
    class OnAnimListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
