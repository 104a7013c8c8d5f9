/*
 * Declares a plain View, not a BaseView, alongside a Presenter whose single method takes an int
 * type.
 */
package com.renrivio.caviar.contract.person;

import com.renrivio.caviar.widget.base.BasePresenter;

public interface FollowContract {
    interface View {
        void aboutFollowSuccess();
    }

    interface Presenter extends BasePresenter {
        void doAboutFollow(int type);
    }
}
