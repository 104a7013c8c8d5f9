package com.renrivio.caviar.view.activity.person.setting;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cache.UtilPreferences;
import com.renrivio.caviar.util.manager.ActivityManager;
import com.renrivio.caviar.util.manager.HomeTabManager;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.HttpManager;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.util.tools.SystemUtils;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.base.BaseEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

public class AppAboutActivity extends BaseActivity {
    @ViewInject(R.id.tv_copyright)
    TextView tvCopyRight;
    @ViewInject(R.id.tv_app_logo)
    TextView tvLogo;
    @ViewInject(R.id.tv_open_contract)
    TextView tvOpenContract;
    @ViewInject(R.id.tv_app_version_name)
    TextView tvVersion;
    /**
     * Taps in the current burst; only onClick raises it and handler sets it back to 0.
     */
    private int count = 0;
    private long firstTime = 0;
    /**
     * Used both as the longest gap, in ms, between taps of one burst and as the timer delay before
     * the burst is judged.
     */
    private long interval = 1000;
    private CommonTitleView title_bar_view;
    private Timer delayTimer;
    private TimerTask task;
    /**
     * Once handler sets it, it stays true for the life of this activity.
     */
    private boolean canClickLogo = false;
    private boolean isLocal;

    @Override
    public int layoutID() {
        return R.layout.activity_setting_about;
    }

    @Override
    public void init() {
        isLocal = UtilPreferences.isLocalTestNetwork();
        tvCopyRight.setOnClickListener(this);
        tvLogo.setOnClickListener(this);
        initTitle();
    }

    public void initTitle() {
        title_bar_view = (CommonTitleView) findViewById(R.id.title_bar_view);
        title_bar_view.setTitle_left_imageview(R.mipmap.ico_back);
        title_bar_view.setTitle_center_textview(getString(R.string.fragment_person_setting_appabout));
        tvOpenContract.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvVersion.setText("V" + SystemUtils.getApptVersionName());
        title_bar_view.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvOpenContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(UserContractActivity.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copyright:
                long secondTime = System.currentTimeMillis();
                // A gap over interval starts a new burst at 1. Taps at 0, 400, 800, 1200 and 1600
                // ms give counts 1 to 5; with no further tap, the timer fires at 2600 ms and arms
                // the logo.
                if (secondTime - firstTime > interval) {
                    count = 1;
                } else {
                    count++;
                }
                // The timer is rescheduled on every tap, so handler only runs once taps stop for a
                // full interval.
                delay();
                firstTime = secondTime;
                break;
            case R.id.tv_app_logo:
                if (canClickLogo) {
                    if (isLocal) ShowUtils.showToast("退出登录，切换到线上环境");
                    else ShowUtils.showToast("退出登录，切换到测试环境");

                    // The flag is written before logging out, so it already holds the other
                    // environment by the time the app exits.
                    UtilPreferences.putNetworkStatus(!isLocal);
                    exit();
                    Utils.stopService(getContext());
                    HttpManager.getInstance(getContext()).stopAllRequest();
                    HomeTabManager.getInstance().destory();
                    ActivityManager.getInstance().appExit();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cancels any pending task and its timer, then builds both afresh, because a cancelled Timer
     * or TimerTask cannot be scheduled again.
     */
    private void delay() {
        if (task != null) {
            task.cancel();
        }
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only posts an empty message and leaves the
                // shared fields to handler.
                Message message = new Message();
                handler.sendMessage(message);
            }
        };
        delayTimer = new Timer();
        delayTimer.schedule(task, interval);

    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * activity, and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (count >= 5) {
                canClickLogo = true;
            }
            // Ends the timer thread once its single task has run; count then goes back to 0
            // whether or not the logo was armed.
            delayTimer.cancel();
            count = 0;
            super.handleMessage(msg);
        }
    };

    /**
     * Fires the logout request and returns at once; success or failure is only logged, and the
     * caller goes on to close the app without waiting.
     */
    public void exit() {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        ApiClient.postUserExit(Appli.getContext(), param, NetConfig.LoginOut.URL_LOGIN_OUT)
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        LogUtils.e("后台退出", "成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("后台退出", "失败");
                    }
                });
    }
}
