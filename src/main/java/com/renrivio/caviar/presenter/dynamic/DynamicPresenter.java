/*
 * Loads a feed of moments for a DynamicContract view, first from a local database cache and then
 * from the server, and reports every outcome through the view's callbacks. Each server request
 * sends the token from UserPreferences together with paging values supplied by the view. initData
 * starts the first load, refreshDynamicData reloads, and loadDynamicData fetches older pages. Any
 * non-empty server list is saved through DBDynamicManger, so a later cache load can show it. Once
 * the constructor runs, the view and the presenter hold references to each other.
 */
package com.renrivio.caviar.presenter.dynamic;

import android.content.Context;

import com.renrivio.caviar.contract.DynamicContract;
import com.renrivio.caviar.model.db.dynamic.DBDynamicManger;
import com.renrivio.caviar.model.entity.dyanmic.DynamicListEntity;
import com.renrivio.caviar.model.entity.dyanmic.DynamicMsgCountEntity;
import com.renrivio.caviar.model.entity.dyanmic.MomentsEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.widget.base.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class DynamicPresenter implements DynamicContract.Presenter {

    /**
     * Passed to every ApiClient request.
     */
    private Context mContext;

    /**
     * Receives every result and loading-state change, and is set once in the constructor.
     */
    private DynamicContract.View mWelcomeView;

    public DynamicPresenter(DynamicContract.View welcomeView, Context context) {
        mWelcomeView = welcomeView;
        mContext = context;
        // Registers this presenter with the view, which creates the two-way link between them.
        welcomeView.setPresenter(this);
    }

    /**
     * Does nothing, so loading begins only when the view calls initData.
     */
    @Override
    public void start() {

    }

    @Override
    public void initData(String count, String lastId) {
        // Either a non-empty cache result or the first server response can clear this.
        mWelcomeView.showLoadingView();
        reqUnReadDynamicMsg();  //请求首页是否有未读的消息
        loadCahceDynamicList();  //加载数据缓存，
        // None of the three calls waits for another's result.
        loadDynamicList(lastId, count, false);
    }

    @Override
    public void refreshDynamicData(String count, String lastId) {
        // Passing true leaves the loading view alone and marks results and failures as belonging
        // to a refresh.
        loadDynamicList(lastId, count, true);
    }

    @Override
    public void loadDynamicData(String count, String lastId) {
        // The public overload takes count before lastId, which is the reverse of the private one,
        // so the arguments here match its order.
        loadDynamicList(count, lastId);
    }

    private void loadCahceDynamicList() {
        DBDynamicManger.getInstance().getDbDynamic().asynLoadDynamicDatas()
                .subscribe(new Action1<ArrayList<MomentsEntity>>() {
                    @Override
                    public void call(ArrayList<MomentsEntity> momentsEntities) {
                        // A null list never reaches the view. An empty list is still forwarded,
                        // but the loading view stays visible.
                        if (momentsEntities != null) {
                            if (momentsEntities.size() > 0) {
                                mWelcomeView.dismissLoadingView();
                            }
                            mWelcomeView.onLoadDynamicCacheData(momentsEntities);
                            LogUtils.v("DynamicPresenter", "size=" + momentsEntities.size());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A cache read failure is reported through the same callback as a failed
                        // page load.
                        mWelcomeView.onLoadMoreFiled();
                    }
                });
    }

    /**
     * 加载历史动态
     */
    public void loadDynamicList(String count, String lastId) {
        String token = UserPreferences.getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("lastId", lastId);
        params.put("count", count);
        ApiClient.getDynamicList(mContext, params, NetConfig.Dynamic.URL_DYNAMIC_LIST)
                .subscribe(new Action1<DynamicListEntity>() {
                    @Override
                    public void call(DynamicListEntity dynamicListEntity) {
                        if (!CheckUtil.isEmpty(dynamicListEntity) && !CheckUtil.isEmpty(dynamicListEntity.getMsg())
                                && !CheckUtil.isEmpty(dynamicListEntity.getMsg().getMoments())) {
                            ArrayList<MomentsEntity> mMomentsEntity = dynamicListEntity.getMsg().getMoments();
                            // Only a page with at least one moment is cached and handed to
                            // onLoadMoreSuccess. A missing response, msg or moments list, or an
                            // empty page, goes to onLoadMoreFiled. The loading view is never
                            // touched here.
                            if (mMomentsEntity.size() > 0) {
                                DBDynamicManger.getInstance().getDbDynamic().asynSaveDynamicDatas(mMomentsEntity);
                                mWelcomeView.onLoadMoreSuccess(mMomentsEntity);
                            }else{
                                mWelcomeView.onLoadMoreFiled();
                            }
                        } else {
                            mWelcomeView.onLoadMoreFiled();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mWelcomeView.onLoadMoreFiled();
                    }
                });
    }

    /**
     * 加载最新动态
     */
    private void loadDynamicList(String lastId, String count, final boolean isRefresh) {
        String token = UserPreferences.getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("lastId", lastId);
        params.put("count", count);
        ApiClient.getDynamicList(mContext, params, NetConfig.Dynamic.URL_DYNAMIC_LIST)
                .subscribe(new Action1<DynamicListEntity>() {
                    @Override
                    public void call(DynamicListEntity dynamicListEntity) {
                        // On the first load, any delivered response clears the loading view, even
                        // one without moments. A thrown error skips this step.
                        if (!isRefresh) {
                            mWelcomeView.dismissLoadingView();
                        }
                        if (!CheckUtil.isEmpty(dynamicListEntity) && !CheckUtil.isEmpty(dynamicListEntity.getMsg())
                                && !CheckUtil.isEmpty(dynamicListEntity.getMsg().getMoments())) {
                            ArrayList<MomentsEntity> mMomentsEntity = dynamicListEntity.getMsg().getMoments();
                            // The list is saved for the next cache load before the view receives
                            // it.
                            DBDynamicManger.getInstance().getDbDynamic().asynSaveDynamicDatas(mMomentsEntity);
                            mWelcomeView.onLoadDynamicSuccess(mMomentsEntity, isRefresh);
                        } else {
                            // isRefresh is forwarded on both failure paths, so the view can tell a
                            // failed refresh from a failed first load.
                            mWelcomeView.onLoadDynamicFailed(isRefresh);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mWelcomeView.onLoadDynamicFailed(isRefresh);
                    }
                });
    }

    /**
     * 请求未读的消息
     */
    private void reqUnReadDynamicMsg() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", UserPreferences.getToken());
        ApiClient.reqUnReadDynamicMsg(mContext, paramsMap, NetConfig.Dynamic.URL_UNREAD_MSG)
                .subscribe(new Action1<DynamicMsgCountEntity>() {
                    @Override
                    public void call(DynamicMsgCountEntity dynamicMsgEntity) {
                        int msgCount = dynamicMsgEntity.getMsg().getCount();
                        // A count of zero or less leaves the unread indicator as it is.
                        if (msgCount > 0) {
                            mWelcomeView.setDynamicUnreadMsgView(msgCount);
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failed request is ignored, and the unread indicator stays unchanged.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 删除动态
     * @param momentsId   动态Id
     */
    private void delDynamic(String momentsId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", UserPreferences.getToken());
        paramsMap.put("momentsId", momentsId);
        // Sends the moment id with the token. Neither success nor failure is reported to the view.
        ApiClient.postDeleteDynamic(mContext, paramsMap, NetConfig.Dynamic.URL_DEL_DYNAMIC)
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

}
