/*
 * Fetches the verification status for a user id and passes the parsed AuthenticateInfoEntity
 * straight to the listener. The request carries the stored token and the uid and goes through
 * ApiClient.getOauth. An error reaches the listener only as onFailure.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 实名认证状态查询接口
 */
public class PersonAuthenticateInfoImpl implements PersonImpls.getAuthenticateInfoModel{
    @Override
    public void getAuthenticateInfo(String uid, final PersonImpls.onAuthenticateInfoListener onAuthenticateInfoListener) {
        Map<String,String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        // The uid is put as given, so a null uid becomes a null map value and is not skipped.
        param.put("userId",uid);
        // The observable is typed to AuthenticateInfoEntity, so the success callback receives the
        // parsed status directly, with no casting.
        ApiClient.getOauth(Appli.getContext(),param,NetConfig.AuthenticateInfo.URL_AUTHENTICATEINFO)
                .subscribe(new Action1<AuthenticateInfoEntity>() {
                    @Override
                    public void call(AuthenticateInfoEntity mAuthenticateInfoEntity) {
                        onAuthenticateInfoListener.onSuccess(mAuthenticateInfoEntity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error detail is discarded here.
                        onAuthenticateInfoListener.onFailure();
                    }
                });
    }
}
