/*
 * Lazily creates one WeChat share helper and one QQ share helper behind a single shared manager,
 * so every caller of getInstance gets the same helper objects.
 */
package com.renrivio.caviar.util.manager;

import com.renrivio.caviar.util.share.QQShareApi;
import com.renrivio.caviar.util.share.WechatShareApi;

/**
 * 分享管理器
 */
public final class ShareManager {

    private static ShareManager mShareManager = null;
    private WechatShareApi mWechatShareApi = null;
    private QQShareApi mQQShareApi = null;

    /**
     * Synchronization covers only creating the manager. The two helper getters are not
     * synchronized.
     */
    public static synchronized ShareManager getInstance() {
        if (mShareManager == null) {
            mShareManager = new ShareManager();
        }
        return mShareManager;
    }

    public WechatShareApi getWechatShare() {
        if (mWechatShareApi == null) {
            mWechatShareApi = new WechatShareApi();
        }
        return mWechatShareApi;
    }

    public QQShareApi getQQShare() {
        if (mQQShareApi == null) {
            mQQShareApi = new QQShareApi();
        }
        return mQQShareApi;
    }
}
