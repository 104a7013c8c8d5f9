/*
 * Requests a user's devote ranking and delivers the returned entity to a listener.
 * getDevoteListData turns its arguments into a string parameter map, subscribes to
 * ApiClient.getDevoteRanking, and routes the entity to onDevoteListSuccess or any error to
 * onDevoteListFailure.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class PersonDevoteModelmpl implements PersonImpls.DevoteListModel {

    public PersonDevoteModelmpl() {
    }

    @Override
    public void getDevoteListData(String userId, String token, String start, String count, int type, final PersonImpls.onGetDevoteListlistener devoteListlistener) {
        Map<String, String> param = new HashMap<>();
        // userId is skipped when null or empty; token, start and count only when null, so an empty
        // string for them is still sent.
        if (userId != null && userId.length() > 0) {
            param.put("userId", userId);
        }
        if (token != null) {
            param.put("token", token);

        }
        if (start != null) {
            param.put("start", start);
        }
        if (count != null) {
            param.put("count", count);
        }
        // type is always sent, as its decimal text.
        param.put("type", type + "");
        String userInfo_url = NetConfig.DevoteRanking.URL_DEVOTE_RANKING;
        ApiClient.getDevoteRanking(Appli.getContext(), param, userInfo_url)
                .subscribe(devoteEntity -> devoteListlistener.onDevoteListSuccess(devoteEntity),
                        error -> devoteListlistener.onDevoteListFailure());
    }
}
