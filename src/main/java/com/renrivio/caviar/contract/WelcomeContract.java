/*
 * Pairs the start screen's view and presenter. checkLogin receives network availability as an
 * argument from the caller, and the view is given a title, a launch ad URL and whether to show
 * that ad.
 */
package com.renrivio.caviar.contract;

import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

/**
 * @TODO WelcomeContract
 */
public interface WelcomeContract {
    interface View extends BaseView<Presenter> {
        void displayTitle(String title);

        void onLoadLaunchAd(String launchUrl);

        void setShowLauncAd(boolean isShowLaunchAd);
    }
    interface Presenter extends BasePresenter {
        void initData();

        void reportDevice();

        void onDestory();

        void checkLogin(boolean isNetworkAvailable);
    }

}
