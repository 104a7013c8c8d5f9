/*
 * Sends the caller's token to the property-info endpoint, then hands the parsed entity to the
 * listener's onSuccess, or calls onFailure if the request errors.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户资产 (balance, level and rights) of the signed-in user.
 */
public class WalletPropertyModelImpl implements PersonImpls.PropertyInfoModel {
    /**
     * The presenters pass the user's token.
     */
    @Override
    public void getPropertyData(String token, final PersonImpls.onGetPropertyInfolistener listener) {
        Map<String, String> maps = new HashMap<>();
        // The token is the only parameter; HashMap accepts a null value, so a null token is put in
        // as is.
        maps.put(NetConfig.PropertyInfo.PARAMS_PROPERTY_INFO_TOKEN, token);
        String url = NetConfig.PropertyInfo.URL_PROPERTY_INFO;
        ApiClient.getPersonProperty(Appli.getContext(), maps, url).subscribe(
                userPropertyEntity -> {
                    listener.onSuccess(userPropertyEntity);
                },
                throwable -> {
                    // onFailure takes no arguments, so the throwable is not passed on.
                    listener.onFailure();
                }
        );
    }
}
