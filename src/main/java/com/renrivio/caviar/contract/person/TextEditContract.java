/*
 * The Presenter's initData takes a data type string, and the View's initComplete takes no
 * arguments, so no data comes back through it.
 */
package com.renrivio.caviar.contract.person;

import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

public interface TextEditContract {
    interface View extends BaseView<Presenter> {
        void initComplete();

    }

    interface Presenter extends BasePresenter {
        void initData(String dataType);

    }
}
