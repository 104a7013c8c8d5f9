/*
 * Asks the server whether the current user may withdraw and hands the reply to the view.
 * getControlState builds a map holding only the token, calls ApiClient.checkCanDraw with the
 * application context, and passes a successful entity to displayResult; start does nothing.
 */
package com.renrivio.caviar.presenter.person.wallet;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.person.wallet.CheckCanDrawContract;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class DrawControlPresenter implements CheckCanDrawContract.Presenter{
    /**
     * View supplied at construction; every successful reply goes to it.
     */
    private CheckCanDrawContract.View checkView;

    public DrawControlPresenter(CheckCanDrawContract.View checkView){
        this.checkView = checkView;
    }
    @Override
    public void start() {

    }

    @Override
    public void getControlState() {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        ApiClient.checkCanDraw(Appli.getContext(),param, NetConfig.CheckCanDraw.URL_CHECKCANDRAW)
                .subscribe(checkCanDrawEntity -> {
                    checkView.displayResult(checkCanDrawEntity);
                },throwable -> {

                });
    }
}
