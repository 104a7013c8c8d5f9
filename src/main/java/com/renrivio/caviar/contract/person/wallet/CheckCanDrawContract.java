/*
 * The Presenter's getControlState takes no arguments, and the plain View receives one
 * DrawControlEntity through displayResult.
 */
package com.renrivio.caviar.contract.person.wallet;

import com.renrivio.caviar.model.entity.person.DrawControlEntity;
import com.renrivio.caviar.widget.base.BasePresenter;

public interface CheckCanDrawContract {
    interface View {
        void displayResult(DrawControlEntity entity);

    }

    interface Presenter extends BasePresenter {
        void getControlState();

    }
}
