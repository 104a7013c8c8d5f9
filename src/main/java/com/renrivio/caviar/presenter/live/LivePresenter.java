/*
 * Drives the home live-streaming screen: on start it fires four independent network requests for
 * the level table, the skill list, the banners and the first page of live rooms. Each request
 * subscribes to an ApiClient observable. Results are either cached (skill and util preferences, a
 * SharedPreferences file) or pushed to the LiveContract.View callbacks. The constructor hands
 * itself to the view through setPresenter, so the two hold references to each other. Paging sends
 * a string start offset plus the fixed mPageSize.
 */
package com.renrivio.caviar.presenter.live;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.live.LiveContract;
import com.renrivio.caviar.model.entity.AllSkillEntity;
import com.renrivio.caviar.model.entity.live.BannerData;
import com.renrivio.caviar.model.entity.live.BannerEntity;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.UserLevelUtils;
import com.renrivio.caviar.util.cache.SkillPreferences;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cache.UtilPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.view.adapter.live.MainLiveFragmentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 视频直播
 */

public class LivePresenter implements LiveContract.LivePresenter {

    /**
     * Sent as the "count" parameter on every live-list request. It is static and public, so
     * changing it affects all instances and both first-page and load-more calls.
     */
    public static int mPageSize = 20;

    private LiveContract.View mLiveFragment;
    private Context mContext;
    private MainLiveFragmentAdapter mAdapter;
    private String token;//用户Token

    /**
     * The view must accept setPresenter here. mContext is used only for the banner and live-list
     * requests; the other requests pass Appli.getContext() instead.
     */
    public LivePresenter(LiveContract.View liveFragment, Context context) {
        mLiveFragment = liveFragment;
        mContext=context;
        mLiveFragment.setPresenter(this);

    }

    @Override
    public void start() {
        initData();
    }

    /**
     * 初始化等级配置、技能、Banner和直播列表
     */
    private void initData() {
        // The four calls are started back to back without waiting on each other, so their results
        // may arrive in any order. None of them depends on another's result.
        getLevelConfig();
        getAllSkill();// 获取所有技能和技能价格
        getBanner();
        getLiveList("0",false);
    }


    /**
     * 获取财富、富豪等级表
     */
    public void getLevelConfig() {
        Map<String, String> param = new HashMap<>();
        param.put(NetConfig.LevelConfig.PARAMS_LEVEL_CONFIG_TOKEN, UserPreferences.getToken());
        // The whole entity is stored through UtilPreferences. Failures only produce an empty log
        // line, leaving any earlier cached table in place.
        ApiClient.getUserLevelConfig(Appli.getContext(), param, NetConfig.LevelConfig.URL_LEVEL_CONFIG).subscribe(userLevelConfigEntity -> {
            UtilPreferences.putUserLevelConfig(userLevelConfigEntity);
        }, error -> {
            LogUtils.e("", "");
        });
    }
    /**
     * 获取全部弹幕、技能列表
     */
    public void getAllSkill() {
        Map<String, String> param = new HashMap<>();
        // Sends no parameters. Entries are read by position, so the server list must hold at least
        // four entries in the order danmaku, assault, change-word, silence.
        ApiClient.getSkillData(Appli.getContext(), param, NetConfig.PrepareLive.URL_SKLL_LIST).subscribe(
                allSkillEntity -> {
                    if (allSkillEntity.isOk()) {
                        // The cache is cleared only on an ok response, so a failed or non-ok reply
                        // keeps the previous skills. An ok reply replaces all four.
                        SkillPreferences.clearCacheSkill();
                        SkillPreferences.putDanmaSkill(allSkillEntity.getMsg().get(0));//弹幕
                        SkillPreferences.putAssaultSkill(allSkillEntity.getMsg().get(1));//突袭
                        SkillPreferences.putChanngeWordSkill(allSkillEntity.getMsg().get(2));//换词
                        SkillPreferences.putSilenceSkill(allSkillEntity.getMsg().get(3));//禁言
                    }
                }, error -> {

                });
    }

    /**
     * 获取Banner
     */
    private void getBanner() {
        Map<String, String> param = new HashMap<>();
        ApiClient.getBanner(mContext, param, NetConfig.VideoLive.URL_GET_BANNER_LIST).subscribe(bannerEntity -> {
            if (bannerEntity.isOk()) {
                List<BannerData> banners = new LinkedList<>();
                int size = bannerEntity.getMsg().getBanners().size();
                for (int i = 0; i < size; i++) {
                    // One BannerData is built per server banner, keeping the server order in a
                    // fresh list. Every id is set to the same constant.
                    BannerData bannerData = new BannerData();
                    bannerData.id = "1";
                    bannerData.backPic = bannerEntity.getMsg().getBanners().get(i).getImg();
                    bannerData.title = bannerEntity.getMsg().getBanners().get(i).getTitle();
                    // The uid and token of the logged-in user are appended as query parameters.
                    // For example, url U with user 5, token abc and activity 9 becomes
                    // U?uid=5&token=abc&id=9. Without an activity id, the result is
                    // U?uid=5&token=abc.
                    if (!CheckUtil.isEmpty(bannerEntity.getMsg().getBanners().get(i).getActivityId())) {
                        bannerData.url = bannerEntity.getMsg().getBanners().get(i).getUrl() + "?uid=" + UserPreferences.getUserInfo().getId() + "&token=" + UserPreferences.getToken()
                                + "&id=" + bannerEntity.getMsg().getBanners().get(i).getActivityId();
                    } else {
                        bannerData.url = bannerEntity.getMsg().getBanners().get(i).getUrl() + "?uid=" + UserPreferences.getUserInfo().getId() + "&token=" + UserPreferences.getToken();
                    }
                    banners.add(bannerData);
                }
                // Runs only for ok responses. An empty banner array still reaches the view as an
                // empty list, while errors leave the view untouched.
                mLiveFragment.setBannerData(banners);
            }
        }, error -> {
        });
    }

    /**
     * 获取首页直播列表
     */
    public void getLiveList(String start, boolean isRefresh) {
        // The start argument is the offset string passed straight through. isRefresh is echoed
        // back to every callback so the view can tell a refresh apart from the initial load.
        Map<String, String> param = new HashMap<>();
        param.put("start", start);
        param.put("count", String.valueOf(mPageSize));
        param.put("token", UserPreferences.getToken());
        ApiClient.getLiveDatas(mContext, param, NetConfig.VideoLive.URL_GET_LIVE_LIST).subscribe(mainLiveDataEntity -> {
            // A response that is ok but has an empty msg is treated as a failure, not as an empty
            // page.
            if (mainLiveDataEntity.isOk() && !CheckUtil.isEmpty(mainLiveDataEntity.getMsg())) {
                mLiveFragment.onLoadLiveListSucceed(mainLiveDataEntity.getMsg().getLives(), isRefresh);
            } else {
                mLiveFragment.onLoadLiveListFailed(isRefresh);
            }
        }, throwable -> {
            mLiveFragment.onLoadLiveListFailed(isRefresh);
        });
    }

    @Override
    public void loadMoreLiveList(String start) {
        // This is the same request as getLiveList but reports through the separate load-more
        // callbacks, which carry no refresh flag.
        Map<String, String> param = new HashMap<>();
        param.put("start", start);
        param.put("count", String.valueOf(mPageSize));
        param.put("token", UserPreferences.getToken());
        ApiClient.getLiveDatas(mContext, param, NetConfig.VideoLive.URL_GET_LIVE_LIST).subscribe(mainLiveDataEntity -> {
            if (mainLiveDataEntity.isOk() && !CheckUtil.isEmpty(mainLiveDataEntity.getMsg())) {
                ArrayList<MainLiveDataEntity.LiveItem> liveItems = mainLiveDataEntity.getMsg().getLives();
                mLiveFragment.onLoadMoreLiveListSucceed(liveItems);
            } else {
                mLiveFragment.onLoadMoreLiveListFailed();
            }
        }, throwable -> {
            mLiveFragment.onLoadMoreLiveListFailed();
        });
    }

    @Override
    public void getMoneyLevelConfig() {
        Map<String, String> param = new HashMap<>();
        param.put(NetConfig.LevelConfig.PARAMS_LEVEL_CONFIG_TOKEN, UserPreferences.getToken());
        // This hits the same endpoint as getLevelConfig, but keeps only the rights list, saved
        // through UserLevelUtils, rather than the whole entity.
        ApiClient.getUserLevelConfig(Appli.getContext(), param, NetConfig.LevelConfig.URL_LEVEL_CONFIG).subscribe(userLevelConfigEntity -> {
            UserLevelUtils.saveLevelConfig(userLevelConfigEntity.getMsg().getRights());
        }, error -> {
        });
    }

    @Override
    public void getPropertyInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        ApiClient.getPersonProperty(Appli.getContext(), param, NetConfig.PropertyInfo.URL_PROPERTY_INFO).subscribe(userPropertyEntity -> {
            // coinOut is stored as a string in the private "level_config" file. commit writes
            // synchronously on the thread running this handler.
            SharedPreferences sp = Appli.getContext().getSharedPreferences("level_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("coinOut", "" + userPropertyEntity.getMsg().getCoinOut());
            edit.commit();
        }, error -> {
        });
    }

    @Override
    public void getLiveListData(String start, boolean isRefresh) {
        // This is the contract entry point the view uses for refresh and paging; it simply
        // delegates.
        getLiveList(start, isRefresh);
    }

    @Override
    public void getBannerData() {
        // This lets the view re-request banners outside start().
        getBanner();
    }
}
