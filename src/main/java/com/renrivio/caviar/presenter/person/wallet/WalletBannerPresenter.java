/*
 * Loads the wallet banner when start() is called. It requests the banner with the stored token and
 * reports either the entity or a failure to the view. Each start call issues a new request.
 */
package com.renrivio.caviar.presenter.person.wallet;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.person.wallet.WalletBannerContract;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public class WalletBannerPresenter implements WalletBannerContract.Presenter {
    private WalletBannerContract.View bannerView;
    public WalletBannerPresenter(WalletBannerContract.View bannerView) {
        this.bannerView=bannerView;
    }

    @Override
    public void start() {
        // The token is read from preferences on each call, so repeated starts use the current
        // value.
        Map<String,String>params=new HashMap<>();
        params.put("token",UserPreferences.getToken());
        ApiClient.getWalletBanner(Appli.getContext(),params,NetConfig.WalletBanner.URL_WALLETBANNER).subscribe((walletBannerEntity)->{
            bannerView.getWalletBannerSuccess(walletBannerEntity);
        },(error)->{
            bannerView.getWalletBannerFailed();
        });
    }
}
