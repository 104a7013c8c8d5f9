/*
 * Posts one life record to the server, sending only its non-null fields plus the stored login
 * token, and reports the result through the listener. The request goes through
 * ApiClient.postLifeToServer, and lambdas map an emitted item to onAddLifeSuccess and an error to
 * onAddLifeFailure.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.entity.person.LifeEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加生活内容接口
 */
public class PersonAddLifeModelmpl implements PersonImpls.AddLifeModel{
    @Override
    public void postAddLife(LifeEntity.Life mAddLifeEntity, final PersonImpls.onAddLifeListener mOnAddLifeListener) {
        // Each field is optional; a null getter result leaves that key out of the request.
        Map<String,String> param = new HashMap<>();
        if (mAddLifeEntity.getName() != null){
            param.put("name",mAddLifeEntity.getName());
        }
        if (mAddLifeEntity.getBirthday() != null){
            param.put("birthday",mAddLifeEntity.getBirthday());
        }
        if (mAddLifeEntity.getHeight() != null){
            param.put("height",mAddLifeEntity.getHeight());
        }
        if (mAddLifeEntity.getAddr() != null){
            param.put("addr",mAddLifeEntity.getAddr());
        }
        if (mAddLifeEntity.getProfile() != null){
            param.put("profile",mAddLifeEntity.getProfile());
        }
        if (mAddLifeEntity.getFilm() != null){
            param.put("film",mAddLifeEntity.getFilm());
        }
        if (mAddLifeEntity.getPhoto() != null){
            param.put("photo",mAddLifeEntity.getPhoto());
        }
        // Added last, so the token always comes from user preferences, whatever the entity holds.
        param.put("token", UserPreferences.getToken());
        // Any emitted item counts as success and its body is ignored; the listener is called
        // without a null check.
        ApiClient.postLifeToServer(Appli.getContext(), param, NetConfig.addPersonLife.URL_UPDATE_INFO)
                .subscribe(baseEntity -> mOnAddLifeListener.onAddLifeSuccess(), throwable -> mOnAddLifeListener.onAddLifeFailure());
    }
}
