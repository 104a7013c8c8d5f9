package com.renrivio.caviar.presenter.dynamic;

import android.content.Context;

import com.renrivio.caviar.contract.DynamicContract;
import com.renrivio.caviar.model.db.dynamic.DBDynamicManger;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态详情 的 具体业务处理: the moment from the local cache and from the server, and liking it.
 */
public class DynamicDeatilsPresenter implements DynamicContract.DynamicDetailsPresenter {
    private Context mContext;
    private DynamicContract.DynamicDetailsView mDetailsView;

    public DynamicDeatilsPresenter(Context context, DynamicContract.DynamicDetailsView detailsView) {
        mContext = context;
        mDetailsView = detailsView;
        // The view gets its presenter here, so it is wired as soon as the presenter is built.
        mDetailsView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * A moment that is not cached reports nothing; the server answer follows anyway.
     */
    @Override
    public void loadCacheDynamicDetails(String momentsId) {
        DBDynamicManger.getInstance().getDbDynamic().asynQueryByIdDynamicDatas(momentsId).subscribe(momentsEntity -> {
            if (momentsEntity != null) {
                mDetailsView.onLoadDynamicMsgSuccess(momentsEntity);
            }
        }, throwable -> {
        });
    }

    @Override
    public void loadDynamicDetails(String momentsId) {
        Map<String, String> params = new HashMap<>();
        params.put(NetConfig.Dynamic.KEY_TOKEN, UserPreferences.getToken());
        params.put(NetConfig.Dynamic.KEY_MOMENTSID, momentsId);
        ApiClient.getDynamicDeatils(mContext, params, NetConfig.Dynamic.URL_GET_SINGLE_DYNAMIC).subscribe(dynamicDeatilsEntity -> {
                    if (dynamicDeatilsEntity != null && dynamicDeatilsEntity.isOk() && dynamicDeatilsEntity.getMsg() != null) {
                        mDetailsView.onLoadDynamicMsgSuccess(dynamicDeatilsEntity.getMsg());
                    } else {
                        mDetailsView.onLoadDynamicMsgFailed();
                    }
                }
                , throwable -> mDetailsView.onLoadDynamicMsgFailed());
    }

    /**
     * isLiked is the state before the tap: a liked moment is un-liked, any other is liked. The
     * view hears the new state only when the server agrees; otherwise the details are reloaded so
     * the view shows the server's state again.
     */
    @Override
    public void performeVote(int likeCount, String momentsId, boolean isLiked) {
        Map<String, String> params = new HashMap<>();
        params.put(NetConfig.Dynamic.KEY_TOKEN, UserPreferences.getToken());
        params.put(NetConfig.Dynamic.KEY_MOMENTSID, momentsId);
        String url = isLiked ? NetConfig.Dynamic.URL_CANCEL_PRAISE : NetConfig.Dynamic.URL_PRAISE;
        ApiClient.reqUtils(mContext, params, url).subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isOk()) {
                        mDetailsView.setPraiseStatus(!isLiked);
                    } else {
                        loadDynamicDetails(momentsId);
                    }
                }
                , throwable -> loadDynamicDetails(momentsId));
    }

    /**
     * Writes the new like state and count into the cached moment, so the feed shows them too.
     */
    @Override
    public void onLikeCount(boolean isLike, int likeCount, String momentsId) {
        DBDynamicManger.getInstance().getDbDynamic().asynUpdatePraisestatus(isLike ? "1" : "0", momentsId);
        DBDynamicManger.getInstance().getDbDynamic().asynUpDatePraiseCount(likeCount, momentsId);
    }
}
