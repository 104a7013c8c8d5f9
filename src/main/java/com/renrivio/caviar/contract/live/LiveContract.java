/*
 * Declares view and presenter pairs for the main live list with its banner, the live-finish
 * screen, search by user and by topic, and live preparation. Each view names its presenter through
 * BaseView. Simple names repeat those in LiveAttentionContract, but signatures differ, so the
 * outer interface decides which pair a class implements.
 */
package com.renrivio.caviar.contract.live;

import android.app.Activity;
import android.content.Intent;

import com.renrivio.caviar.model.entity.live.BannerData;
import com.renrivio.caviar.model.entity.live.LiveTopicEntity;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.model.entity.live.SearchUserEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface LiveContract {
    public interface View extends BaseView<LivePresenter> {
        void cleanData();
        void onLoadLiveListSucceed(ArrayList<MainLiveDataEntity.LiveItem> arrayList,boolean isLoadMore);
        void onLoadLiveListFailed(boolean isLoadMore);
        void onLoadMoreLiveListFailed();
        void onLoadMoreLiveListSucceed(ArrayList<MainLiveDataEntity.LiveItem> arrayList);
        /**
         * Takes a List rather than the ArrayList used by the list callbacks, so any List
         * implementation can be passed.
         */
        void setBannerData(List<BannerData> banner);
    }

    public interface LivePresenter extends BasePresenter {
        /**
         * getLiveListData takes an address string and an isLoadMore flag that the first-load
         * callbacks also carry. loadMoreLiveList takes a lastId.
         */
        void getLiveListData(String addressInfo,boolean isLoadMore);
        void loadMoreLiveList(String lastId);
        void getBannerData();

        void getPropertyInfo();

        void getMoneyLevelConfig();
    }

    public interface LiveFinishView extends BaseView<LiveFinishPresenter> {
        void doChangeViewState(String state);
        void diaPlayHostInfo(UserRemoteInfoEntity remoteInfoEntity);
        void doDeleteVideoSuccess();

        void doDeleteVideoFailed();
    }

    public interface LiveFinishPresenter extends BasePresenter {
        void getHostInfo(String userId);
        void doFocus(int isFocus,String userId);

        void doDeleteVideo(String videoId);

        /**
         * The extra flag argument is the only difference from the three-argument doShare in
         * LiveAttentionContract.
         */
        void doShare(int shareType, String shareUrl, String shareTitle, String flag);
    }

    /** 搜索页用户 **/
    public interface LiveSearchUserView extends BaseView<LiveSearchUserPresenter> {
        /**
         * The boolean here is isSearchAll, matching the first parameter of getSearchData.
         */
        void onLoadSearchUserData(boolean isSearchAll,ArrayList<SearchUserEntity.UserEntity> arrayList);
        void showLoaindView();

        void dismissLoaindView();

    }

    public interface LiveSearchUserPresenter extends BasePresenter {
        void getSearchData(boolean isSearchAll,String key,int pageNo,int pageSize);

        void doCancel(Activity activity);
    }

    /** 搜索页活动 **/
    public interface LiveSearchTopicView extends BaseView<LiveSearchTopicPresenter> {
        void onLoadTipicDataSuccess(ArrayList<LiveTopicEntity.TopicEntity> arrayList,ArrayList<LiveTopicEntity.ContestEntity> contestList);
    }

    public interface LiveSearchTopicPresenter extends BasePresenter {
        void initData(LiveTopicEntity.MsgEntity msgEntity);
    }

    //===================================准备直播页面================================================================
    public interface LivePrepareView extends BaseView<LivePreparePresenter> {
        void onStartLiveSuccess(String hlsUrl, String hlsUuid, boolean isCountTime);

        /**
         * Failure carries a message string, unlike the no-argument failure in
         * LiveAttentionContract.
         */
        void onStartLiveFailed(String message);

        void onCountTimeDismiss();

        void onLoadLiveActiveDataSuccess(LiveTopicEntity.MsgEntity msgEntity);
    }

    public interface LivePreparePresenter extends BasePresenter {
        void initData();
        void destroy();
        /**
         * Takes title, cover and version alongside the location fields, all as strings.
         */
        void reqStartLive(String title, String location, String country, String lat,String lng,String cover, String version);

        void onShareCheckType(int type, boolean isChecked);

        void stopCountTimePopWindow();

        void starCountTimePopWindow();

        /**
         * Same parameters as Activity.onActivityResult, so the preparing activity can forward its
         * results unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
