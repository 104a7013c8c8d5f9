/*
 * Loads one user's moments list from the server in pages and passes the results to the view. The
 * constructor registers this presenter with the view. After that, initData shows a loading view
 * and then requests the list, refreshDynamicData requests it without the loading view, and
 * loadDynamicData fetches the next page. Both request paths send the stored token, the user id
 * fixed at construction, a count and a lastId cursor. Each treats a null or empty response like a
 * network error, and on success hands the received moments to the dynamic database manager for
 * saving.
 */
package com.renrivio.caviar.presenter.person;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonDynamicPresenter implements DynamicContract.Presenter {

    private Context mContext;
    private DynamicContract.View mWelcomeView;
    /**
     * The user whose moments are requested; set once in the constructor and sent as userId on
     * every list request.
     */
    private String currentUserId;

    public PersonDynamicPresenter(DynamicContract.View welcomeView, Context context, String userId) {
        mWelcomeView = welcomeView;
        mContext = context;
        currentUserId = userId;
        // Registering here lets the view call back into this presenter as soon as it is
        // constructed.
        mWelcomeView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void initData(String count, String momentsId) {
        mWelcomeView.showLoadingView();
        // Passing false marks this as the first load, so the view's success and failure callbacks
        // can tell it apart from a pull-to-refresh.
        reqDynamicList(count, momentsId, false);
    }

    @Override
    public void refreshDynamicData(String count, String momentsId) {
        // No loading view is shown here; the true flag tells the view that the result belongs to a
        // refresh.
        reqDynamicList(count, momentsId, true);
    }

    @Override
    public void loadDynamicData(String count, String momentsId) {
        loadDynamicList(count, momentsId);
    }

    /**
     * 请求用户的动态列表
     */
    private void reqDynamicList(String count, String lastId, boolean isRefresh) {

        String token = UserPreferences.getToken();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("userId", currentUserId);
        paramsMap.put("count", count);
        // lastId is the paging cursor and is stored exactly as given; a HashMap also accepts a
        // null value here.
        paramsMap.put("lastId", lastId);

        ApiClient.getDynamicList(mContext, paramsMap, NetConfig.PersonDynamicList.URL_DYNAMIC_LIST)
                .subscribe(dynamicListEntity -> {
                    // A null entity, a missing msg or an empty moments list all reach the same
                    // failure callback as a thrown error, so the view cannot tell "no data" from
                    // "request failed".
                    if (CheckUtil.isEmpty(dynamicListEntity) || CheckUtil.isEmpty(dynamicListEntity.getMsg())
                            || CheckUtil.isEmpty(dynamicListEntity.getMsg().getMoments())) {//下拉刷新没有数据接口错误、没有数据等按照网络断开处理
                        mWelcomeView.onLoadDynamicFailed(isRefresh);
                        return;
                    }
                    ArrayList<MomentsEntity> mMomentsEntity = dynamicListEntity.getMsg().getMoments();
                    // The view is notified first, and then the same list is passed to the database
                    // manager for saving.
                    mWelcomeView.onLoadDynamicSuccess(mMomentsEntity, isRefresh);
                    // 成功之后保存动态
                    DBDynamicManger.getInstance().getDbDynamic().asynSaveDynamicDatas(mMomentsEntity);
                },
                throwable -> {
                    mWelcomeView.onLoadDynamicFailed(isRefresh);
                });
    }


    /**
     * 加载更多列表信息
     */
    private void loadDynamicList(String count, String lastId) {

        // This builds the same request as reqDynamicList, but results go to the load-more
        // callbacks and carry no refresh flag.
        String token = UserPreferences.getToken();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("userId", currentUserId);
        paramsMap.put("count", count);
        paramsMap.put("lastId", lastId);

        ApiClient.getDynamicList(mContext, paramsMap, NetConfig.PersonDynamicList.URL_DYNAMIC_LIST)
                .subscribe(dynamicListEntity -> {
                    if (CheckUtil.isEmpty(dynamicListEntity) || CheckUtil.isEmpty(dynamicListEntity.getMsg())
                            || CheckUtil.isEmpty(dynamicListEntity.getMsg().getMoments())) {//没有更多数据等按照网络断开处理
                        // An empty page also lands here, so the end of the list is reported the
                        // same way as an error.
                        mWelcomeView.onLoadMoreFiled();
                        return;
                    }
                    ArrayList<MomentsEntity> mMomentsEntityList = dynamicListEntity.getMsg().getMoments();
                    mWelcomeView.onLoadMoreSuccess(mMomentsEntityList);
                    // 成功之后保存动态
                    DBDynamicManger.getInstance().getDbDynamic().asynSaveDynamicDatas(mMomentsEntityList);
                },
                throwable -> {
                    mWelcomeView.onLoadMoreFiled();
                });
    }

    /**
     * 获取是否有最新的动态
     */
    private void reqUnReadDynamicMsg() {

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", UserPreferences.getToken());

        ApiClient.reqUnReadDynamicMsg(mContext, paramsMap, NetConfig.Dynamic.URL_UNREAD_MSG)
                .subscribe(dynamicMsgEntity -> {
                    int msgCount = dynamicMsgEntity.getMsg().getCount();
                    // Only a positive count updates the unread view; a zero count or any error
                    // leaves the view unchanged.
                    if (msgCount > 0) {
                        mWelcomeView.setDynamicUnreadMsgView(msgCount);
                    }
                }, throwable -> {
                });
    }
}
