/*
 * Provides the local-storage variant of the user-info model, taking only a listener, unlike the
 * remote variant.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.model.netscence.person.PersonImpls;

public class PersonInfoLocalModelImpl implements PersonImpls.UserInfoLocalModel {

    public PersonInfoLocalModelImpl() {
    }

    @Override
    public void getUserInfo(final PersonImpls.UserInfoLocalListener userInfoLocalListener) {//个人信息的本地数据请求

    }
}
