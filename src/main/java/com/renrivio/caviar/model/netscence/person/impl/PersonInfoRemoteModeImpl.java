/*
 * Fetches a user's profile from the server, hands it to the listener, and then stores a reduced
 * copy in the local follower database. getUserInfo builds the userId and token parameter map and
 * subscribes to ApiClient.getUserInfo; on success it notifies the listener, then, when the
 * response carries a msg payload, copies selected profile fields into a PersonItemEntity.Person
 * and passes it to FllowerDbManger's addFllowerData. On error only onFailure is called and nothing
 * is stored.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.db.fllower.FllowerDbManger;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.entity.person.PersonItemEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class PersonInfoRemoteModeImpl implements PersonImpls.UserInfoRemoteModel {


    public PersonInfoRemoteModeImpl() {
    }

    @Override
    public void getUserInfo(String userId, String token, final PersonImpls.onGetUserInfoRemoteListener userInfoRemoteListener) {
        Map<String, String> param = new HashMap<>();
        if (userId != null && userId.length() > 0) {
            param.put("userId", userId);
        }
        if (token != null) {
            param.put("token", token);

        }
        String userInfo_url = NetConfig.UserInfo.URL_USER_INFO;
        ApiClient.getUserInfo(Appli.getContext(), param, userInfo_url)
                .subscribe(userInfoEntity -> {
                            // The listener is called before the local copy is written, so it does
                            // not wait on the database step.
                            userInfoRemoteListener.onSuccess(userInfoEntity);
                            if (userInfoEntity.getMsg() != null) {
                                UserInfoEntity userEntity = userInfoEntity.getMsg();
                                PersonItemEntity.Person person = new PersonItemEntity.Person();
                                // The person's level is filled from getLives, not from a level
                                // field.
                                person.setLevel(userEntity.getLives());
                                person.setSign(userEntity.getSign());
                                person.setSex(userEntity.getSex());
                                person.setUserId(userEntity.getId());
                                person.setPhoto(userEntity.getPhoto());
                                person.setNickName(userEntity.getNickName());
                                person.setIsFollow(userEntity.getIsFollow());
                                FllowerDbManger.getInstance().createFllowerManger().addFllowerData(person);
                            }

                        },
                        error -> userInfoRemoteListener.onFailure());
    }
}
