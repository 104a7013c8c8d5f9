/*
 * Pairs a view and presenter for a paged list of ScenceEntity.MsgEntity items. loadScenceDatas
 * takes an isLoadMore flag that the first-load callbacks also carry. laodMoreScenceData takes a
 * message id and is matched by the separate load-more callbacks.
 */
package com.renrivio.caviar.contract;

import com.renrivio.caviar.model.entity.scence.ScenceEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

import java.util.ArrayList;

public class ScenceContract {

    public interface View extends BaseView<Presenter> {
        void onLoadScenceSuccess(ArrayList<ScenceEntity.MsgEntity> arrayList, boolean isLoadMore);
        void onLoadScenceFailed(boolean isLoadMore);
        void showLoadingView();
        void dismissLoaingView();
        void onLoadMoreScenceSuccess(ArrayList<ScenceEntity.MsgEntity> arrayList);
        void onLoadMoreScenceFailed();
    }

    public interface Presenter extends BasePresenter {
        void loadScenceDatas(boolean isLoadMore);
        void laodMoreScenceData(String msgId);
    }
}
