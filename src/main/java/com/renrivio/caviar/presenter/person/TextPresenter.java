/*
 * A text-edit presenter whose initData and start methods both do nothing.
 */
package com.renrivio.caviar.presenter.person;

import com.renrivio.caviar.contract.person.TextEditContract;

public class TextPresenter implements TextEditContract.Presenter {
    @Override
    public void initData(String type) {

    }

    @Override
    public void start() {

    }
}
