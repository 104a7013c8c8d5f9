/*
 * The Presenter's drawMyIncoms takes no arguments and returns nothing, and the plain View gets one
 * DrawIncomeEntity.
 */
package com.renrivio.caviar.contract.person.wallet;

import com.renrivio.caviar.model.entity.person.DrawIncomeEntity;
import com.renrivio.caviar.widget.base.BasePresenter;

public interface DrawIncomesContract {
    interface View {
        void disPlayResult(DrawIncomeEntity entity);

    }

    interface Presenter extends BasePresenter {
        void drawMyIncoms();

    }
}
