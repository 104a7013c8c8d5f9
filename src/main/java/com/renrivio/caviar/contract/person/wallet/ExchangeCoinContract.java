/*
 * The Presenter passes id, number and account all as Strings. The View has a success method that
 * takes an ExchangeCoinEntity and a failure method that takes no data.
 */
package com.renrivio.caviar.contract.person.wallet;

import com.renrivio.caviar.model.entity.person.ExchangeCoinEntity;
import com.renrivio.caviar.widget.base.BasePresenter;

public interface ExchangeCoinContract {
    interface View {
        void exchangeCoinSuccess(ExchangeCoinEntity entity);

        void exchangeCoinFailed();
    }

    interface Presenter extends BasePresenter {
        void exchangeCoin(String id, String number,String account);
    }
}
