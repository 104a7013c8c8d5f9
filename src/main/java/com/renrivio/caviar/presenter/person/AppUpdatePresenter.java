/*
 * Checks the server for a newer build and runs a countdown update dialog. Both check methods send
 * the device and current version code; checkForNewVersion reports the result to the view and, for
 * show 0, passes it to updateAlert, while checkVersionSetting compares inline. When the server's
 * interVersion is higher, the dialog opens and CountDownRunnable ticks each second on mHandler;
 * the right button or reaching zero calls showDownLoadView, which starts the download service and
 * exits the app. mForce, mUrlUpdate and countDownNumber are shared across these callbacks.
 */
package com.renrivio.caviar.presenter.person;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.shuzilm.core.Main;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.AppUpdateContract;
import com.renrivio.caviar.model.entity.AppUpdateEntity;
import com.renrivio.caviar.model.entity.IsActiveEntity;
import com.renrivio.caviar.util.File.AppUpdateService;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.manager.ActivityManager;
import com.renrivio.caviar.util.manager.HomeTabManager;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.HttpManager;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.SystemUtils;
import com.renrivio.caviar.view.activity.person.MySettingActivity;
import com.renrivio.caviar.widget.dialog.DialogAppUpdate;

import java.util.HashMap;
import java.util.Map;

/**
 * Function:  app更新presenter
 */
public class AppUpdatePresenter implements AppUpdateContract.Presenter {

    private AppUpdateContract.View updateView;
    private AppUpdateEntity appUpdateEntity;
    private Activity mActivity;
    /**
     * Stays 0 unless a check response carries a non-empty force value, which is then parsed as an
     * integer.
     */
    private int mForce = 0;
    private DialogAppUpdate updateDialog;
    /**
     * Download address used by showDownLoadView; each version check overwrites it with the url
     * from the response.
     */
    private String mUrlUpdate = "http://dd.example/android_carviar-OFFICIAL-release.apk";
    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper; the
     * presenter must be built on a thread that has one, such as the main thread, for the dialog
     * updates to run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left before the download starts on its own; shown on the right button and reset to
     * 10 only by the left button.
     */
    private int countDownNumber = 10;

    public AppUpdatePresenter(Activity activity, AppUpdateContract.View updateView) {
        this.updateView = updateView;
        mActivity = activity;
        if (CheckUtil.isEmpty(updateDialog))
            updateDialog = new DialogAppUpdate(mActivity);
        // initDialog must run before initListener, because initListener dereferences updateDialog.
        initDialog();
        initListener();
    }

    @Override
    public void start() {

    }

    @Override
    public void checkForNewVersion(int show) {
        Map<String, String> param = new HashMap<>();
        param.put("device", "android");
        param.put("version", SystemUtils.getAPPVersionCode() + "");

        ApiClient.getUpdate(Appli.getContext(), param, NetConfig.AppUpdate.URL_APP_UPDATE).subscribe((AppUpdateEntity appUpdateEntity) -> {
            this.appUpdateEntity = appUpdateEntity;
            updateView.updateStatus(appUpdateEntity);
            // Any value of show other than 0 only reports the result to the view without comparing
            // versions.
            if (show == 0)
                updateAlert(appUpdateEntity);
        }, error -> {

        });
    }

    @Override
    public void checkVersionSetting(int isShow) {
        Map<String, String> param = new HashMap<>();
        param.put("device", "android");
        param.put("version", SystemUtils.getAPPVersionCode() + "");

        // The error callback does nothing, so a failed request leaves all state unchanged and
        // shows nothing.
        ApiClient.getUpdate(Appli.getContext(), param, NetConfig.AppUpdate.URL_APP_UPDATE).subscribe((AppUpdateEntity appUpdateEntity) -> {
            this.appUpdateEntity = appUpdateEntity;
            if (!CheckUtil.isEmpty(this.appUpdateEntity.getMsg().getForce())) {
                mForce = Integer.parseInt(this.appUpdateEntity.getMsg().getForce());
            }
            mUrlUpdate = this.appUpdateEntity.getMsg().getUrl();
            String currentVersion = SystemUtils.getAPPVersionCode();
            if (CheckUtil.isEmpty(currentVersion))
                return;
            if (CheckUtil.isEmpty(this.appUpdateEntity.getMsg().getInterVersion()))
                return;
            int onlineVersion = Integer.parseInt(this.appUpdateEntity.getMsg().getInterVersion());
            int localVersion = Integer.parseInt(currentVersion);
            // Unlike updateAlert, this path needs a non-empty force value before it will show the
            // dialog.
            if (CheckUtil.isEmpty(this.appUpdateEntity.getMsg().getForce()))
                return;

            // Example: interVersion "12" with local version code "11" gives 12 > 11 and opens the
            // dialog; equal or lower versions only show a toast, and only on the settings screen.
            if (onlineVersion > localVersion) {
                if (!CheckUtil.isEmpty(updateDialog))
                    updateDialog.setContent(this.appUpdateEntity.getMsg().getContent());
                updateDialog.show();
                // Starts the countdown at once; the first run shows the current number minus one
                // and schedules the next tick.
                mHandler.post(CountDownRunnable);
            } else {
                if (mActivity instanceof MySettingActivity)
                    Toast.makeText(mActivity.getApplicationContext(),
                            "已是最新版本！", Toast.LENGTH_SHORT).show();
            }
        }, error -> {

        });
    }

    public void updateAlert(AppUpdateEntity appUpdateEntity) {
        mUrlUpdate = appUpdateEntity.getMsg().getUrl();
        String currentVersion = SystemUtils.getAPPVersionCode();
        if (CheckUtil.isEmpty(currentVersion))
            return;
        if (CheckUtil.isEmpty(appUpdateEntity.getMsg().getInterVersion()))
            return;
        int onlineVersion = Integer.parseInt(appUpdateEntity.getMsg().getInterVersion());
        int localVersion = Integer.parseInt(currentVersion);
        // Force is parsed here but not required; an empty value keeps the previous mForce.
        if (!CheckUtil.isEmpty(appUpdateEntity.getMsg().getForce())) {
            mForce = Integer.parseInt(appUpdateEntity.getMsg().getForce());
        }
        if (onlineVersion > localVersion) {
            if (!CheckUtil.isEmpty(updateDialog))
                updateDialog.setContent(appUpdateEntity.getMsg().getContent());
            updateDialog.show();
            mHandler.post(CountDownRunnable);
        } else {
            if (mActivity instanceof MySettingActivity)
                Toast.makeText(mActivity.getApplicationContext(),
                        "已是最新版本！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Together with the key listener, these settings mean the dialog can be closed only through
     * its two buttons.
     */
    public void initDialog() {
        if (updateDialog == null) {
            updateDialog = new DialogAppUpdate(mActivity);
        }
        updateDialog.setOnKeyListener(keylistener);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        updateDialog.setBtnRightText("好的(" + countDownNumber + "秒)");

    }

    // 屏蔽返回键
    private android.content.DialogInterface.OnKeyListener keylistener = new android.content.DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes only the first back-key event (repeat count 0); repeated events return
            // false and are not handled here.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    return true;
                }
            }
            return false;
        }
    };

    public void initListener() {
        updateDialog.setBtnLeftOnClickListener(new DialogAppUpdate.BtnLeftClickListener() {
            @Override
            public void onClick() {
                if (CountDownRunnable != null) {
                    mHandler.removeCallbacks(CountDownRunnable);
                }
                // Resets the countdown and its label so that the next time the dialog is shown the
                // count starts again from 10.
                countDownNumber = 10;
                updateDialog.setBtnRightText("好的(" + countDownNumber + "秒)");
                // 强制升级判断
                if (mForce == 1) {
                }
                updateDialog.dismiss();
            }
        });

        updateDialog.setBtnRightOnClickListener(new DialogAppUpdate.BtnRightClickListener() {
            @Override
            public void onClick() {
                // Cancels the pending tick so the countdown cannot call showDownLoadView a second
                // time.
                if (CountDownRunnable != null) {
                    mHandler.removeCallbacks(CountDownRunnable);
                }
                updateDialog.dismiss();
                showDownLoadView();
            }
        });
    }

    /**
     * 去掉其他页面 显示下载页面 更新APP页面
     */
    public void showDownLoadView() {
        // Removed here as well because the countdown's own end also calls this method.
        if (CountDownRunnable != null) {
            mHandler.removeCallbacks(CountDownRunnable);
        }
        // The download address is passed to AppUpdateService under the extra key download_url.
        final Intent intent = new Intent(mActivity, AppUpdateService.class);
        intent.putExtra("download_url", mUrlUpdate);
        mActivity.startService(intent);

        // The download service is started first; after that, other services are stopped, open
        // requests cancelled, the home tabs torn down and all activities closed.
        Utils.stopService(mActivity);
        HttpManager.getInstance(mActivity).stopAllRequest();
        HomeTabManager.getInstance().destory();
        ActivityManager.getInstance().appExit();
    }

    /**
     * Each run while the count is above 0 reschedules itself after 1000 ms and then decrements.
     * From 10 the label goes 9, 8 … 0 over about nine seconds, and one second after showing 0 the
     * else branch starts the download.
     */
    Runnable CountDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countDownNumber > 0) {
                mHandler.postDelayed(this, 1000);
                countDownNumber--;
                updateDialog.setBtnRightText("好的(" + countDownNumber + "秒)");
            } else {
                // The download is started before the dialog is dismissed.
                showDownLoadView();
                updateDialog.dismiss();
            }
        }
    };

    /**
     * Sends the user token, the IMEI as unique and clientType 3. Main.setData receives existing as
     * true only when isActive is exactly 1, otherwise false; request errors are ignored.
     */
    @Override
    public void initShuMeng(){
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("unique", SystemUtils.getIMEI());
        param.put("clientType","3");
        ApiClient.getIsActive(Appli.getContext(),param,NetConfig.ShuMeng.URL_SHU_MENG).subscribe((IsActiveEntity isActiveEntity) ->{
            if(isActiveEntity.getMsg().getIsActive() == 1){
                Main.setData("existing","true");
            }else {
                Main.setData("existing","false");
            }
        },error ->{

        });
    }
}
