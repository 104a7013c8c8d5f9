/*
 * Runs a paged user search for the live screen and reports the outcome to its view. The
 * constructor binds itself to the view through setPresenter. getSearchData forwards to
 * reqSearchDatas, which toggles the loading indicator, sends the token, key and paging values to
 * the search endpoint, and calls onLoadSearchUserData with an error flag and either the user list
 * or null.
 */
package com.renrivio.caviar.presenter.live;

import android.app.Activity;
import android.content.Context;

import com.renrivio.caviar.contract.live.LiveContract;
import com.renrivio.caviar.model.entity.live.SearchUserEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveSearchUserPresenter implements LiveContract.LiveSearchUserPresenter {

    private Context mContext;
    /**
     * Holds the users from the most recent non-empty response; each such response replaces it.
     */
    private ArrayList<SearchUserEntity.UserEntity> mUserList = new ArrayList<>();
    private LiveContract.LiveSearchUserView mLiveSearchUserView;

    public LiveSearchUserPresenter(Context context, LiveContract.LiveSearchUserView searchEntityView) {
        mContext = context;
        mLiveSearchUserView = searchEntityView;
        searchEntityView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    public void reqSearchDatas(boolean isLoadingShow, String key, int start, int count) {
        // A false flag does more than skip the indicator: it hides any loading view already shown.
        if (isLoadingShow) {
            mLiveSearchUserView.showLoaindView();
        } else {
            mLiveSearchUserView.dismissLoaindView();
        }
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("key", key);
        // Paging values go out as decimal strings, e.g. start 20 and count 10 become "20" and
        // "10".
        param.put("start", start + "");
        param.put("count", count + "");
        ApiClient.getSearchUserDatas(mContext, param, NetConfig.Search_User_BY_ID_NICKNAME_RL).subscribe(searchEntity -> {
            mLiveSearchUserView.dismissLoaindView();
            if (searchEntity.isOk()) {
                // An empty message, a total of 0 or a null user array counts as a successful
                // search with no results, reported as error flag false with a null list.
                if (CheckUtil.isEmpty(searchEntity.getMsg()) || searchEntity.getMsg().getTotal() == 0 || searchEntity.getMsg().getUsers()==null) {
                    mLiveSearchUserView.onLoadSearchUserData(false,null);
                } else {
                    // clear() empties the list object that was handed to the view on the previous
                    // success, before the field is pointed at the new response's list.
                    mUserList.clear();
                    mUserList = searchEntity.getMsg().getUsers();
                    mLiveSearchUserView.onLoadSearchUserData(false,mUserList);
                }
            } else {
                // A response that is not ok and a failed request (below) both report error flag
                // true with a null list.
                mLiveSearchUserView.onLoadSearchUserData(true,null);
            }
        }, throwable -> {
            mLiveSearchUserView.dismissLoaindView();
            mLiveSearchUserView.onLoadSearchUserData(true,null);
        });
    }

    @Override
    public void getSearchData(boolean isLoadingShow, String key, int start, int count) {
        reqSearchDatas(isLoadingShow, key, start, count);
    }

    @Override
    public void doCancel(Activity activity) {
        activity.finish();
    }
}
