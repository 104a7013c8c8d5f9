/*
 * Loads the product list for a given type by sending the type and the stored token to ApiClient,
 * then relays the returned entity, or a failure with no details, to the listener.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class WalletGetProductsImpl implements PersonImpls.getProductsModel{
    @Override
    public void getProducts(final int type, PersonImpls.onProductsListener getProductsListener) {
        Map<String, String> maps = new HashMap<>();
        // The int type is sent as its decimal string, so 2 becomes "2"; there is no range check,
        // so negative values are sent too.
        maps.put("type", ""+type);
        maps.put("token", UserPreferences.getToken());
        String url = NetConfig.Products.URL_PRODUCTS;
        ApiClient.getProductList(Appli.getContext(), maps, url).subscribe(
                productEntity -> {
                    getProductsListener.onSuccess(productEntity);
                },
                throwable -> {
                    getProductsListener.onFailure();
                }
        );
    }
}
