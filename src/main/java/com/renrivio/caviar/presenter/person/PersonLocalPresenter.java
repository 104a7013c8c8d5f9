/*
 * Fills the personal info view from locally stored user data with no network call: start reads
 * UserPreferences.getUserInfo and passes it straight to the view.
 */
package com.renrivio.caviar.presenter.person;

import com.renrivio.caviar.contract.person.PersonInfoLocalContract;
import com.renrivio.caviar.util.cache.UserPreferences;

/**
 * description: 个人中心个人信息
 */
public class PersonLocalPresenter implements PersonInfoLocalContract.Presenter {

    private PersonInfoLocalContract.View localInfoView;

    public PersonLocalPresenter(PersonInfoLocalContract.View localInfoView) {
        this.localInfoView = localInfoView;
    }

    @Override
    public void start() {
        localInfoView.disPlayLocalInfo(UserPreferences.getUserInfo());
    }
}
