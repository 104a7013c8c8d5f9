/*
 * Posts a coin exchange request built from the exchange id, count and description, each included
 * only when non-null, plus the stored token. The result entity goes to onSuccess and any error
 * goes to onFailure.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class WalletExchangeCoinImpl implements PersonImpls.postExchangeCoinModel {
    @Override
    public void postExchangeCoin(String exchangeId, String count, String desc, PersonImpls.onExchangeCoinListener onExchangeCoinListener) {
        final Map<String, String> maps = new HashMap<>();
        if (exchangeId!=null)
            maps.put("exchangeId",exchangeId);
        // count arrives as a string, so no numeric or range check is applied here; an empty or
        // non-numeric value is sent as given.
        if (count!=null)
            maps.put("count",count);
        if (desc!=null)
            maps.put("desc",desc);
        maps.put("token", UserPreferences.getToken());
        final String url = NetConfig.ExchangeCoin.URL_EXCHANGE_COIN;
        ApiClient.postExchangeCoin(Appli.getContext(), maps, url).subscribe(
                exchangeCoinEntity -> {
                    onExchangeCoinListener.onSuccess(exchangeCoinEntity);
                },
                throwable -> {
                    onExchangeCoinListener.onFailure();
                }
        );
    }
}
