/*
 * Relays a follow request from the view to a PersonAboutFollowImpl model and reports the result
 * back. doAboutFollow registers this presenter as the callback, so a successful request reaches
 * the view through aboutFollowSuccess.
 */
package com.renrivio.caviar.presenter.person;

import com.renrivio.caviar.contract.person.FollowContract;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.PersonAboutFollowImpl;

public class AboutFollowPresenter implements FollowContract.Presenter, PersonImpls.onFollowListener {

    FollowContract.View view;
    private PersonImpls.doFollowModel doFollowModel;

    public AboutFollowPresenter(FollowContract.View view) {
        this.view = view;
        this.doFollowModel = new PersonAboutFollowImpl();
    }

    @Override
    public void start() {}

    @Override
    public void doAboutFollow(int position) {
        doFollowModel.postAboutFollow("", 1, this);
    }

    @Override
    public void onFollowSuccess() {
        view.aboutFollowSuccess();
    }

    @Override
    public void onFollowFailure() {

    }
}
