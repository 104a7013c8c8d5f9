/*
 * Runs the splash screen: it initialises push, hands start-up work to a presenter, optionally
 * shows a launch ad with a skip button, and uses a four-second countdown to move on. mPresenter is
 * filled in only through setPresenter, which the WelcomePresenter constructor must call from init
 * before initData runs. The skip button and the countdown both lead to
 * mPresenter.checkLogin(false).
 */
package com.renrivio.caviar.view.activity;

import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.WelcomeContract;
import com.renrivio.caviar.presenter.login.WelcomePresenter;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.GTDefinePushService;
import com.renrivio.caviar.util.GeTuiIntentService;
import com.renrivio.caviar.widget.base.BaseActivity;

/**
 * <p/>
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity implements WelcomeContract.View{


    private static final String LAG_TAG = "WelcomeActivity";
    public static final int MIN_CLICK_DELAY_TIME = 500;
    @ViewInject(R.id.fresco_luanch_ad)
    private SimpleDraweeView spLaunchAd;

    @ViewInject(R.id.btn_skip)
    private Button btnSkip;
    //跳过倒计时显示时常
    private final int LAST_TIME = 1;
    private LaunchAdCountTime mLaunchAdCountTime = null;
    private WelcomeContract.Presenter mPresenter;




    /***
     * 点击事件
     *
     * @param v 被点击的控件
     */
    @Override
    @OnClick({R.id.btn_skip})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_skip: //跳过
                // Cancels the countdown first, so its tick cannot call checkLogin a second time
                // after the skip.
                stopLaunchCountTime();
                mPresenter.checkLogin(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(WelcomeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    //上次点击时间
    private long lastClickTime = 0;

    /* 初始化 DATA */
    @Override
    public void data() {
    }

    @Override
    public int layoutID() {
        return R.layout.welcome;
    }


    /* 初始化子窗口  */
    @Override
    public void init() {
        // The instance is not stored here; mPresenter stays null until the constructor calls
        // setPresenter, so the next two lines depend on that callback.
        new WelcomePresenter("hello", WelcomeActivity.this, this);
        mPresenter.initData();
        mPresenter.reportDevice();
    }

    /**
     * 初始化个推
     */
    @Override
    public void before() {
        super.before();
        // Registers the GeTui push service and intent service with the application context rather
        // than with this activity.
        PushManager.getInstance().initialize(this.getApplicationContext(), GTDefinePushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);
    }

    @Override
    public void setStatusBarStyle() {
        setStatusBarColor(true, 0);
    }


    public void displayTitle(String text) {
    }

    /**
     * 发射页广告加载
     *
     * @param launchAdPath url
     */
    public void onLoadLaunchAd(String launchAdPath) {
        if (!TextUtils.isEmpty(launchAdPath)) {
            // The skip button appears only once the ad image has actually been set, and is hidden
            // again if loading fails. An empty path leaves both views untouched.
            FrescoEngine.setSimpleDraweeView(spLaunchAd, launchAdPath, new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    btnSkip.setVisibility(View.VISIBLE);//跳过按钮
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    btnSkip.setVisibility(View.GONE);//跳过按钮
                }
            });
        }
    }


    /**
     * 1：如果有启动图就操作start LaunchAd Count Time
     * 2：如果没有启动图就隐藏 spLaunchAd
     *
     * @param isShow boolean hasLaunchAd
     */
    public void setShowLauncAd(boolean isShow) {
        // Only the shown case starts the countdown; with no ad the view is hidden and no timer is
        // started here.
        if (isShow) {
            spLaunchAd.setVisibility(View.VISIBLE);
            startLaunchCountTime();
        } else {
            spLaunchAd.setVisibility(View.GONE);
        }
    }

    public void startLaunchCountTime() {
        // Reuses an existing timer; otherwise builds one for (LAST_TIME + 3) * 1000 = 4000 ms,
        // with a tick about every 1000 ms.
        if (mLaunchAdCountTime == null) {
            //millisInFuture :倒计时总时间（单位为毫秒）, countDownInterval：回调onTick的时间间隔（单位为毫秒）
            mLaunchAdCountTime = new LaunchAdCountTime((LAST_TIME + 3) * 1000, 1000);
        }
        mLaunchAdCountTime.start();
    }

    public void stopLaunchCountTime() {
        if (mLaunchAdCountTime != null) {
            mLaunchAdCountTime.cancel();
            // Nulling the field lets a later start build a fresh timer.
            mLaunchAdCountTime = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /* 清理内存空间 */
    @Override
    protected void onDestroy() {
        // Stopped before teardown so no pending tick can reach the presenter after it is released.
        stopLaunchCountTime();
        super.onDestroy();
        mPresenter.onDestory();
        // setBackground exists only from API 16; older versions use the deprecated
        // setBackgroundDrawable to drop the decor view's background.
        if (Build.VERSION.SDK_INT >= 16) {
            getWindow().getDecorView().setBackground(null);
        } else {
            getWindow().getDecorView().setBackgroundDrawable(null);
        }
        getWindow().getDecorView().setBackgroundResource(0);
    }


    /**
     * ad count timer
     */
    private class LaunchAdCountTime extends CountDownTimer {

        public LaunchAdCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates to whole seconds. With 1995 ms left, 1995 / 1000 = 1
            // equals LAST_TIME and checkLogin(false) runs; 2995 ms gives 2 and does nothing.
            long count = millisUntilFinished / 1000;
            if (LAST_TIME == count) {
                mPresenter.checkLogin(false);
            }

        }

        /**
         * Does nothing, so any move on from the countdown happens only in onTick.
         */
        @Override
        public void onFinish() {

        }
    }

}
