/*
 * Links a View and a Presenter. upLoadHeadPhoto takes a file path and the View's
 * upLoadHeadPhotoSuccess takes a URL string, while postNewInfoToServer and updateLocalInfo both
 * take a UserInfoEntity.
 */
package com.renrivio.caviar.contract.person;

import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

public interface EditUserInfoContract {

    interface View extends BaseView<Presenter> {

        void upLoadHeadPhotoSuccess(String headUrl);

        void updateInfoSuccess();

    }

    interface Presenter extends BasePresenter {

        void upLoadHeadPhoto(String path);

        void postNewInfoToServer(UserInfoEntity entity);

        void updateLocalInfo(UserInfoEntity entity);
    }
}
