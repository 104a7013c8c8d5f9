/*
 * Loads the unread comment messages for the signed-in user's moments and hands them to the view.
 * The constructor registers itself with the view. loadDynamicUnreadMsg then sends the stored
 * token, and on success passes the message list, or on any failure calls the view's failure
 * callback.
 */
package com.renrivio.caviar.presenter.dynamic;

import android.content.Context;

import com.renrivio.caviar.contract.DynamicContract;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态未读消息列表 的 具体业务处理 (comments on my moments that I have not seen yet).
 */
public class DynamicMsgPresenter implements DynamicContract.DynamicMsgListPresenter {
    private Context mContext;
    private DynamicContract.DynamicMsgtView mDynamicMsgView;

    public DynamicMsgPresenter(Context context, DynamicContract.DynamicMsgtView dynamicMsgView) {
        mContext = context;
        mDynamicMsgView = dynamicMsgView;
        // Registering here means the view has its presenter as soon as the constructor returns.
        mDynamicMsgView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadDynamicUnreadMsg() {
        Map<String, String> params = new HashMap<>();
        // The token is read at call time, so a new login takes effect on the next load.
        params.put(NetConfig.Dynamic.KEY_TOKEN, UserPreferences.getToken());
        ApiClient.reqUnReadMsgList(mContext, params, NetConfig.Dynamic.URL_UNREAD_MSG_LIST).subscribe(dynamicUnreadMsgEntity -> {
                    // A null response or null msg counts as failure. A null getMessages() result
                    // is still passed to the view as success.
                    if (dynamicUnreadMsgEntity != null && dynamicUnreadMsgEntity.getMsg() != null) {
                        mDynamicMsgView.onLoadDynamicMsgSuccess(dynamicUnreadMsgEntity.getMsg().getMessages());
                    } else {
                        mDynamicMsgView.onLoadDynamicMsgFailed();
                    }
                }
                , throwable -> mDynamicMsgView.onLoadDynamicMsgFailed());
    }
}
