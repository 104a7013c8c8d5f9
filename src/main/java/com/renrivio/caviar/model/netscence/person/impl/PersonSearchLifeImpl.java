/*
 * Fetches a person's life data by sending the stored token and a user id to ApiClient, then
 * forwards the result to onGetLifeSuccess or calls onGetLifeFailure without the error.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class PersonSearchLifeImpl implements PersonImpls.SearchLifeModel {

    @Override
    public void getPersonLife(String Url, PersonImpls.onSearchLifeListener onSearchLifeListener) {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        // The parameter named Url is sent as the userId value, with no null check.
        param.put("userId", Url);
        ApiClient.getPersonLife(Appli.getContext(), param, NetConfig.searchPersonLife.URL_SEARCH_LIFE)
                .subscribe(onSearchLifeListener::onGetLifeSuccess, throwable -> onSearchLifeListener.onGetLifeFailure());
    }
}
