/*
 * The Presenter adds no methods beyond BasePresenter, and the plain View takes a single
 * UserInfoEntity.
 */
package com.renrivio.caviar.contract.person;

import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.widget.base.BasePresenter;

public interface PersonInfoLocalContract {
    interface View{
        void disPlayLocalInfo(UserInfoEntity entity);

    }

    interface Presenter extends BasePresenter{
    }
}
