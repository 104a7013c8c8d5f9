/*
 * The Presenter extends no interface, not even BasePresenter, while the View is a BaseView typed
 * to it.
 */
package com.renrivio.caviar.contract.person.wallet;

import com.renrivio.caviar.widget.base.BaseView;

public interface UploadImgContract {

    interface Presenter{
        void reqUploadImg(final String path);
    }

    interface View extends BaseView<Presenter>{
        void upLoadImgSuccess(final String bitmap_url);
    }
}
