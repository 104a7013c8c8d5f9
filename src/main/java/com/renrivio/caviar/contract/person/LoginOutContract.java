/*
 * Pairs a plain View with a Presenter, and the single method on each side takes no arguments.
 */
package com.renrivio.caviar.contract.person;

import com.renrivio.caviar.widget.base.BasePresenter;

public interface LoginOutContract {
    interface View {

        void disPlayView();
    }

    interface Presenter extends BasePresenter {
        void userExit();

    }
}
