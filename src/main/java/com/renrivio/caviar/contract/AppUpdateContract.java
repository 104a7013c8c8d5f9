/*
 * Pairs an app-update View and Presenter through the BaseView type parameter. The presenter is
 * asked to check for a new version with an int noTipsOneDay value, and the view is told either
 * that there is no update or given an AppUpdateEntity.
 */
package com.renrivio.caviar.contract;

import com.renrivio.caviar.model.entity.AppUpdateEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

/**
 * @TODO AppUpdateContract
 */
public interface AppUpdateContract {
    interface View extends BaseView<Presenter> {
        /**
         * 当前没有更新
         */
        void noUpdate();

        /**
         * 更新状态的UI
         */
        void updateStatus(AppUpdateEntity appUpdateEntity);
    }

    interface Presenter extends BasePresenter {
        void initShuMeng();

        void checkVersionSetting(int noTipsOneDay);
        /**
         * 请求最新的App版本信息
         */
        void checkForNewVersion(int noTipsOneDay);


    }

}
