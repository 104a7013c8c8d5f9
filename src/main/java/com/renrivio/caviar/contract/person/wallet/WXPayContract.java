/*
 * prePay takes four Strings, and on success the View receives a WXPrepayEntity, which is the same
 * type goPay takes as its argument.
 */
package com.renrivio.caviar.contract.person.wallet;

import com.renrivio.caviar.model.entity.person.WXPrepayEntity;
import com.renrivio.caviar.widget.base.BasePresenter;

public interface WXPayContract {
    interface View {
        void prePaySuccess(WXPrepayEntity entity);

        void prePayFailed();

    }

    interface Presenter extends BasePresenter {

        void prePay(String body, String detail, String total,String ip);

        void goPay(WXPrepayEntity entity);
    }
}
