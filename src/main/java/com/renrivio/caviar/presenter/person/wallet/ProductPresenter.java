/*
 * Forwards a product request of a given type to WalletGetProductsImpl and, acting as that model's
 * listener, passes the resulting ProductEntity to the view.
 */
package com.renrivio.caviar.presenter.person.wallet;

import com.renrivio.caviar.contract.person.wallet.ProductsContract;
import com.renrivio.caviar.model.entity.person.ProductEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.WalletGetProductsImpl;

public class ProductPresenter implements ProductsContract.Presenter, PersonImpls.onProductsListener {
    private ProductsContract.View proView;
    private PersonImpls.getProductsModel productsModel;

    public ProductPresenter(ProductsContract.View proView) {
        this.proView = proView;
        productsModel = new WalletGetProductsImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void getProducts(int type) {
        // Passing this as the listener routes the model's result back through onSuccess or
        // onFailure.
        productsModel.getProducts(type,this);
    }

    @Override
    public void onSuccess(ProductEntity productEntity) {
        proView.disPlayView(productEntity);
    }

    /**
     * A failure makes no view call, so the view keeps whatever it showed before.
     */
    @Override
    public void onFailure() {

    }
}
