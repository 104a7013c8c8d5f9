/*
 * Sets up process-wide services when the app starts and keeps a static handle to the application,
 * so other code can reach it without a Context. All setup in onCreate runs only in the process
 * that Utils.isCurProcess matches against the package name. In any other process, mContext and
 * mLocationService stay null, so getContext, getInstance and getLocationService return null there.
 * Page-stack calls are forwarded to the ActivityManager singleton.
 */
package com.renrivio.caviar;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;

import cn.shuzilm.core.Main;

import com.renrivio.caviar.model.db.DBManager;
import com.renrivio.caviar.util.CommonUtils;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.LocationService;
import com.renrivio.caviar.util.ThirdPartyApi;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.manager.ActivityManager;
import com.renrivio.caviar.util.chat.EMChatHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

/**
 * @TODO 单例，BaseApplication
 */
public class Appli extends MultiDexApplication {
    /**
     * Static so getContext and getInstance work from anywhere, but it is set only inside the
     * process check in onCreate.
     */
    private static Appli mContext;
    private LocationService mLocationService;

    /**
     * Same text as the package name and BuildConfig.APPLICATION_ID.
     */
    public static final String TAG = "com.renrivio.caviar";
    @Override
    public void onCreate() {

        super.onCreate();

        if (Utils.isCurProcess(this, this.getPackageName())) {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
            MobclickAgent.openActivityDurationTrack(false);
            // Must stay ahead of Main.go, the MobclickAgent config and EMChatHelper.initHelper,
            // which all read this reference through getContext or mContext; assigned later, they
            // would receive null.
            mContext = Appli.this;

            // use Xutils3
            x.Ext.init(this);
            x.Ext.setDebug(true);

            FrescoEngine.init(this);
            ThirdPartyApi.getThirdPartyApi().init(getApplicationContext());
            mLocationService = new LocationService(getApplicationContext());

            //友盟
            String channel = CommonUtils.getMarketName(this);

            Main.go(getContext(), channel, null);

            MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(getContext(), "YOUR_UMENG_APP_KEY", channel);
            MobclickAgent.startWithConfigure(config);

            //初始化sqlite/UserPreferences/环信
            DBManager.getSqlite();
            x.Ext.init(this);
            x.Ext.setDebug(true);
            UserPreferences.initReqUserData();
            EMChatHelper.getInstance().initHelper(mContext);

            //初始化开关
            UserPreferences.put("FocusAlert", "open");
            UserPreferences.put("FunAlert", "open");
            UserPreferences.put("IncomeRecordAlert", "open");
            QbSdk.initX5Environment(this, null);
        }
    }

    public LocationService getLocationService() {
        return mLocationService;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    public static Appli getContext() {
        return mContext;
    }

    // 旧版页面：头像等图片的保存目录，以及由 ActivityManager 管理的页面栈
    public static final String HEAD_PATH = Utils.getExternalStorageDirectory() + Utils.APP_DIR + "/head";

    /**
     * Returns the same reference as getContext.
     */
    public static Appli getInstance() {
        return mContext;
    }

    public void addActivity(Activity activity) {
        ActivityManager.getInstance().addActivity(activity);
    }

    public void killActivities() {
        ActivityManager.getInstance().finishAllActivity();
    }
}
