/*
 * Presenter for a live room that fetches the room's remote data and passes each result to the
 * bound LiveRoomView. The constructor registers itself with the view; start() then schedules one
 * batch of eleven requests, which all read the token from UserPreferences and mostly target the
 * anchor id given at construction. Each request forwards its result to one view setter, and some
 * also cache it in a field such as the follow flag, intimacy level or skill list. Most failures
 * are dropped silently; the follow check instead closes the progress dialog. Only the anchor-level
 * lookup chains two requests, feeding the first result into the second.
 */
package com.renrivio.caviar.presenter.live;

import android.content.Context;
import android.os.Handler;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.live.LiveRoomConrtract;
import com.renrivio.caviar.model.entity.AllSkillEntity;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.adapter.live.MainLiveFragmentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveRoomPresenter implements LiveRoomConrtract.LiveRoomPresenter {
    public static int mPageSize = 20;
    private MainLiveFragmentAdapter mAdapter;
    private Context mContext;
    //用户id
    private String mUserId;
    //主播的ID
    private String mAnchorId;
    /**
     * Set to the same host id as mAnchorId by the five-argument constructor; only the intimacy
     * request reads this field, while the other anchor requests read mAnchorId.
     */
    private String hostUserId;
    /**
     * True when the server reports the anchor skin as unlocked (isLock == 0).
     */
    private boolean mOwnSkill;
    private ArrayList<AllSkillEntity.skill> mSkillList;
    private String token;
    //是否已关注
    private boolean isFollow = false;
    //用戶的等级亲密度
    private int mIntimacyLevel = 0;
    private LiveRoomConrtract.LiveRoomView mLiveRoomView;
    //活动ID
    private int mActId;

    /**
     * With this constructor mAnchorId and hostUserId stay null and mActId stays 0, so later
     * requests send a null anchorId and an activity id of "0".
     */
    public LiveRoomPresenter(LiveRoomConrtract.LiveRoomView view, Context context, String UserId) {
        mLiveRoomView = view;
        mContext = context;
        mLiveRoomView.setPresenter(this);
        this.mUserId = UserId;
    }

    public LiveRoomPresenter(LiveRoomConrtract.LiveRoomView view, Context context, String UserId, String hostId, int actId) {
        this.mLiveRoomView = view;
        this.mContext = context;
        this.mAnchorId = hostId;
        mLiveRoomView.setPresenter(this);
        this.mUserId = UserId;
        this.hostUserId = hostId;
        this.mActId = actId;
    }

    /**
     * Entry point the view calls to load the room; everything runs through the delayed batch in
     * initData.
     */
    @Override
    public void start() {
        //发起网络请求
        initData();
    }

    @Override
    public void init() {

    }

    /**
     * The Handler is bound to the looper of the thread calling start(), so the batch runs on that
     * thread after 200 ms. Requests are only issued in this order; none waits for another's
     * result, so the view setters can be called in any order.
     */
    private void initData() {
        //初始化查询所有网络数据
        new Handler().postDelayed(() -> {
            //请求活动图标网络
            getLiveActive();
            //请求用户的皮肤
            getUserSkill();
            //请求主播的皮肤
            getOwnSkill();
            //请求当前用户的等级亲密度
            getLiveCurIntimatecy();
            //直播间用户金币数
            getUserInfo();
            //请求关注
            isFollow();
            //请求当前用户的信息
            getRemoteUser();
            //请求主播的编号和直播时间
            getHostInfo(mAnchorId);
            //请求认证信息
            getAuthenticateInfo();
            //我的金币
            getPropertyData();
            //获取主播的等级
            getHostOauth(mAnchorId);

        }, 200);
    }

    /**
     * 请求我的金币
     */
    public void getPropertyData() {
        //获取参数
        Map<String, String> param = new HashMap<>();
        String token = UserPreferences.getToken();
        param.put("token", token);
        // Same endpoint as getUserInfo; this method forwards only coinOut, while getUserInfo
        // forwards coin and updates the cache.
        ApiClient.getPersonProperty(Appli.getContext(), param, NetConfig.PropertyInfo.URL_PROPERTY_INFO)
                .subscribe(
                        (userPropertyEntity) -> {
                            mLiveRoomView.setCoinOut(userPropertyEntity.getMsg().getCoinOut());
                        },
                        throwable -> {
                        });

    }

    /**
     * 获取个人认证信息
     */
    public void getAuthenticateInfo() {
        //获取参数
        Map<String, String> param = new HashMap<>();
        String token = UserPreferences.getToken();
        param.put("token", token);

        // The response's msg is passed to the view unchanged, with no null or status check.
        ApiClient.getOauth(Appli.getContext(), param, NetConfig.AuthenticateInfo.URL_AUTHENTICATEINFO)
                .subscribe(
                        (authenticateInfoEntity) -> {
                            mLiveRoomView.setUserAuth(authenticateInfoEntity.getMsg());
                        },
                        throwable -> {
                        });
    }

    /**
     * 请求当前用户的信息
     */
    public void getRemoteUser() {
        //获取参数
        Map<String, String> param = new HashMap<>();
        // Uses the id of the cached logged-in user, not the mUserId passed to the constructor.
        param.put("userId", UserPreferences.getUserInfo().getId());
        String token = UserPreferences.getToken();
        param.put("token", token);

        //获取登录用户信息
        ApiClient.getUserInfo(Appli.getContext(), param, NetConfig.UserInfo.URL_USER_INFO)
                .subscribe(
                        (userInfoEntity) -> {
                            mLiveRoomView.setUserInfo(userInfoEntity);
                        },
                        throwable -> {
                        });
    }

    /**
     * 获取直播用户的NO和直播时间
     *
     * @param hostUserId
     */
    public void getHostInfo(String hostUserId) {
        //获取参数
        Map<String, String> param = new HashMap<>();
        param.put("userId", hostUserId);
        String token = UserPreferences.getToken();
        param.put("token", token);

        //获取主播信息
        ApiClient.getUserInfo(Appli.getContext(), param, NetConfig.UserInfo.URL_USER_INFO)
                .subscribe(
                        (userInfoEntity) -> {
                            // The live time is not from the server: it is the device clock cut to
                            // whole seconds, e.g. 5,250 ms gives 5, then formatted by
                            // Utils.secondToDate.
                            mLiveRoomView.setHostUserNoAndLiveDate(userInfoEntity.getMsg().getUserNo(), Utils.secondToDate(System.currentTimeMillis() / 1000, true));
                        },
                        throwable -> {
                        });
    }

    /**
     * 请求主播皮肤
     */
    private void getOwnSkill() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", UserPreferences.getToken());
        paramsMap.put("anchorId", mAnchorId);
        // Always asks about skin id "1"; the result only says whether that one skin is locked.
        paramsMap.put("skillId", "1");

        ApiClient.getLiveOwnSkill(Appli.getContext(), paramsMap, NetConfig.Live.URL_GET_LIVE_OWM_SKILL)
                .subscribe(
                        intimateEntity -> {
                            // Any isLock other than 0 counts as locked, e.g. 1 gives false.
                            mOwnSkill = intimateEntity.getMsg().getIsLock() == 0;
                            mLiveRoomView.setOwnSkill(mOwnSkill);
                        },
                        throwable -> {

                        }
                );
    }

    /**
     * 获取直播间用户亲密度与等级
     */
    private void getLiveCurIntimatecy() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", UserPreferences.getToken());
        paramsMap.put("anchorId", hostUserId);

        ApiClient.getLiveRoomCurIntimatecy(Appli.getContext(), paramsMap, NetConfig.Live.URL_GET_LIVE_CURRENT_INTIMAY)
                .subscribe(
                        intimateEntity -> {
                            // With a null msg the view is not told and mIntimacyLevel keeps its
                            // previous value, 0 at first.
                            if (intimateEntity.getMsg() != null) {
                                mIntimacyLevel = Integer.valueOf(intimateEntity.getMsg().getLevel());
                                mLiveRoomView.setIntimacy(mIntimacyLevel);
                            }
                        },
                        throwable -> {

                        }
                );
    }

    /**
     * 请求网络获取用户的皮肤
     */
    public void getUserSkill() {
        //获取参数
        Map<String, String> param = new HashMap<>();
        String token = UserPreferences.getToken();
        param.put("token", token);
        param.put("anchorId", mAnchorId);
        // Asks for the skin list for this anchor, with show fixed to "1".
        param.put("show", "1");

        ApiClient.getSkillData(Appli.getContext(), param, NetConfig.PrepareLive.URL_USER_SKLL_LIST)
                .subscribe(
                        (allSkillEntity) -> {
                            // On a non-ok response mSkillList and the view keep their previous
                            // state.
                            if (allSkillEntity.isOk()) {
                                mSkillList = allSkillEntity.getMsg();
                                //直播间皮肤回调
                                mLiveRoomView.setSkillDate(mSkillList);
                            }
                        },
                        error -> {
                        });
    }

    /**
     * 请求网络用户的余额数
     */
    public void getUserInfo() {
        Map<String, String> param = new HashMap<>();
        String token = UserPreferences.getToken();
        param.put("token", token);
        ApiClient.getPersonProperty(Appli.getContext(), param, NetConfig.PropertyInfo.URL_PROPERTY_INFO)
                .subscribe(
                        (userPropertyEntity) -> {
                            userPropertyEntity.getMsg().getCoin();
                            // Read-modify-write of the cached user so the new coin balance
                            // persists in UserPreferences beyond this screen; other cached fields
                            // are written back as read.
                            UserInfoEntity userInfo = UserPreferences.getUserInfo();
                            userInfo.setCoin(userPropertyEntity.getMsg().getCoin());
                            UserPreferences.putUserInfo(userInfo);
                            //回调直播顶部金额
                            mLiveRoomView.setRoomCoin(userPropertyEntity.getMsg().getCoin());
                        },
                        throwable -> {
                        }
                );
    }

    /**
     * 请求网络获取活动图标
     */
    public void getLiveActive() {
        Map<String, String> parmas = new HashMap<>();
        // Sends the activity id as a string; 0 from the three-argument constructor becomes "0".
        parmas.put("id", String.valueOf(mActId));
        ApiClient.getLiveActive(Appli.getContext(), parmas, NetConfig.Live.URL_GET_ACTIVE)
                .subscribe(
                        activeEntity -> {
                            if (activeEntity.getMsg() != null) {
                                //回调活动图标数据
                                mLiveRoomView.setActIcon(activeEntity.getMsg().getIcon(), activeEntity.getMsg().getLive(), String.valueOf(mActId));
                            }
                        }
                        , throwable -> {
                        });

    }

    /**
     * 获取主播的等级
     *
     * @param userId
     */
    private void getHostOauth(String userId) {
        Map<String, String> param = new HashMap<>();
        // The userId key is left out when the id is null or empty, so the server gets the token
        // alone.
        if (userId != null && userId.length() > 0) {
            param.put("userId", userId);
        }
        String token = UserPreferences.getToken();
        param.put("token", token);

        // The user-info response is not read here; it is handed to getHostProperty so the view
        // gets profile and assets together in one call.
        ApiClient.getUserInfo(Appli.getContext(), param, NetConfig.UserInfo.URL_USER_INFO)
                .subscribe(
                        (userInfoEntity) -> {
                            //请求主播的信息
                            getHostProperty(userInfoEntity, userId);
                        }, error -> {

                        }
                );

    }

    /**
     * 获取主播资产信息
     */
    private void getHostProperty(UserRemoteInfoEntity userInfoEntity, String userId) {
        // Second step of getHostOauth; runs only after the user-info request succeeds.
        Map<String, String> param = new HashMap<>();
        String token = UserPreferences.getToken();
        param.put("token", token);
        // Unlike getHostOauth, the id is put even when null or empty.
        param.put("userId", userId);

        // Uses the other-user property endpoint, not the own-property one in getPropertyData.
        ApiClient.getPersonProperty(Appli.getContext(), param, NetConfig.OthersPropertyInfo.URL_PROPERTY_INFO)
                .subscribe(
                        (userPropertyEntity1) -> {
                            //获取主播的等级
                            mLiveRoomView.setAnchorLevelIcon(userInfoEntity, Integer.parseInt(userPropertyEntity1.getMsg().getCoinOut()));
                        },
                        error -> {
                        });
    }

    //判断用户是否关注主播
    private void isFollow() {
        Map<String, String> params = new HashMap<>();
        String token = UserPreferences.getToken();
        params.put("token", token);
        params.put("anchorId", mAnchorId);
        ApiClient.getIsFollow(Appli.getContext(), params, NetConfig.PrepareLive.URL_IS_FOLLOW)
                .subscribe(
                        (isFollowEntity) -> {
                            // On a non-ok response the isFollow field and the view keep their
                            // previous state.
                            if (isFollowEntity.isOk()) {
                                int Follow = isFollowEntity.getMsg().getIsFollow();
                                // Only the value 1 means following; 0 or any other value gives
                                // false.
                                if (Follow == 1) {
                                    isFollow = true;
                                } else {
                                    isFollow = false;
                                }
                                mLiveRoomView.setIsFollow(isFollow);
                            }
                        },
                        error -> {
                            // The only failure handler in this class that acts: it closes any
                            // progress dialog left open while the room loads.
                            ShowUtils.dimissProgressDialog();
                        }
                );
    }
}
