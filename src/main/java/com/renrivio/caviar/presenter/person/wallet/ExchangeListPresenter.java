/*
 * Requests the list of exchange options for the current user and shows it. getDExchangeList sends
 * only the stored token to ApiClient.getExchangeList and passes a successful reply to
 * getExchangeListSuccess; start does nothing.
 */
package com.renrivio.caviar.presenter.person.wallet;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.person.wallet.ExchangeListContract;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class ExchangeListPresenter implements ExchangeListContract.Presenter {
    private ExchangeListContract.View exchangeView;

    public ExchangeListPresenter(ExchangeListContract.View exchangeView) {
        this.exchangeView = exchangeView;
    }

    @Override
    public void getDExchangeList() {
        Map<String, String> param = new HashMap<>();
        // The token read from UserPreferences at call time is the only parameter sent.
        param.put("token", UserPreferences.getToken());
        ApiClient.getExchangeList(Appli.getContext(), param, NetConfig.ExchangeList.URL_EXCHANGE_LIST)
                .subscribe(exchangeListEntity -> {
                    exchangeView.getExchangeListSuccess(exchangeListEntity);
                }, throwable -> {

                });
    }

    @Override
    public void start() {

    }
}
