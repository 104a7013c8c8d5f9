/*
 * Fetches the live streams of followed users page by page and refreshes the cached skill
 * definitions. start() requests the skill list and the first page, at offset 0. Paged requests
 * send the offset, a count of mPageSize and the user token. getMyLiveList reports results with an
 * isRefresh flag, while loadMoreFocusLive reports through separate load-more callbacks.
 */
package com.renrivio.caviar.presenter.live;

import android.content.Context;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.live.LiveAttentionContract;
import com.renrivio.caviar.model.entity.AllSkillEntity;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.util.cache.SkillPreferences;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class LiveAttentionPresenter implements LiveAttentionContract.LivePresenter {
    /**
     * Page size sent as "count". It is static and public, so a change applies to every instance's
     * later requests.
     */
    public static int mPageSize = 20;
    private Context mContext;
    private LiveAttentionContract.View mLiveFragment;

    public LiveAttentionPresenter(LiveAttentionContract.View view, Context context){
        mLiveFragment = view;
        mContext=context;
        mLiveFragment.setPresenter(this);
    }
    @Override
    public void start() {
        initData();
    }

    private void initData(){
        getAllSkill();
        //获取第一页关注数据
         getMyLiveList(String.valueOf(0), false);
    }

    /**
     * Replaces the cached skills only when the response isOk. Its msg list is read by position:
     * entries 0 to 3 become the danmaku, assault, change-word and silence skills, so it must hold
     * at least four entries in that order. Errors are ignored and the existing cache is kept.
     */
    public void getAllSkill(){
        Map<String, String> param = new HashMap<>();
        ApiClient.getSkillData(Appli.getContext(), param, NetConfig.PrepareLive.URL_SKLL_LIST)
                .subscribe(new Action1<AllSkillEntity>() {
                    @Override
                    public void call(AllSkillEntity allSkillEntity) {
                        if(allSkillEntity.isOk()){
                            // Cleared first so that entries from an earlier load do not survive
                            // next to the new ones.
                            SkillPreferences.clearCacheSkill();
                            SkillPreferences.putDanmaSkill(allSkillEntity.getMsg().get(0));
                            SkillPreferences.putAssaultSkill(allSkillEntity.getMsg().get(1));
                            SkillPreferences.putChanngeWordSkill(allSkillEntity.getMsg().get(2));
                            SkillPreferences.putSilenceSkill(allSkillEntity.getMsg().get(3));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * startCount is the offset of the first item wanted. With the page size of 20, the second page
     * is requested with start "20".
     */
    public void getMyLiveList(String startCount, final boolean isRefresh) {

        Map<String,String> param = new HashMap<>();
        param.put("start",startCount);
        param.put("count",String.valueOf(mPageSize));
        param.put("token", UserPreferences.getToken());

        ApiClient.getLiveAttDatas(mContext,param,NetConfig.VideoLive.URL_MY_LIVE_LIST).subscribe(new Action1<MainLiveDataEntity>() {
            @Override
            public void call(MainLiveDataEntity mainLiveDataEntity) {
                // A null result, a response that is not ok, or an empty msg is reported as a
                // failure. The isRefresh flag is passed along so the view can tell a refresh
                // failure from an initial-load failure.
                if (CheckUtil.isEmpty(mainLiveDataEntity) || !mainLiveDataEntity.isOk() || CheckUtil.isEmpty(mainLiveDataEntity.getMsg())) {
                    mLiveFragment.onLoadLiveListFailed(isRefresh);
                }else {
                    mLiveFragment.onLoadLiveListSuccess(mainLiveDataEntity.getMsg().getLives(),isRefresh);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mLiveFragment.onLoadLiveListFailed(isRefresh);
            }
        });
    }

    @Override
    public void loadMoreFocusLive(String startCount) {
        Map<String,String> param = new HashMap<>();
        param.put("start",startCount);
        param.put("count",String.valueOf(mPageSize));
        param.put("token",UserPreferences.getToken());
        ApiClient.getLiveAttDatas(mContext,param,NetConfig.VideoLive.URL_MY_LIVE_LIST).subscribe(new Action1<MainLiveDataEntity>() {
            @Override
            public void call(MainLiveDataEntity mainLiveDataEntity) {
                // An empty msg counts as a failed load-more, the same as a response that is not
                // ok.
                if(!mainLiveDataEntity.isOk() || CheckUtil.isEmpty(mainLiveDataEntity.getMsg())){
                    mLiveFragment.onLoadMoreLiveListFailed();
                }else{
                    mLiveFragment.onLoadMoreLiveListSuccess(mainLiveDataEntity.getMsg().getLives());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mLiveFragment.onLoadMoreLiveListFailed();
            }
        });
    }

    @Override
    public void getMyFocueLiveListData(String startCount, boolean isRefresh) {
        // Only exceptions thrown while the request is built and subscribed reach this catch.
        // Errors that come through the stream go to the Throwable callback in getMyLiveList.
        try {
            getMyLiveList(startCount,isRefresh);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
