/*
 * Presenter for the liberty screen that keeps the view passed to its constructor; getMyLiberty
 * puts the token from UserPreferences into a new map under the key "token".
 */
package com.renrivio.caviar.presenter.person;

import com.renrivio.caviar.contract.person.LibertyContract;
import com.renrivio.caviar.util.cache.UserPreferences;

import java.util.HashMap;
import java.util.Map;

public class LibertyPresenter implements LibertyContract.Presenter {

    private LibertyContract.View libertyView;

    public LibertyPresenter(LibertyContract.View libertyView) {
        this.libertyView = libertyView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getMyLiberty() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPreferences.getToken());
    }
}
