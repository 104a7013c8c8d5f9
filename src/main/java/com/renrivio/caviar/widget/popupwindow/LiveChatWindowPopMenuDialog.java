/*
 * Shows an undimmed dialog that pops up a chat user's avatar and name, fans three action rows
 * (card, silence, @) out beside them, and folds everything back before closing. showPopWindow
 * starts a chain of animations: when the avatar scale-in ends, the name fades in and
 * showMenuAnimation runs, and when its first animator ends the labels appear and mCanTouchAble is
 * set. Closing runs the reverse chain, hiddenMenuAnimation then hiddenHeadPhotoAnimation, which
 * dismisses the dialog and reports animationFinish(true). mObject holds the comment for the
 * current showing and is passed to the MenuClickListener callbacks, while the avatar comes
 * separately from getUserBasicInfo.
 */
package com.renrivio.caviar.widget.popupwindow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.CommentEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.ScreenUtils;
import com.renrivio.caviar.widget.dialog.BaseDialog;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Receives clicks from the three action rows only; the avatar container and the name have no click
 * listener here.
 */
public class LiveChatWindowPopMenuDialog extends BaseDialog implements View.OnClickListener {

    private SimpleDraweeView fab_user_head;// 用户头像
    private SimpleDraweeView img_silence;// 静音或者禁言标识
    private TextView fab_user_name;// 用户昵称
    private TextView tv_card_content;// 名片
    private TextView tv_keepSilence;// 静音或禁言
    private TextView tv_at;// 提到
    private RelativeLayout rl_fab_head_photo;
    private RelativeLayout rl_fab_card;
    private RelativeLayout rl_fab_silence;
    private RelativeLayout rl_fab_at;
    private LinearLayout fabLayout;
    /**
     * Upper opacity for every fade in this dialog: the name and labels fade from 0.3 up to this
     * value on show and back down to 0.3 on hide, so they never reach full opacity.
     */
    private float alpha = 0.9f;// 透明度
    /**
     * Comment passed to showPopWindow; it stays set after closing and is what dismissPop receives
     * from both the click handler and the closing animation.
     */
    private CommentEntity mObject;
    /**
     * Optional; every call through it is guarded by CheckUtil.isEmpty, so the animations run the
     * same with no listener set.
     */
    private MenuClickListener mListener;
    // 是否可以触摸点击

    private boolean mCanTouchAble = false;

    public LiveChatWindowPopMenuDialog(Context context) {
        // Requests full-parent width and height with bottom gravity from BaseDialog, which lets
        // fabLayout receive taps well outside the menu itself.
        super(context, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, Gravity.BOTTOM);
    }

    @Override
    public int layoutID() {
        return R.layout.fab_menu_popwindow;
    }

    @Override
    public void setView() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.live_menu_animation);  //添加动画
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0f;//去背景遮盖
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        fabLayout = (LinearLayout) findViewById(R.id.fabLayout);
        rl_fab_head_photo = (RelativeLayout) findViewById(R.id.rl_fab_head_photo);
        rl_fab_card = (RelativeLayout) findViewById(R.id.rl_fab_card);
        rl_fab_silence = (RelativeLayout) findViewById(R.id.rl_fab_silence);
        rl_fab_at = (RelativeLayout) findViewById(R.id.rl_fab_at);
        fab_user_name = (TextView) findViewById(R.id.fab_user_name);
        tv_card_content = (TextView) findViewById(R.id.tv_card_content);
        tv_keepSilence = (TextView) findViewById(R.id.tv_keepSilence);
        tv_at = (TextView) findViewById(R.id.tv_at);
        fab_user_head = (SimpleDraweeView) findViewById(R.id.fab_user_head);
        img_silence = (SimpleDraweeView) findViewById(R.id.img_silence);

        // Runs after every findViewById, since setListener dereferences rl_fab_card,
        // rl_fab_silence, rl_fab_at and fabLayout.
        setListener();
    }

    public void setListener() {
        rl_fab_card.setOnClickListener(this);
        rl_fab_silence.setOnClickListener(this);
        rl_fab_at.setOnClickListener(this);
        // The handler returns true for every event, so fabLayout consumes all touches whether or
        // not they close the menu.
        fabLayout.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        if (mCanTouchAble) {
                            // Box edges come from layout positions, which exclude translation: the
                            // top of rl_fab_at, the bottom and left of fab_user_name, and the
                            // right of tv_card_content, each widened by 20 px. Example: name left
                            // 100 and card-label right 600 give an accepted x range of 80 to 620.
                            int top = rl_fab_at.getTop() - 20;
                            int bottom = fab_user_name.getBottom() + 20;
                            int left = fab_user_name.getLeft() - 20;
                            int right = tv_card_content.getRight() + 20;
                            int x = (int) arg1.getX();
                            int y = (int) arg1.getY();
                            // 点击菜单区域之外时收起菜单
                            if (x >= left && x <= right && y >= top && y <= bottom) {
                            } else {
                                // hiddenMenuAnimation clears mCanTouchAble first, so the later
                                // move and up events of the same gesture do not start the close
                                // again.
                                hiddenMenuAnimation();
                            }
                        }
                        return true;
                    }
                }

        );
    }

    /**
     * Clears the touch gate before the entry animation and makes fabLayout visible again after a
     * row click hid it. isAnchor selects the silence row: true gives the "禁言" label with
     * unallow_speak, false gives "沉默" with ic_home_silence.
     */
    public void showPopWindow(CommentEntity object, boolean isAnchor) {
        mCanTouchAble = false;
        fabLayout.setVisibility(View.VISIBLE);
        mObject = object;
        showHeadPhotoAnimation();
        // The avatar photo comes from the user-info request, keyed by the comment user's getU()
        // value as a string, while the name is set directly from the comment.
        getUserBasicInfo(String.valueOf(object.getUser().getU()));
        fab_user_name.setText(object.getUserName());
        if (isAnchor) {//房主
            tv_keepSilence.setText("禁言");
            img_silence.setBackgroundResource(R.mipmap.unallow_speak);
        } else {
            tv_keepSilence.setText("沉默");
            img_silence.setBackgroundResource(R.mipmap.ic_home_silence);
        }
    }

    /**
     * 获取用户基本信息
     */
    public void getUserBasicInfo(String userid) {
        // "userId" is sent only for a non-null, non-empty id; the token from UserPreferences is
        // sent in every case.
        Map<String, String> param = new HashMap<>();
        if (userid != null && userid.length() > 0) {
            param.put("userId", userid);
        }
        param.put("token", UserPreferences.getToken());
        ApiClient.getUserInfo(Appli.getContext(), param, NetConfig.UserInfo.URL_USER_INFO)
                .subscribe(new Action1<UserRemoteInfoEntity>() {
                    @Override
                    public void call(UserRemoteInfoEntity remoteInfoEntity) {
                        // Passes getMsg().getPhoto() to FrescoEngine for the avatar view, with 40
                        // and 40 as the size arguments.
                        FrescoEngine.setSimpleDraweeView(fab_user_head, remoteInfoEntity.getMsg().getPhoto(), 40, 40);
                    }
                }, new Action1<Throwable>() {
                    // On failure the avatar view is cleared so no earlier photo stays visible.
                    // Passing this handler also stops RxJava from raising
                    // OnErrorNotImplementedException.
                    @Override
                    public void call(Throwable throwable) {
                        fab_user_head.setImageURI((Uri) null);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each row runs the same steps in the same order: hide fabLayout at once, send
        // animationFinish(false) and dismissPop before the row's own callback, then start the
        // closing chain, whose end sends dismissPop again and animationFinish(true). Other view
        // ids do nothing.
        switch (v.getId()) {
            case R.id.rl_fab_card:
                fabLayout.setVisibility(View.GONE);
                if (!CheckUtil.isEmpty(mListener)) {
                    mListener.animationFinish(false);
                    mListener.dismissPop(mObject);
                    mListener.fabCardClicked(mObject);
                }
                hiddenMenuAnimation();
                break;
            case R.id.rl_fab_silence:
                fabLayout.setVisibility(View.GONE);
                if (!CheckUtil.isEmpty(mListener)) {
                    mListener.animationFinish(false);
                    mListener.dismissPop(mObject);
                    mListener.fabSilenceClicked(mObject);
                }
                hiddenMenuAnimation();
                break;
            case R.id.rl_fab_at:
                fabLayout.setVisibility(View.GONE);
                if (!CheckUtil.isEmpty(mListener)) {
                    mListener.animationFinish(false);
                    mListener.dismissPop(mObject);
                    mListener.fabAtClicked(mObject);
                }
                hiddenMenuAnimation();
                break;
        }
    }


    @SuppressLint("NewApi")
    private void showHeadPhotoAnimation() {
        // animationFinish(false) is sent at the start of the avatar, fan-out and hide stages, so
        // the listener sees false several times before the single true from
        // hiddenHeadPhotoAnimation.
        if (!CheckUtil.isEmpty(mListener)) {
            mListener.animationFinish(false);
        }
        rl_fab_head_photo.setVisibility(View.VISIBLE);
        // Scales only fab_user_head, not its container, from 0 to 1 on both axes over 500 ms with
        // a bounce.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(fab_user_head, pvhY, pvhZ).setDuration(500);
        BounceInterpolator interpolator = new BounceInterpolator();
        animator.setInterpolator(interpolator);
        animator.start();

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fab_user_name.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(fab_user_name, "alpha", 0.3f, alpha);
                AccelerateInterpolator interpolator = new AccelerateInterpolator();
                animator.setInterpolator(interpolator);
                animator.setDuration(100).start();
                showMenuAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @SuppressLint("NewApi")
    private void showMenuAnimation() {
        if (!CheckUtil.isEmpty(mListener)) {
            mListener.animationFinish(false);
        }
        // Rows become visible at their untranslated positions with their labels hidden; the labels
        // appear only when the fan-out ends.
        rl_fab_card.setVisibility(View.VISIBLE);
        rl_fab_silence.setVisibility(View.VISIBLE);
        rl_fab_at.setVisibility(View.VISIBLE);
        tv_card_content.setVisibility(View.GONE);
        tv_keepSilence.setVisibility(View.GONE);
        tv_at.setVisibility(View.GONE);

        int duration = 500;
        // Each row travels 15 percent of the screen width, so a 1080 px width gives a distance of
        // 162 px. rl_fab_card moves straight right by the full distance, while rl_fab_at goes
        // right and up and rl_fab_silence right and down along angle1 radians, both ending 162 px
        // from where they started.
        float distance = ScreenUtils.getScreenWidth(Appli.getContext()) * 0.15f;
        float angle1 = 0.61086524f;
        PropertyValuesHolder p11 = PropertyValuesHolder.ofFloat("TranslationX", 0, (float) (distance * Math.cos(angle1)));
        PropertyValuesHolder p12 = PropertyValuesHolder.ofFloat("TranslationY", 0, -(float) (distance * Math.sin(angle1)));
        PropertyValuesHolder p21 = PropertyValuesHolder.ofFloat("TranslationX", 0, distance);
        PropertyValuesHolder p22 = PropertyValuesHolder.ofFloat("TranslationY", 0, 0);
        PropertyValuesHolder p31 = PropertyValuesHolder.ofFloat("TranslationX", 0, (float) (distance * Math.cos(angle1)));
        PropertyValuesHolder p32 = PropertyValuesHolder.ofFloat("TranslationY", 0, (float) (distance * Math.sin(angle1)));
        PropertyValuesHolder.ofFloat("TranslationY", 0, (float) (distance * Math.sin(angle1)));


        // The three animators share a duration and a bounce, and only animator1 (rl_fab_at) gets a
        // listener; because all three start together with equal durations, its end also marks the
        // end of the other two.
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(rl_fab_at, p11, p12).setDuration(duration);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(rl_fab_card, p21, p22).setDuration(duration);
        ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(rl_fab_silence, p31, p32).setDuration(duration);

        BounceInterpolator interpolator1 = new BounceInterpolator();
        BounceInterpolator interpolator2 = new BounceInterpolator();
        BounceInterpolator interpolator3 = new BounceInterpolator();
        animator1.setInterpolator(interpolator1);
        animator2.setInterpolator(interpolator2);
        animator3.setInterpolator(interpolator3);

        animator1.start();
        animator2.start();
        animator3.start();

        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Shows the labels and opens the touch gate, then fades each label from 0.3 to
                // alpha over 200 ms.
                tv_card_content.setVisibility(View.VISIBLE);
                tv_keepSilence.setVisibility(View.VISIBLE);
                tv_at.setVisibility(View.VISIBLE);
                mCanTouchAble = true;

                ObjectAnimator animator = ObjectAnimator.ofFloat(tv_card_content, "alpha", 0.3f, alpha);
                AccelerateInterpolator interpolator = new AccelerateInterpolator();
                animator.setInterpolator(interpolator);
                animator.setDuration(200).start();

                ObjectAnimator animator11 = ObjectAnimator.ofFloat(tv_keepSilence, "alpha", 0.3f, alpha);
                AccelerateInterpolator interpolator11 = new AccelerateInterpolator();
                animator11.setInterpolator(interpolator11);
                animator11.setDuration(200).start();

                ObjectAnimator animator21 = ObjectAnimator.ofFloat(tv_at, "alpha", 0.3f, alpha);
                AccelerateInterpolator interpolator21 = new AccelerateInterpolator();
                animator21.setInterpolator(interpolator21);
                animator21.setDuration(200).start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    @SuppressLint("NewApi")
    private void hiddenMenuAnimation() {
        mCanTouchAble = false;
        if (!CheckUtil.isEmpty(mListener)) {
            mListener.animationFinish(false);
        }
        // Labels fade down to 0.3 over 100 ms; only tv_card_content's animator has an end
        // listener, and it hides all three labels together.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tv_card_content, "alpha", alpha, 0.3f);
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        alphaAnimator.setInterpolator(interpolator);
        alphaAnimator.setDuration(100);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tv_card_content.setVisibility(View.GONE);
                tv_keepSilence.setVisibility(View.GONE);
                tv_at.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(tv_keepSilence, "alpha", alpha, 0.3f);
        AccelerateInterpolator interpolator1 = new AccelerateInterpolator();
        alphaAnimator1.setInterpolator(interpolator1);
        alphaAnimator1.setDuration(100);

        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(tv_at, "alpha", alpha, 0.3f);
        AccelerateInterpolator interpolator2 = new AccelerateInterpolator();
        alphaAnimator2.setInterpolator(interpolator2);
        alphaAnimator2.setDuration(100);

        alphaAnimator.start();
        alphaAnimator1.start();
        alphaAnimator2.start();

        int duration = 400;
        float distance = ScreenUtils.getScreenWidth(Appli.getContext()) * 0.15f;

        // Reads each row's current translation, so the rows slide back to 0 from wherever they
        // are, over 400 ms with acceleration instead of a bounce.
        float curTranslationAT_X = rl_fab_at.getTranslationX();
        float curTranslationAT_Y = rl_fab_at.getTranslationY();

        float curTranslationCARD_X = rl_fab_card.getTranslationX();
        float curTranslationCARD_Y = rl_fab_card.getTranslationY();

        float curTranslationSILENCE_X = rl_fab_silence.getTranslationX();
        float curTranslationSILENCE_Y = rl_fab_silence.getTranslationY();

        PropertyValuesHolder p11 = PropertyValuesHolder.ofFloat("TranslationX", curTranslationAT_X, 0);
        PropertyValuesHolder p12 = PropertyValuesHolder.ofFloat("TranslationY", curTranslationAT_Y, 0);
        PropertyValuesHolder p21 = PropertyValuesHolder.ofFloat("TranslationX", curTranslationCARD_X, 0);
        PropertyValuesHolder p22 = PropertyValuesHolder.ofFloat("TranslationY", curTranslationCARD_Y, 0);
        PropertyValuesHolder p31 = PropertyValuesHolder.ofFloat("TranslationX", curTranslationSILENCE_X, 0);
        PropertyValuesHolder p32 = PropertyValuesHolder.ofFloat("TranslationY", curTranslationSILENCE_Y, 0);

        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(rl_fab_at, p11, p12).setDuration(duration);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(rl_fab_card, p21, p22).setDuration(duration);
        ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(rl_fab_silence, p31, p32).setDuration(duration);

        AccelerateInterpolator interpolator3 = new AccelerateInterpolator();
        AccelerateInterpolator interpolator4 = new AccelerateInterpolator();
        AccelerateInterpolator interpolator5 = new AccelerateInterpolator();
        animator1.setInterpolator(interpolator3);
        animator2.setInterpolator(interpolator4);
        animator3.setInterpolator(interpolator5);

        animator1.start();
        animator2.start();
        animator3.start();

        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Once rl_fab_at is back, the rows are hidden and the name fades to 0.3 over 300
                // ms before going GONE; the avatar shrink starts at the same time as that fade,
                // not after it.
                rl_fab_card.setVisibility(View.GONE);
                rl_fab_silence.setVisibility(View.GONE);
                rl_fab_at.setVisibility(View.GONE);

                ObjectAnimator animator = ObjectAnimator.ofFloat(fab_user_name, "alpha", alpha, 0.3f);
                AccelerateInterpolator interpolator = new AccelerateInterpolator();
                animator.setInterpolator(interpolator);
                animator.setDuration(300).start();
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fab_user_name.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                hiddenHeadPhotoAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    @SuppressLint("NewApi")
    private void hiddenHeadPhotoAnimation() {

        // Shrinks the avatar back to scale 0 over 300 ms; showHeadPhotoAnimation scales it up to 1
        // again on the next showing.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(fab_user_head, pvhY, pvhZ).setDuration(300);
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        animator.setInterpolator(interpolator);
        animator.start();

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the avatar container and dismisses the dialog, then reports dismissPop and
                // animationFinish(true); this is the only place true is sent.
                rl_fab_head_photo.setVisibility(View.GONE);
                LiveChatWindowPopMenuDialog.this.dismiss();
                if (!CheckUtil.isEmpty(mListener)) {
                    mListener.dismissPop(mObject);
                    mListener.animationFinish(true);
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

    public void setMenuClickListener(MenuClickListener listener) {
        this.mListener = listener;
    }

    /**
     * @Description:打开消息浮出窗
     */
    public interface MenuClickListener {
        /**
         * Each row callback receives the mObject of the current showing. After a row click,
         * dismissPop arrives twice (once from onClick and once when closing ends), and
         * animationFinish(false) arrives at each stage before the final true.
         */
        void fabCardClicked(CommentEntity object);

        void fabSilenceClicked(CommentEntity object);

        void fabAtClicked(CommentEntity object);

        void dismissPop(CommentEntity object);

        void animationFinish(boolean isFinish);
    }
}
