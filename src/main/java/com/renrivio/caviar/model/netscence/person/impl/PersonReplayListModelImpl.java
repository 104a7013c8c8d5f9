/*
 * Requests one page of replays for a user through ApiClient and reports the outcome to the
 * caller's listener. The request map is built from the arguments plus the stored token. On success
 * the subscription passes the entity to onReplayListSuccess, and on any error it calls onFailure
 * without the throwable.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class PersonReplayListModelImpl implements PersonImpls.ReplayListModel {
    @Override
    public void getReplayList(String liveUserId, String lastId, final PersonImpls.onGetReplayListlistener getReplayListlistener) {
        Map<String, String> maps = new HashMap<>();
        if (liveUserId != null && liveUserId.length() > 0)
            maps.put("liveUserId", liveUserId);
        // Unlike liveUserId, an empty lastId is still sent; only null leaves the key out.
        if (lastId != null)
            maps.put("lastId", lastId);
        maps.put("count", "20");
        maps.put("token", (UserPreferences.getToken()));
        String url = NetConfig.ReplayList.URL_REPLAY_LIST;
        ApiClient.getReplayList(Appli.getContext(), maps, url).subscribe(
                replayEntity -> getReplayListlistener.onReplayListSuccess(replayEntity),
                throwable -> getReplayListlistener.onFailure()
        );
    }
}
