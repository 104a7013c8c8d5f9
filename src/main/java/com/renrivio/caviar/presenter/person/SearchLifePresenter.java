/*
 * Fetches a user's life data through PersonSearchLifeImpl and passes the result to the view. The
 * presenter is its own listener, so the model calls back into onGetLifeSuccess. A failure produces
 * no view callback.
 */
package com.renrivio.caviar.presenter.person;

import com.renrivio.caviar.contract.person.SearchLifeContract;
import com.renrivio.caviar.model.entity.person.LifeEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.PersonSearchLifeImpl;

public class SearchLifePresenter implements SearchLifeContract.Presenter, PersonImpls.onSearchLifeListener {
    private SearchLifeContract.View lifeView;
    private PersonImpls.SearchLifeModel searchLifeModel;
    public SearchLifePresenter(SearchLifeContract.View lifeView) {
        this.lifeView = lifeView;
        searchLifeModel = new PersonSearchLifeImpl();
    }

    @Override
    public void getLifePresenter(String userId) {
        // Passing this ties the model's callbacks to this presenter's listener methods.
        searchLifeModel.getPersonLife(userId, this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onGetLifeSuccess(LifeEntity lifeEntity) {
        lifeView.disPlayLife(lifeEntity);
    }

    @Override
    public void onGetLifeFailure() {

    }
}
