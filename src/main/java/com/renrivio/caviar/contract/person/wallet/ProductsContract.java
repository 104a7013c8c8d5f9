/*
 * The Presenter takes an int productType, and the plain View receives one ProductEntity through
 * disPlayView.
 */
package com.renrivio.caviar.contract.person.wallet;

import com.renrivio.caviar.model.entity.person.ProductEntity;
import com.renrivio.caviar.widget.base.BasePresenter;

public interface ProductsContract {

    interface View {
        void disPlayView(ProductEntity entity);
    }

    interface Presenter extends BasePresenter {
        void getProducts(int productType);

    }
}
