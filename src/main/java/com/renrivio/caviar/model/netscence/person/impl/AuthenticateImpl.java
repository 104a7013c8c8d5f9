/*
 * Submits real-name verification, for a person or an organisation, to the authenticate endpoint.
 * Each method copies the non-null entity fields into a form map under the server's keys, adds the
 * stored login token and a document type, and posts the map through ApiClient.postDeclare. The
 * subscription turns an emitted BaseEntity into onSuccess and an error into onFailure. Both
 * methods call the listener without a null check, so callers must pass one.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.entity.person.AuthenticateEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateOrgEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.widget.base.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 实名认证接口
 */
public class AuthenticateImpl implements PersonImpls.postAuthenticateModel{
    @Override
    public void postAuthenticate(AuthenticateEntity mAuthenticateEntity, final PersonImpls.onAuthenticateListener onAuthenticateListener) {
        // Null fields are skipped rather than stored, so a missing value means the key is absent
        // from the request.
        Map<String,String> param = new HashMap<>();
        if (mAuthenticateEntity.getName() != null){
            param.put("name",mAuthenticateEntity.getName());
        }
        if (mAuthenticateEntity.getPhone() != null){
            param.put("phone",mAuthenticateEntity.getPhone());
        }
        if (mAuthenticateEntity.getIdcard() != null){
            param.put("idCard", mAuthenticateEntity.getIdcard());
        }
        if (mAuthenticateEntity.getExample() != null){
            param.put("company",mAuthenticateEntity.getExample());
        }
        if (mAuthenticateEntity.getCompany() != null){
            param.put("token",mAuthenticateEntity.getCompany());
        }
        if (mAuthenticateEntity.getDesc() != null){
            param.put("desc",mAuthenticateEntity.getDesc());
        }
        if (mAuthenticateEntity.getFrontImg() != null){
            param.put("idPhotoFront",mAuthenticateEntity.getFrontImg());
        }
        if (mAuthenticateEntity.getBackImg() != null){
            param.put("idPhotoBack",mAuthenticateEntity.getBackImg());
        }
        param.put("token", UserPreferences.getToken());
        param.put("type","2");
        //type : 证明文件类型：2-个人身份证；3-机构营业执照
        ApiClient.postDeclare(Appli.getContext(),param,NetConfig.Authenticate.URL_AUTHENTICATE)
                .subscribe(new Action1<BaseEntity>() {
                    // Any emitted BaseEntity counts as success; its contents are not inspected
                    // here.
                    @Override
                    public void call(BaseEntity baseEntity) {
                        onAuthenticateListener.onSuccess();
                    }
                }, new Action1<Throwable>() {
                    // The Throwable is dropped, so the listener learns only that the request
                    // failed, not why.
                    @Override
                    public void call(Throwable throwable) {
                        onAuthenticateListener.onFailure();
                    }
                });
    }

    @Override
    public void postAuthenticateOrg(AuthenticateOrgEntity mAuthenticateOrgEntity, final PersonImpls.onAuthenticateListener onAuthenticateListener) {
        // The organisation form uses different keys from the personal one: the address goes as
        // "location" and the image as "photo".
        Map<String,String> param = new HashMap<>();
        if (mAuthenticateOrgEntity.getOrgName() != null){
            param.put("orgName",mAuthenticateOrgEntity.getOrgName());
        }
        if (mAuthenticateOrgEntity.getOrgAddr() != null){
            param.put("location",mAuthenticateOrgEntity.getOrgAddr());
        }
        if (mAuthenticateOrgEntity.getHolderName() != null){
            param.put("holderName",mAuthenticateOrgEntity.getHolderName());
        }
        if (mAuthenticateOrgEntity.getHolderPhone() != null){
            param.put("holderPhone",mAuthenticateOrgEntity.getHolderPhone());
        }
        if (mAuthenticateOrgEntity.getOrgDesc() != null){
            param.put("desc",mAuthenticateOrgEntity.getOrgDesc());
        }
        if (mAuthenticateOrgEntity.getOrgImg() != null){
            param.put("photo",mAuthenticateOrgEntity.getOrgImg());
        }
        // The token is read from stored user preferences, not from the entity, so the user must be
        // logged in before calling.
        param.put("token", UserPreferences.getToken());
        param.put("type","3");
        //type : 证明文件类型：2-个人身份证；3-机构营业执照
        ApiClient.postDeclare(Appli.getContext(),param,NetConfig.Authenticate.URL_AUTHENTICATE)
                .subscribe(new Action1<BaseEntity>() {
                    // Like the personal variant, success depends only on an item being emitted.
                    @Override
                    public void call(BaseEntity baseEntity) {
                        onAuthenticateListener.onSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onAuthenticateListener.onFailure();
                    }
                });
    }
}
