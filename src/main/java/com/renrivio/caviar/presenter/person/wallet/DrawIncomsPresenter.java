/*
 * Fetches the user's withdrawable income through a model object and forwards it to the view. The
 * presenter registers itself as the model's listener, so the model calls back onSuccess or
 * onFailure here, and onSuccess passes the entity to disPlayResult.
 */
package com.renrivio.caviar.presenter.person.wallet;

import com.renrivio.caviar.contract.person.wallet.DrawIncomesContract;
import com.renrivio.caviar.model.entity.person.DrawIncomeEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.WalletDrawIncomeImpl;

public class DrawIncomsPresenter implements DrawIncomesContract.Presenter, PersonImpls.onDrawIncomeListener {
    private PersonImpls.getDrawIncomesModel drawIncomesModel;
    private DrawIncomesContract.View incomeView;

    public DrawIncomsPresenter(DrawIncomesContract.View incomeView) {
        this.incomeView = incomeView;
        drawIncomesModel = new WalletDrawIncomeImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void drawMyIncoms() {
        // Passes this presenter as the callback, so the result arrives in onSuccess.
        drawIncomesModel.getDrawIncome(this);
    }

    @Override
    public void onSuccess(DrawIncomeEntity drawIncomeEntity) {
        incomeView.disPlayResult(drawIncomeEntity);
    }

    @Override
    public void onFailure() {

    }
}
