/*
 * Submits a coin exchange request through a model and reports the outcome to the view.
 * exchangeCoin passes the id, count and description to postExchangeCoin with this presenter as
 * listener, and the model's onSuccess or onFailure callback is relayed as exchangeCoinSuccess or
 * exchangeCoinFailed; start does nothing.
 */
package com.renrivio.caviar.presenter.person.wallet;

import com.renrivio.caviar.contract.person.wallet.ExchangeCoinContract;
import com.renrivio.caviar.model.entity.person.ExchangeCoinEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.WalletExchangeCoinImpl;

public class ExchangeCoinPresenter implements ExchangeCoinContract.Presenter, PersonImpls.onExchangeCoinListener {

    private PersonImpls.postExchangeCoinModel exchangeModel;
    private ExchangeCoinContract.View exchangeView;

    public ExchangeCoinPresenter(ExchangeCoinContract.View exchangeView) {
        this.exchangeView = exchangeView;
        // The model is created here, so each presenter has its own instance.
        exchangeModel = new WalletExchangeCoinImpl();
    }

    @Override
    public void exchangeCoin(String exchangeId, String count, String desc) {
        exchangeModel.postExchangeCoin(exchangeId, count, desc, this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onSuccess(ExchangeCoinEntity exchangeCoinEntity) {
        exchangeView.exchangeCoinSuccess(exchangeCoinEntity);
    }

    @Override
    public void onFailure() {
        exchangeView.exchangeCoinFailed();
    }
}
