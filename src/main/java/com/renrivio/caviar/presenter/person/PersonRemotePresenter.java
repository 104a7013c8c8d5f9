/*
 * Fetches a user's profile with the stored token and hands the result to the view.
 */
package com.renrivio.caviar.presenter.person;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.person.RemoteUserInfoContract;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class PersonRemotePresenter implements RemoteUserInfoContract.Presenter {

    RemoteUserInfoContract.View userInfoView;

    public PersonRemotePresenter(RemoteUserInfoContract.View userView) {

        userInfoView = userView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getRemoteUser(String currentUserId) {
        Map<String, String> params = new HashMap<>();
        // The userId is sent only when it is non-empty; for null or "" the request carries just
        // the token.
        if (currentUserId != null && currentUserId.length() > 0) {
            params.put("userId", currentUserId);
        }
        params.put("token", UserPreferences.getToken());
        ApiClient.getUserInfo(Appli.getContext(), params, NetConfig.UserInfo.URL_USER_INFO)
                .subscribe(userInfoEntity -> {
                // Errors are swallowed, so the view gets no callback on failure.
                userInfoView.getUserInfoSuccess(userInfoEntity);
                }, throwable -> {
                });
    }
}
