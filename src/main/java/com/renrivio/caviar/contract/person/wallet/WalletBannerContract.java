/*
 * The Presenter declares no methods beyond BasePresenter. The plain View has a success method
 * taking a WalletBannerEntity and a failure method that takes no arguments.
 */
package com.renrivio.caviar.contract.person.wallet;

import com.renrivio.caviar.model.entity.person.WalletBannerEntity;
import com.renrivio.caviar.widget.base.BasePresenter;

public interface WalletBannerContract {

    interface View {
        void getWalletBannerSuccess(WalletBannerEntity walletBannerEntity);

        void getWalletBannerFailed();
    }

    interface Presenter extends BasePresenter {

    }
}
