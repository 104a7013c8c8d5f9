/*
 * Passes personal or organisation authentication data from the view to an AuthenticateImpl model.
 * Both add methods register this presenter as the listener, so a success from either request
 * reaches the view through the same postAuthenticateSuccess call.
 */
package com.renrivio.caviar.presenter.person;

import com.renrivio.caviar.contract.person.AuthenticateContract;
import com.renrivio.caviar.model.entity.person.AuthenticateEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateOrgEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.AuthenticateImpl;

/**
 * Function: 认证处理类
 */
public class AuthenticatePresenter implements AuthenticateContract.Presenter, PersonImpls.onAuthenticateListener {
    private AuthenticateContract.View authenticateView;
    private PersonImpls.postAuthenticateModel authenticateModel;

    public AuthenticatePresenter(AuthenticateContract.View authenticateView) {
        this.authenticateView = authenticateView;
        this.authenticateModel = new AuthenticateImpl();
    }

    @Override
    public void addAuthenticate(AuthenticateEntity authenticateEntity) {
        authenticateModel.postAuthenticate(authenticateEntity, this);
    }

    @Override
    public void addAuthenticateOrg(AuthenticateOrgEntity authenticateOrgEntity) {
        // Shares the onSuccess callback with addAuthenticate, so the view gets the same signal for
        // either kind of submission.
        authenticateModel.postAuthenticateOrg(authenticateOrgEntity, this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onSuccess() {
        authenticateView.postAuthenticateSuccess();
    }

    @Override
    public void onFailure() {

    }
}
