/*
 * The View extends the raw BaseView with no type argument, unlike the sibling contracts, and the
 * Presenter's single method takes no arguments.
 */
package com.renrivio.caviar.contract.person;

import com.renrivio.caviar.model.entity.person.LibertyEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

public interface LibertyContract {

    interface View extends BaseView {
        void disPlayView(LibertyEntity entity);
    }

    interface Presenter extends BasePresenter {
        void getMyLiberty();
    }
}
