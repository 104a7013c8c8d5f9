/*
 * Loads a page of a user's focus list and passes it to a listener. It builds its request the same
 * way as the fans-list model, with the token taken from UserPreferences, and routes
 * ApiClient.getFocusList's entity to onGetListSuccess and any error to onGetListFailure.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class PersonFocusListModelImpl implements PersonImpls.FocusListModel {

    public PersonFocusListModelImpl() {
    }


    @Override
    public void getFocusListData(String userId, String start, String count, final PersonImpls.onGetFocusListlistener onFocusListListener) {

        Map<String, String> param = new HashMap<>();
        if (userId != null) {
            param.put("userId", userId);
        }
        if (UserPreferences.getToken() != null) {
            param.put("token", UserPreferences.getToken());
        }
        // start and count are sent as given with no numeric check, so an empty string still goes
        // into the map.
        if (start != null) {
            param.put("start", start);
        }
        if (count != null) {
            param.put("count", count);
        }
        String userInfo_url = NetConfig.FocusList.URL_FOCUS_LIST;
        ApiClient.getFocusList(Appli.getContext(), param, userInfo_url)
                .subscribe(personItemEntity -> onFocusListListener.onGetListSuccess(personItemEntity),
                        error -> onFocusListListener.onGetListFailure());

    }
}
