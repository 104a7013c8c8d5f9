/*
 * Fetches pages of scene entries through ApiClient and reports the results to a
 * ScenceContract.View. The constructor hands itself to the view. Callers then ask for the first
 * page with loadScenceDatas or a later page with laodMoreScenceData, and both send the stored user
 * token with a page size of 20. A response whose msg list is null counts as a failure, and so does
 * an error from the stream.
 */
package com.renrivio.caviar.presenter.scence;

import android.content.Context;

import com.renrivio.caviar.contract.ScenceContract;
import com.renrivio.caviar.model.entity.scence.ScenceEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//完成对场景数据的的获取和分发的任务
public class ScencePresenter implements ScenceContract.Presenter {

    private Context mContext;
    private ScenceContract.View mView;

    public ScencePresenter(Context context, ScenceContract.View view) {
        mContext = context;
        mView = view;

        view.setPresenter(this);
    }


    // 当需要主动刷新的时候,不展示加载动画

    @Override
    public void loadScenceDatas(boolean isRefresh) {
        // A refresh skips the loading view. isRefresh is passed on to the view callbacks so the
        // view can tell a refresh result from an initial load.
        if (!isRefresh) {
            mView.showLoadingView();
        }
        laodScenceData(isRefresh);
    }

    @Override
    public void start() {
    }

    // 加载场景数据

    private void laodScenceData(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put(NetConfig.Scence.KEY_TOKEN, UserPreferences.getToken());
        // The first page always starts at 0, so a refresh replaces data from the beginning rather
        // than continuing.
        params.put(NetConfig.Scence.KEY_START, "0");
        params.put(NetConfig.Scence.KEY_COUNT, "20");
        ApiClient.getScenceData(mContext, params, NetConfig.Scence.ULR_SCENCE).subscribe(scenceEntity -> {
            // The view gets only the msg list of the response; the rest of the entity is not
            // passed on.
            if (scenceEntity.getMsg() != null) {
                mView.dismissLoaingView();
                ArrayList<ScenceEntity.MsgEntity> msgEntitys = scenceEntity.getMsg();
                mView.onLoadScenceSuccess(msgEntitys, isRefresh);
            } else {
                mView.onLoadScenceFailed(isRefresh);
            }
        }, throwable -> {
            mView.dismissLoaingView();
            mView.onLoadScenceFailed(isRefresh);

        });
    }

    // 加载更多场景

    @Override
    public void laodMoreScenceData(String pageCount) {
        Map<String, String> params = new HashMap<>();
        params.put(NetConfig.Scence.KEY_TOKEN, UserPreferences.getToken());
        // pageCount is sent unchanged as the start value, so the caller decides where the next
        // page begins.
        params.put(NetConfig.Scence.KEY_START, pageCount);
        params.put(NetConfig.Scence.KEY_COUNT, "20");
        ApiClient.getScenceData(mContext, params, NetConfig.Scence.ULR_SCENCE).subscribe(scenceEntity -> {
            if (scenceEntity.getMsg() != null) {
                mView.dismissLoaingView();
                ArrayList<ScenceEntity.MsgEntity> msgEntitys = scenceEntity.getMsg();
                mView.onLoadMoreScenceSuccess(msgEntitys);
            } else {
                mView.onLoadMoreScenceFailed();
            }
        }, throwable -> {
            // The loading view is dismissed before the failure callback, so the view leaves the
            // loading state even when the request errors.
            mView.dismissLoaingView();
            mView.onLoadMoreScenceFailed();


        });
    }

}
