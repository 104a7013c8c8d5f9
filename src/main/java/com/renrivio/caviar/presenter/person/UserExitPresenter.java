/*
 * Logs the user out. It logs out of chat, sends a server logout request, clears the cached user
 * info and token, finishes all activities and then notifies the view. The server request is
 * asynchronous and its result is only logged, so the local logout goes ahead whatever the server
 * answers.
 */
package com.renrivio.caviar.presenter.person;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.person.LoginOutContract;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.chat.EMChatHelper;
import com.renrivio.caviar.util.manager.ActivityManager;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class UserExitPresenter implements LoginOutContract.Presenter {

    private LoginOutContract.View exitView;

    public UserExitPresenter(LoginOutContract.View view) {
        exitView = view;
    }


    @Override
    public void userExit() {
        EMChatHelper.getInstance().logout();
        // exit reads the token synchronously while building its parameters, so it must run before
        // clearToken below; otherwise the request would no longer carry this user's token.
        exit();
        UserPreferences.clearCacheUserInfo();
        UserPreferences.clearToken();
        // Every open activity is finished before disPlayView is called.
        ActivityManager.getInstance().finishAllActivity();
        exitView.disPlayView();
    }


    @Override
    public void start() {

    }

    public void exit() {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        // userExit does not wait for this request; success and failure are only written to the
        // log.
        ApiClient.postUserExit(Appli.getContext(), param, NetConfig.LoginOut.URL_LOGIN_OUT).subscribe(entity -> {
            LogUtils.e("后台退出", "成功");
        }, throwable -> {
            LogUtils.e("后台退出", "失败");
        });
    }
}
