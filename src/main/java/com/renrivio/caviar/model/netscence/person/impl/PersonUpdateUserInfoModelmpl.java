/*
 * Sends edited profile fields to the server and tells the listener whether the update went
 * through. Only fields that are non-null on the entity become request keys, so a null field is
 * left out of the request rather than sent empty, while the token is always added. The response
 * entity is ignored: success calls onSuccess with no argument, and any error calls onFailure.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import android.util.Log;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class PersonUpdateUserInfoModelmpl implements PersonImpls.EditUserInfoModel {
    @Override
    public void postNewUserInfo(UserInfoEntity entity, PersonImpls.onUpdateUserInfolistener updateUserInfoListlistener) {
        String url = NetConfig.UpdatePersonInfo.URL_UPDATE_INFO;
        Map<String, String> maps = new HashMap<>();
        if (entity.getNickName()!=null){
            maps.put("nickName",entity.getNickName());
        }
        if (entity.getSign()!=null){
            maps.put("sign",entity.getSign());
        }
        if (entity.getSex()!=null){
            maps.put("sex",entity.getSex());
        }
        // The photo is logged before its null check, so a null photo shows up in the log as
        // "null".
        Log.d("devuser", "postNewUserInfo: "+entity.getPhoto());
        if (entity.getPhoto()!=null){
            maps.put("photo",entity.getPhoto());
        }
        maps.put("token", UserPreferences.getToken());
        ApiClient.postNewInfoToServer(Appli.getContext(), maps, url).subscribe(
                userInfoEntity -> {
                    updateUserInfoListlistener.onSuccess();
                },
                throwable -> {
                    updateUserInfoListlistener.onFailure();
                }
        );
    }
}
