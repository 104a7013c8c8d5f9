/*
 * Declares view and presenter pairs for the followed-live list, the live-finish screen, search by
 * user and by topic, and live preparation. Each view names its presenter through BaseView. Several
 * nested types share simple names with those in LiveContract but are separate types with different
 * signatures. Code must therefore import them from the right outer interface, and implementing one
 * does not satisfy the other.
 */
package com.renrivio.caviar.contract.live;

import android.app.Activity;

import com.renrivio.caviar.model.entity.live.LiveTopicEntity;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.model.entity.live.SearchUserEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

import java.util.ArrayList;

public interface LiveAttentionContract {
    /**
     * Nested interfaces of an interface are already public and static, so this modifier changes
     * nothing.
     */
    public interface View extends BaseView<LivePresenter> {
        void onLoadLiveListSuccess(ArrayList<MainLiveDataEntity.LiveItem> arrayList, boolean isLoadMore);

        void onLoadLiveListFailed(boolean isLoadMore);

        void cleanData();
        void onLoadMoreLiveListSuccess(ArrayList<MainLiveDataEntity.LiveItem> arrayList);
        void onLoadMoreLiveListFailed();

    }
    /**
     * getMyFocueLiveListData takes an id and an isLoadMore flag that the first-load callbacks also
     * carry. loadMoreFocusLive takes an id and pairs with the separate load-more callbacks.
     */
    public interface LivePresenter extends BasePresenter {
         void getMyFocueLiveListData(String id , boolean isLoadMore);
        void loadMoreFocusLive(String id);
    }

    public interface LiveFinishView extends BaseView<LiveFinishPresenter> {
        void doChangeViewState(String state);
       void diaPlayHostInfo(UserRemoteInfoEntity remoteInfoEntity);
        void doDeleteVideoSuccess();

        void doDeleteVideoFailed();
    }

    /**
     * doShare here takes three arguments, while LiveContract's version adds a String flag.
     */
    public interface LiveFinishPresenter extends BasePresenter {
         void getHostInfo(String userId);
        void doFocus(int isFocus,String userId);

        void doDeleteVideo(String videoId);

        void doShare(int shareType,String shareUrl,String shareTitle);
    }

    /** 搜索页用户 **/
    public interface LiveSearchUserView extends BaseView<LiveSearchUserPresenter> {
        void onLoadSearchUserData(boolean isLoadMore, ArrayList<SearchUserEntity.UserEntity> arrayList);
        void showLoaindView();

        void dismissLoaindView();

    }

    /**
     * Paging here is by pageNo and pageSize rather than by a last id as in the live lists.
     */
    public interface LiveSearchUserPresenter extends BasePresenter {
        void getSearchData(String key, int pageNo, int pageSize);

        void doCancel(Activity activity);
    }

    /** 搜索页活动 **/
    public interface LiveSearchTopicView extends BaseView<LiveSearchTopicPresenter> {
           void onLoadTipicDataSuccess(ArrayList<LiveTopicEntity.TopicEntity> arrayList, ArrayList<LiveTopicEntity.ContestEntity> contestList);
    }

    public interface LiveSearchTopicPresenter extends BasePresenter {
        void initData(LiveTopicEntity.MsgEntity msgEntity);
    }

    //===================================准备直播页面================================================================
    public interface LivePrepareView extends BaseView<LivePreparePresenter> {
          void onStartLiveSuccess(String hlsUrl, String hlsUuid, boolean isCountTime);

        void onStartLiveFailed();

        void onCountTimeDismiss();

        void onLoadLiveActiveDataSuccess(LiveTopicEntity.MsgEntity msgEntity);
    }

    /**
     * reqStartLive passes position and user data as strings. Unlike LiveContract's version, it has
     * userId and gps but no title, cover or version.
     */
    public interface LivePreparePresenter extends BasePresenter {
        void initData();
        void destroy();
        void reqStartLive(String location,String country, String lat, String lng, String userId, String gps);

        void onShareCheckType(int onWechat, boolean isChecked);

        void stopCountTimePopWindow();

        void starCountTimePopWindow();
    }
}
