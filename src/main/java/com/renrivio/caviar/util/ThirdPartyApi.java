/*
 * A lazily created singleton that holds the clients for the three sharing SDKs. init must run
 * before any getter or check, because every check method uses a client that stays null until then.
 * getThirdPartyApi is synchronized, so concurrent first calls still create a single instance.
 */
package com.renrivio.caviar.util;

import android.content.Context;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 第三方平台（微信、QQ、新浪微博）SDK 的统一入口，Appli 启动时 init 一次
 */
public class ThirdPartyApi {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    /**
     * 微博客户端支持一次分享多条消息的最低版本
     */
    private static final int WEIBO_MULTI_MESSAGE_API = 10351;

    /**
     * Created on the first getThirdPartyApi call and never replaced.
     */
    private static ThirdPartyApi mThirdPartyApi;

    private IWXAPI mIWXAPI;
    private Tencent mTencent;
    private IWeiboShareAPI mIWeiboShareAPI;

    private ThirdPartyApi() {
    }

    public synchronized static ThirdPartyApi getThirdPartyApi() {
        if (mThirdPartyApi == null) {
            mThirdPartyApi = new ThirdPartyApi();
        }
        return mThirdPartyApi;
    }

    /**
     * Calling init again replaces all three clients with new ones.
     */
    public void init(Context context) {
        // 注册到微信
        mIWXAPI = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        mIWXAPI.registerApp(WX_APP_ID);
        mTencent = Tencent.createInstance(QQ_APP_ID, context);
        // 注册到新浪微博
        mIWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, SINA_APP_KEY);
        mIWeiboShareAPI.registerApp();
    }

    public IWXAPI getIWXAPI() {
        return mIWXAPI;
    }

    public Tencent getTencent() {
        return mTencent;
    }

    public IWeiboShareAPI getIWeiboShareAPI() {
        return mIWeiboShareAPI;
    }

    /**
     * These checks delegate to the clients and report the state of the apps installed on the
     * device at the moment of the call.
     */
    public boolean isWXAppInstalled() {
        return mIWXAPI.isWXAppInstalled();
    }

    public boolean isWXAppSupportAPI() {
        return mIWXAPI.isWXAppSupportAPI();
    }

    public boolean isWeiboAppInstalled() {
        return mIWeiboShareAPI.isWeiboAppInstalled();
    }

    public boolean isWeiboAppSupportAPI() {
        return mIWeiboShareAPI.isWeiboAppSupportAPI();
    }

    /**
     * 微博客户端是否支持分享多条消息（文字、图片、网页同时分享）
     */
    public boolean isMultipleShare() {
        // Compares the installed client's supported API level with the constant; for example 10350
        // gives false, while 10351 or higher gives true.
        return mIWeiboShareAPI.getWeiboAppSupportAPI() >= WEIBO_MULTI_MESSAGE_API;
    }

    public boolean isQQSessionValid() {
        // Reports the login session held by the QQ client.
        return mTencent.isSessionValid();
    }
}
