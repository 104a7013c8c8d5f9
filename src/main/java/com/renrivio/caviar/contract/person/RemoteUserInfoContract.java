/*
 * The Presenter takes the user id as a String, and the plain View receives one
 * UserRemoteInfoEntity in return.
 */
package com.renrivio.caviar.contract.person;

import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.widget.base.BasePresenter;

public interface RemoteUserInfoContract {
    interface View{
        void getUserInfoSuccess(UserRemoteInfoEntity entity);
    }

    interface Presenter extends BasePresenter{
        void getRemoteUser(String userId);
    }
}
