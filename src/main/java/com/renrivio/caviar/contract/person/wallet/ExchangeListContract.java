/*
 * The Presenter's single getter takes no arguments. The View pairs a success method carrying an
 * ExchangeListEntity with a failure method that takes no arguments.
 */
package com.renrivio.caviar.contract.person.wallet;

import com.renrivio.caviar.model.entity.person.ExchangeListEntity;
import com.renrivio.caviar.widget.base.BasePresenter;

public interface ExchangeListContract {
    interface View {
        void getExchangeListSuccess(ExchangeListEntity entity);

        void getExchangeListFailed();
    }

    interface Presenter extends BasePresenter {
        void getDExchangeList();
    }
}
