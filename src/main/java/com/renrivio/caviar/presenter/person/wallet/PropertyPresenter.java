/*
 * Fetches the user's property data through WalletPropertyModelImpl with the stored token. The
 * presenter registers itself as the listener and shows the returned entity on success.
 */
package com.renrivio.caviar.presenter.person.wallet;

import com.renrivio.caviar.contract.person.wallet.PropertyContract;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.WalletPropertyModelImpl;
import com.renrivio.caviar.util.cache.UserPreferences;

public class PropertyPresenter implements PersonImpls.onGetPropertyInfolistener, PropertyContract.Presenter {
    PropertyContract.View propertyView;

    private PersonImpls.PropertyInfoModel propertyInfoModel;
    public PropertyPresenter(PropertyContract.View propertyView) {
        this.propertyView=propertyView;
        propertyInfoModel = new WalletPropertyModelImpl();
    }

    @Override
    public void start() {

    }


    @Override
    public void getPropertyData() {
        // The token is read at call time, so a token stored after construction is still used.
        propertyInfoModel.getPropertyData(UserPreferences.getToken(), this);
    }

    @Override
    public void onSuccess(UserPropertyEntity propertyEntity) {
        propertyView.disPlayView(propertyEntity);
    }

    /**
     * Failure is not forwarded, so the view gets no call in that case.
     */
    @Override
    public void onFailure() {

    }
}
