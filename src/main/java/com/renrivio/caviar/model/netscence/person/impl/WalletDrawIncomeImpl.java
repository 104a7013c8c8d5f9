/*
 * Requests the user's withdrawable income with the stored token as the only parameter. It passes
 * the returned entity to the listener's onSuccess, or calls onFailure with no details on any
 * error.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class WalletDrawIncomeImpl implements PersonImpls.getDrawIncomesModel {
    @Override
    public void getDrawIncome(final PersonImpls.onDrawIncomeListener onDrawIncomeListener) {
        final Map<String, String> maps = new HashMap<>();
        maps.put("token", UserPreferences.getToken());
        final String url = NetConfig.DrawIncome.URL_DRAW_INCOME;
        // The Disposable returned by subscribe is not kept, so the request cannot be cancelled
        // from this class.
        ApiClient.postDrawIncomes(Appli.getContext(), maps, url).subscribe(
                drawIncomeEntity -> {
                    onDrawIncomeListener.onSuccess(drawIncomeEntity);
                },
                throwable -> {
                    onDrawIncomeListener.onFailure();
                }
        );
    }
}
