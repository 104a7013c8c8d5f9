/*
 * Chains two requests so the view gets level configuration and property data together.
 * getLevelConfig fetches the configuration and stores it in a field. It then starts the property
 * request, with this presenter as listener, and onSuccess pairs the stored configuration with the
 * property entity in a single view call.
 */
package com.renrivio.caviar.presenter.person.wallet;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.person.wallet.UserLevelConfigContract;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.WalletPropertyModelImpl;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class UserLevelPresenter implements UserLevelConfigContract.Presenter,PersonImpls.onGetPropertyInfolistener {
    private UserLevelConfigContract.View levelConfigView;
    private WalletPropertyModelImpl propertyModelImpl;
    /**
     * Holds the configuration between the two requests; onSuccess reads it, so it must be set
     * before the property request starts.
     */
    private UserLevelConfigEntity userLevelConfigEntity;
    public UserLevelPresenter(UserLevelConfigContract.View levelConfigView) {
        this.levelConfigView=levelConfigView;
        propertyModelImpl=new WalletPropertyModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void getLevelConfig() {
        Map<String,String>param=new HashMap<>();
        param.put(NetConfig.LevelConfig.PARAMS_LEVEL_CONFIG_TOKEN,UserPreferences.getToken());
        // The property request starts only after the configuration succeeds; on a configuration
        // error no property request is made and the view is not called.
        ApiClient.getUserLevelConfig(Appli.getContext(),param,NetConfig.LevelConfig.URL_LEVEL_CONFIG).subscribe((userLevelConfigEntity)->{
            this.userLevelConfigEntity=userLevelConfigEntity;
            getProperty();
        },(error)->{
            LogUtils.e("","");
        });
    }
    /**
     * Called alone, this still triggers onSuccess with whatever configuration the field holds,
     * which is null if getLevelConfig never succeeded.
     */
    public void getProperty(){
        propertyModelImpl.getPropertyData(UserPreferences.getToken(),this);
    }

    @Override
    public void onSuccess(UserPropertyEntity propertyEntity) {
        levelConfigView.getLevelConfigSuccess(userLevelConfigEntity,propertyEntity);
    }

    @Override
    public void onFailure() {

    }
}
