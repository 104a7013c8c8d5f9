/*
 * The View is a BaseView typed to this contract's Presenter. Because getPropertyData takes no
 * arguments and returns void, the UserPropertyEntity reaches the View only through disPlayView.
 */
package com.renrivio.caviar.contract.person.wallet;

import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

public interface PropertyContract {

    interface View extends BaseView<Presenter> {
        void disPlayView(UserPropertyEntity entity);
    }

    interface Presenter extends BasePresenter {
        void getPropertyData();

    }
}
