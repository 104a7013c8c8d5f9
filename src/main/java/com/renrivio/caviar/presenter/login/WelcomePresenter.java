/*
 * Runs the welcome screen: initData shows any cached launch ad and asks the server for the latest
 * version, and every outcome ends in the guide, the launch ad, a token check, or a forced update.
 * When a newer version is marked forced, a dialog that cannot be cancelled counts down ten seconds
 * on mHandler. The countdown ends, or the right button is pressed, in showDownLoadView, which
 * starts the download service and closes the app. Otherwise loginProcess picks the next screen,
 * and checkTokenValid decides between the main page and the login page. The dialog, countdown
 * state, download URL and ad URL are shared fields, so initData must run before loginProcess reads
 * lunachAdUrl.
 */
package com.renrivio.caviar.presenter.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.WelcomeContract;
import com.renrivio.caviar.model.entity.AppUpdateEntity;
import com.renrivio.caviar.model.entity.login.LoginEntity;
import com.renrivio.caviar.util.File.AppUpdateService;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.manager.ActivityManager;
import com.renrivio.caviar.util.manager.HomeTabManager;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.HttpManager;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.util.tools.SystemUtils;
import com.renrivio.caviar.view.activity.MainPageActivity;
import com.renrivio.caviar.view.activity.login.GudieActivity;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.widget.dialog.DialogAppUpdate;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * presenter实现层
 */
public class WelcomePresenter implements WelcomeContract.Presenter {

    public static final String LOG_TAG = "WelcomePresenters";
    /**
     * Compared with the server's ret code so that only frozen accounts get the server's info
     * message as a toast before going to login.
     */
    private static final String TYPE_USER_FREEZE = "2";// 账户冻结

    private final WelcomeContract.View mWelcomeView;

    private String mRepository;

    private AppUpdateEntity appUpdateEntity;

    /**
     * updateForce replaces this with the server URL before the dialog that leads to
     * showDownLoadView can be shown.
     */
    private String mUrlUpdate = "http://downloads.example/android-release.apk";

    /**
     * Keeps the last parsed force flag. Only 1 triggers the forced-update dialog, and the value
     * stays 0 when the server sends none.
     */
    private int mForce = 0;

    private DialogAppUpdate updateDialog;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * countdown ticks and dialog label updates run on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Seconds left before the update starts by itself. It counts down once per tick and is shown
     * in the right button label.
     */
    private int countDownNumber = 10;

    /**
     * Set in initData. A non-empty value makes loginProcess show the ad instead of checking the
     * login.
     */
    String lunachAdUrl;

    private Activity mActivity;

    @Nullable
    private String mTaskId;

    public WelcomePresenter(String repository,
                            WelcomeContract.View welcomeView, Activity context) {
        mRepository = repository;
        mWelcomeView = welcomeView;
        mActivity = context;
        // Registers with the view and builds and wires the dialog up front, so updateForce can
        // show it right away when the server answer arrives.
        welcomeView.setPresenter(this);

        if (CheckUtil.isEmpty(updateDialog)) {
            updateDialog = new DialogAppUpdate(mActivity);
        }
        initDialog();
        initListener();
    }

    /**
     * Consumes the first back-key event (repeat count 0) so the back key cannot close the
     * forced-update dialog. Repeated events are passed on.
     */
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && (event.getRepeatCount() == 0)) {
                return true;
            } else {
                return false;
            }
        }
    };

    public void initDialog() {
        if(updateDialog == null){
            updateDialog = new DialogAppUpdate(mActivity);
        }
        updateDialog.setOnKeyListener(keylistener);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        // Starts the label at the full count, for example ten seconds.
        updateDialog.setBtnRightText("好的("+countDownNumber+"秒)");

    }

    public void initListener() {
        updateDialog.setBtnLeftOnClickListener(new DialogAppUpdate.BtnLeftClickListener() {
            @Override
            public void onClick() {
                // Removes the pending tick first so the countdown cannot fire the download after
                // the user chose to quit.
                if(CountDownRunnable != null){
                    mHandler.removeCallbacks(CountDownRunnable);
                }
                System.exit(0);
            }
        });

        updateDialog.setBtnRightOnClickListener(new DialogAppUpdate.BtnRightClickListener() {
            @Override
            public void onClick() {
                // showDownLoadView also removes pending ticks, so the removal below only repeats
                // that step before the dialog is dismissed.
                showDownLoadView();
                if(CountDownRunnable != null){
                    mHandler.removeCallbacks(CountDownRunnable);
                }
                updateDialog.dismiss();
            }
        });
    }

    @Override
    public void start() {
        mWelcomeView.displayTitle("点击进入主页");
    }

    @Override
    public void initData() {
        lunachAdUrl = UserPreferences.getLaunchAd();
        mWelcomeView.onLoadLaunchAd(lunachAdUrl);
        checkNewVersion();
    }

    @Override
    public void onDestory() {

    }

    public void checkNewVersion() {
        // 更新地址
        Map<String, String> param = new HashMap<String, String>();
        param.put("device", "android");
        param.put("version", SystemUtils.getAPPVersionCode() + "");
        // A failed request falls back to loginProcess, so a network error never stops startup at
        // the update check.
        ApiClient.getUpdate(Appli.getContext(), param, NetConfig.AppUpdate.URL_APP_UPDATE)
                .subscribe(result -> updateForce(result), Throwable -> loginProcess());
    }

    public void updateForce(AppUpdateEntity appUpdateEntity) {
        //版本信息
        mUrlUpdate = appUpdateEntity.getMsg().getUrl();
        String currentVersion = SystemUtils.getAPPVersionCode();
        // If either version string is empty, the update check is skipped and normal startup goes
        // on.
        if (!CheckUtil.isEmpty(currentVersion)
                && !CheckUtil.isEmpty(appUpdateEntity.getMsg().getInterVersion())) {
            // Both values must be numeric strings; parseInt throws NumberFormatException
            // otherwise.
            int onlineVersion = Integer.parseInt(appUpdateEntity.getMsg().getInterVersion());//最新版本号
            int localVersion = Integer.parseInt(currentVersion);// 当前使用版本号
            if(!CheckUtil.isEmpty(appUpdateEntity.getMsg().getForce())){
                mForce = Integer.parseInt(appUpdateEntity.getMsg().getForce());//是否强制升级
            }
            // Example: online 12, local 11, force 1 shows the dialog. Online 12 with force 0, or
            // equal versions, go to loginProcess.
            if ((onlineVersion > localVersion)&&(mForce == 1)) {
                if (!CheckUtil.isEmpty(appUpdateEntity.getMsg().getContent())) {
                    updateDialog.setContent(appUpdateEntity.getMsg().getContent());
                }
                if (appUpdateEntity.getMsg().getContent() != null) {
                    updateDialog.setBtnRightText(appUpdateEntity.getMsg().getContent());
                }
                updateDialog.show();
                // The first tick runs at once, so the label shows nine seconds almost as soon as
                // the dialog opens.
                mHandler.post(CountDownRunnable);
            } else {
                loginProcess();
            }
        } else {
            loginProcess();
        }
    }

    private void loginProcess(){
        // A changed version sends the user to the guide first. Only after that are the launch ad
        // and the saved token considered, and checkLogin runs without a progress dialog here.
        if (UserPreferences.isVersionChanged()) {
            gotoGuide();
        }else {
            if(!TextUtils.isEmpty(lunachAdUrl)){
                mWelcomeView.setShowLauncAd(true);
            }else {
                checkLogin(false);
            }
        }
    }

    /**
     * Each tick with count above 0 schedules the next one a second later and then decrements.
     * Starting at 10, ticks at 0 to 9 s bring the count to 0, and the tick at about 10 s starts
     * the download.
     */
    Runnable CountDownRunnable = new Runnable() {
        @Override
        public void run() {
            if(countDownNumber>0) {
                mHandler.postDelayed(this, 1000);
                countDownNumber--;
                updateDialog.setBtnRightText("好的("+countDownNumber+"秒)");
            }else{
                showDownLoadView();
                updateDialog.dismiss();
            }
        }
    };

    public void showDownLoadView() {
        // Cancels any pending tick so the runnable cannot call this method a second time.
        if(CountDownRunnable != null){
            mHandler.removeCallbacks(CountDownRunnable);
        }
        Intent intent = new Intent(mActivity, AppUpdateService.class);
        // The download service gets the URL from the update response, and then services, requests,
        // tabs and activities are shut down so the app exits while the download continues.
        intent.putExtra("download_url", mUrlUpdate);
        mActivity.startService(intent);
        Utils.stopService(mActivity);
        HttpManager.getInstance(mActivity).stopAllRequest();
        HomeTabManager.getInstance().destory();
        ActivityManager.getInstance().appExit();
    }


    /**
     * 接口加载之前判断Token是否过期
     */
    protected void checkTokenValid(String token, boolean isShow) {
        // The progress dialog is shown only when the caller asks for it, and both callbacks
        // dismiss it under the same flag.
        if (isShow) {
            ShowUtils.showProgressDialog(mActivity,
                    mActivity.getString(R.string.text_login_req), false);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(NetConfig.Login.KEY_TOKEN, token);
        ApiClient.checkTokenValid(mActivity, params, NetConfig.Login.URL_GET_ACCOUNT_TOKEN)
                .subscribe(result -> {
                    LoginEntity loginEntity = result;
                    if (isShow) {
                        ShowUtils.dimissProgressDialog();
                    }
                    // The msg fields are read before isOk is checked, so the response must carry a
                    // msg even when the check fails.
                    String strToken = loginEntity.getMsg().getToken();
                    String strPhone = loginEntity.getMsg().getPhone();
                    String imPwd = loginEntity.getMsg().getImpwd();
                    if (loginEntity.isOk()) {
                        UserPreferences.putEMPwd(imPwd);
                        if (!TextUtils.isEmpty(strPhone)) {
                            UserPreferences.putIsBindPhone(true);
                        } else {
                            UserPreferences.putIsBindPhone(false);
                        }
                        // The old token is kept unless the server returns a new one, and whichever
                        // is current is used to request the user info.
                        String keyToken = token;
                        if (!TextUtils.isEmpty(strToken)) {
                            UserPreferences.putToken(strToken);
                            keyToken = strToken;
                        }
                        if (loginEntity != null) {
                            UserPreferences.saveLoginUserInfo(loginEntity);
                        }
                        UserPreferences.reqUserInfo(mActivity, keyToken);
                        gotoMain();
                    } else {
                        String ret = loginEntity.getRet();
                        String info = loginEntity.getInfo();
                        // A frozen account only adds a toast. It then takes the same path as any
                        // other failure: cached user info and token are cleared and the login page
                        // opens.
                        if (TYPE_USER_FREEZE.equals(ret)) {
                            ShowUtils.showToast(info);
                        }
                        UserPreferences.clearCacheUserInfo();
                        UserPreferences.clearToken();
                        gotoLogin();
                    }
                }, throwable -> {
                    // A request error clears only the token and keeps the cached user info, unlike
                    // a failed server answer.
                    if (isShow) {
                        ShowUtils.dimissProgressDialog();
                    }
                    UserPreferences.clearToken();
                    gotoLogin();
                });
    }

    protected void gotoLogin() {
        // Each goto method finishes the welcome activity after starting the next screen, so back
        // does not return to it.
        Intent intent = new Intent(mActivity, LoginActivity.class);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        mActivity.finish();
    }

    protected void gotoMain() {
        Intent intent = new Intent(mActivity, MainPageActivity.class);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        mActivity.finish();
    }

    protected void gotoGuide() {
        Intent intent = new Intent(mActivity, GudieActivity.class);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        mActivity.finish();
    }

    //欢迎登录页面
    @Override
    public void checkLogin(boolean isShow) {
        boolean isTokenEmpty = UserPreferences.isTokenEmpty();
        // With no saved token the login page opens and cached user info is cleared. Otherwise the
        // saved token is checked with the server.
        if (isTokenEmpty) {
            gotoLogin();
            UserPreferences.clearCacheUserInfo();
        } else {
            String token = UserPreferences.getToken();
            //验证Token
            checkTokenValid(token,isShow);
        }
    }

    /**
     * 上报device
     */
    @Override
    public void reportDevice() {
        // The channel comes from the analytics configuration. Both the result and any error of the
        // report are ignored.
        String channel = AnalyticsConfig.getChannel(Appli.getContext());
        Map<String, String> param = new HashMap<String, String>();
        param.put(NetConfig.Login.PARAM_REPORT_DEVICE_CLIENTTYPE, "3");// 客户端类型
        param.put(NetConfig.Login.PARAM_REPORT_DEVICE_CHANNEL, channel);
        param.put(NetConfig.Login.PARAM_REPORT_DEVICE_UNIQUE, SystemUtils.getIMEI());
        ApiClient.reportIMEI(Appli.getContext(),param,NetConfig.Login.URL_REPORT_DEVICE)
                .subscribe(result -> {

                }, Throwable -> {

                });
    }
}
