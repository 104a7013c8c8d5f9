/*
 * Pairs a View with a Presenter. The Presenter takes either an AuthenticateEntity or an
 * AuthenticateOrgEntity, and the View has only two methods with no arguments, so nothing from a
 * result reaches it as data.
 */
package com.renrivio.caviar.contract.person;

import com.renrivio.caviar.model.entity.person.AuthenticateEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateOrgEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

public interface AuthenticateContract {

    interface View extends BaseView<Presenter> {
        void postAuthenticateSuccess();

        void postAuthenticateFailed();
    }

    interface Presenter extends BasePresenter {
        void addAuthenticate(AuthenticateEntity entity);

        void addAuthenticateOrg(AuthenticateOrgEntity entity);
    }
}
