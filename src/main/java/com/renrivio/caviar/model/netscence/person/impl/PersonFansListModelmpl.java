/*
 * Loads a page of a user's fans list and passes it to a listener. userId, start and count are
 * added to the request map when non-null; ApiClient.getFansList is subscribed, its entity goes to
 * onListSuccess and any error to onListFailure.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class PersonFansListModelmpl implements PersonImpls.FansListModel {

    public PersonFansListModelmpl() {

    }

    @Override
    public void getFansListData(String userId, String start, String count, final PersonImpls.onGetFansListlistener onFansListListener) {

        Map<String, String> param = new HashMap<>();
        if (userId != null) {
            param.put("userId", userId);
        }
        // The token is read from UserPreferences rather than passed in by the caller; when it is
        // null the key is left out of the map.
        if (UserPreferences.getToken() != null) {
            param.put("token", UserPreferences.getToken());
        }
        if (start != null) {
            param.put("start", start);
        }
        if (count != null) {
            param.put("count", count);
        }
        String userInfo_url = NetConfig.FansList.URL_FANS_LIST;
        ApiClient.getFansList(Appli.getContext(), param, userInfo_url)
                .subscribe(personItemEntity -> onFansListListener.onListSuccess(personItemEntity),
                        error -> onFansListListener.onListFailure());


    }
}
