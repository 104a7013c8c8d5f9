/*
 * Posts a delete-replay request for a live session and reports only success or failure. The
 * parameter map carries the live id and the token from UserPreferences, and the response entity is
 * discarded: the listener gets onSuccess or onFailure with no arguments.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class PersonDeleteReplayImpl implements PersonImpls.postDeleteReplayModel {

    @Override
    public void postDeleteReplay(String liveId, final PersonImpls.onDeleteReplayListener onDeleteReplayListener) {

        Map<String, String> param = new HashMap<>();
        // A null or empty liveId is left out, yet the request is still sent with the token alone.
        if(liveId != null && liveId.length() > 0){
            param.put("liveId",liveId);
        }
        param.put("token", UserPreferences.getToken());
        String url =  NetConfig.DeleteReplay.URL_DELETE_REPLAY;
        ApiClient.postDeleteReplay(Appli.getContext(),param,url)
                .subscribe(baseEntity -> onDeleteReplayListener.onSuccess(),
                        error -> onDeleteReplayListener.onFailure()
                );
    }
}
