/*
 * The Presenter's getLevelConfig takes no arguments, yet the View's single callback receives two
 * entities together: a UserLevelConfigEntity and a UserPropertyEntity.
 */
package com.renrivio.caviar.contract.person.wallet;

import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.widget.base.BasePresenter;

public interface UserLevelConfigContract {
    interface View {
        void getLevelConfigSuccess(UserLevelConfigEntity configEntity, UserPropertyEntity propertyEntity);
    }

    interface Presenter extends BasePresenter {
        void getLevelConfig();
    }
}
