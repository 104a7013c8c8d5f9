/*
 * Gives the live topic-selection view its lists of topics and contests, either from data the
 * caller already holds or by fetching them from the server. Both paths end in the same view
 * callback, with topics first and contests second. The presenter registers itself with the view on
 * construction. Since start() does nothing, loading begins only when initData is called.
 */
package com.renrivio.caviar.presenter.live;

import android.content.Context;

import com.renrivio.caviar.contract.live.LiveContract;
import com.renrivio.caviar.model.entity.live.LiveTopicEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @描述 直播选择topic&比赛
 */
public class LiveSearchTopicPresenter implements LiveContract.LiveSearchTopicPresenter {

    private Context mContext;
    private LiveContract.LiveSearchTopicView mLiveSearchTopicView;

    public LiveSearchTopicPresenter(Context context, LiveContract.LiveSearchTopicView mLiveSearchTopicView) {
        this.mContext = context;
        this.mLiveSearchTopicView = mLiveSearchTopicView;
        mLiveSearchTopicView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * On success this unpacks the msg into contest and topic lists for the view. A failed request
     * is ignored, and the view is never told.
     */
    public void reqLiveActivity() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getToken());
        ApiClient.getActivityDatas(mContext, params, NetConfig.PrepareLive.ACTIVITY_START_LIVE_URL).subscribe(
                liveTopicEntity -> {
                    // Only the entity is checked, not its msg, so a response whose msg is null
                    // would throw at getContest().
                    if (liveTopicEntity != null) {
                        // 比赛
                        ArrayList<LiveTopicEntity.ContestEntity> contestEntities =
                                liveTopicEntity.getMsg().getContest();
                        // topic
                        ArrayList<LiveTopicEntity.TopicEntity> mTopicEntitys =
                                liveTopicEntity.getMsg().getTopic();

                        // The topics list comes before the contests list, and both are passed
                        // exactly as returned, so either may be null.
                        mLiveSearchTopicView.onLoadTipicDataSuccess(mTopicEntitys, contestEntities);
                    }
                }, throwable -> {
                }
        );
    }

    @Override
    public void initData(LiveTopicEntity.MsgEntity msgEntitys) {
        // A null msg means the caller has no cached data, so the lists are fetched from the server
        // instead.
        if (msgEntitys != null) {
            // 比赛
            ArrayList<LiveTopicEntity.ContestEntity> contestEntities =
                    msgEntitys.getContest();
            // topic
            ArrayList<LiveTopicEntity.TopicEntity> mTopicEntitys =
                    msgEntitys.getTopic();

            mLiveSearchTopicView.onLoadTipicDataSuccess(mTopicEntitys, contestEntities);
        } else {
            reqLiveActivity();
        }
    }
}
