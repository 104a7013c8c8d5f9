package com.renrivio.caviar.widget.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.enrique.stackblur.StackBlurManager;
import com.google.gson.Gson;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.entity.live.AudienceEntity;
import com.renrivio.caviar.model.entity.live.CommentEntity;
import com.renrivio.caviar.model.entity.live.GiftEntity;
import com.renrivio.caviar.model.entity.live.ToastContentStr;
import com.renrivio.caviar.model.entity.live.status.LiveStatusEntity;
import com.renrivio.caviar.model.entity.live.status.shareStatus;
import com.renrivio.caviar.model.entity.live.ws.receive.OtherWarmUserEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSOtherEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSOtherUnFollowShareEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSOtherUserVoteEntity;
import com.renrivio.caviar.util.AnimationUtils;
import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.InterfaceUtils;
import com.renrivio.caviar.util.UserLevelUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cocos2d.Cocos2dAnimGLSurfaceView;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.adapter.live.AudienceAdapter;
import com.renrivio.caviar.widget.CommentInputEditText;
import com.renrivio.caviar.widget.dialog.DialogPrivateMsg;
import com.renrivio.caviar.widget.dialog.LiveIntimiteDialog;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;
import com.renrivio.caviar.widget.live.gift.GiftBottomView;
import com.renrivio.caviar.widget.live.gift.GiveGiftsAnimationBottomView;
import com.renrivio.caviar.widget.live.gift.GiveGiftsAnimationTopView;
import com.renrivio.caviar.widget.live.label.EditInputFilter;
import com.renrivio.caviar.widget.live.label.LabelClickSpan;
import com.renrivio.caviar.widget.live.socket.LiveRoomSocket;
import com.renrivio.caviar.widget.popupwindow.LiveActPopWindow;
import com.renrivio.caviar.widget.popupwindow.LiveCameraMenuPopWindow;
import com.renrivio.caviar.widget.popupwindow.LiveChatWindowPopMenuDialog;
import com.renrivio.caviar.widget.popupwindow.LiveNewPeopleGuidePop;
import com.renrivio.caviar.widget.popupwindow.LiveShareMenuPopWindow;
import com.renrivio.caviar.widget.popupwindow.LiveUnAllowedSpeakListPopupWindow;
import com.renrivio.caviar.widget.popupwindow.LiveUserInfoCardPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Controller for the live room overlay: top audience bar, contribution bar, bottom comment area,
 * gift panel and popups. It receives callbacks from all of these through the interfaces it
 * implements. destory() must be called to unregister its RxBus observers and release views and
 * bitmaps.
 */
public class LiveRoomView implements Constant, LiveRoomAnchorPhotoView.OnLRAPVFunctionListener,
        LiveRoomContributionView.OnLRBVFunctionListener, LiveRoomBottomView.OnLRFVFuctionListener, View.OnClickListener, View.OnTouchListener,
        EditInputFilter.OnFullListener, LabelClickSpan.OnSpanClickListener, GiftBottomView.OnGiftGridViewItemClickListener,
        LiveChatWindowPopMenuDialog.MenuClickListener, AnimationUtils.AnimationFinishListener, InterfaceUtils.PopwindowDismissListener, LiveUserInfoCardPopupWindow.CardViewClickListener {

    private Activity activity;
    private AnimationSet animationSet;
    private DialogPrivateMsg mDialogPrivateMsg;
    private LiveRoomSocket mLiveRoomSocket;
    private View mParentView;
    private LiveRoomContributionView mLiveRoomContributionView;
    private LiveRoomAnchorPhotoView lrv_top_lrapv;
    private RelativeLayout widget_live_room_bg;
    private RelativeLayout rl_dan;
    private LiveRoomBottomView lrv_bottom;
    private CommentInputEditText lrv_comment_et;
    private TextView lrv_send_btn;
    private GiveGiftsAnimationTopView mGiftViewTop;
    private GiveGiftsAnimationBottomView mGiftViewBottom;
    private WeakHandler socketLiveRoomMsgHandler;
    private LiveNewPeopleGuidePop liveNewPeopleGuidePop;

    private EditInputFilter mEditInputFilter;
    private WeakHandler weakHandler;
    private ContributionRankingPopupWindow gagPopupWindow;

    private SimpleDialogAlert dialog;

    private View backView;
    private boolean isAnchor = false;
    private String anchorId;
    private String anchorPhoto;

    private View mLoadView;
    private RelativeLayout mLoadingLayout;
    private AnimationDrawable mLoadingDrawable;
    private TextView mTextLoading;
    private LiveUserInfoCardPopupWindow cardPopupWindow;
    private GiftBottomView mGiftBottomView;

    private Cocos2dAnimGLSurfaceView mCocos2dAnimGLSurfaceView;

    private LiveIntimiteDialog mLiveIntimiteDialog;
    private Observable<Integer> intimateObserver;
    private Observable<Integer> intimateSendMsgObserver;

    private Observable<Boolean> OpenShareObservable;
    private StackBlurManager _stackBlurManager;
    private Observable<Integer> chargeObserver;
    private Observable<GiftEntity> giftListObserver;
    private LiveActPopWindow mLiveActPopWindow;
    private LiveCameraMenuPopWindow mLiveCameraMenuPopWindow;
    private LiveChatWindowPopMenuDialog mLiveChatWindowPopMenuDialog;
    private LiveShareMenuPopWindow mLiveShareMenuPopWindow;
    private LiveUnAllowedSpeakListPopupWindow mLiveUnAllowedSpeakListPopupWindow;
    private Observable<String> mSendGiftObservable;
    private Observable<ToastContentStr> mToastObserver;
    private Observable<shareStatus> shareObserver;
    private Observable<Integer> supportTaObserver;
    private Bitmap tmpBlur;
    /**
     * A plain Handler, so its posts are not weakly held. destory removes them by runnable.
     */
    private Handler handler = new Handler();
    private Bitmap bm = null;
    private ToastContentStr toastContentStr = new ToastContentStr();
    /**
     * Cancelled in destory.
     */
    private CountTime countTime = new CountTime(3000L, 1000L);
    private ArrayList<shareStatus> mShare;

    /**
     * Handles the "other" socket messages by type. The payload in getMsg().getJson() is either an
     * "_"-joined string (types 2, 4, 6), a JSON object (3, 5, 9) or plain text (7, 8). Other types
     * are ignored. Only cases 2 and 4 catch parse errors.
     */
    private void socketTransparentTransmission(WSOtherEntity otherEntity, int type) {
        switch (type) {
            case 2:
                try {
                    String result = otherEntity.getMsg().getJson();
                    // The payload is three fields joined by "_", e.g. "x_12_3" gives anchor id
                    // "12" and count "3". Fewer than three fields throws
                    // ArrayIndexOutOfBoundsException, which the catch below only prints, so the
                    // unread count stays as it was.
                    String[] strs = result.split("_");
                    String s = strs[0];
                    String sAnchorId = strs[1];
                    String count = strs[2];
                    // The count is applied only when the id in the message equals this room's
                    // anchorId. anchorId must be set before socket messages arrive.
                    if (!TextUtils.isEmpty(sAnchorId) && anchorId.equals(sAnchorId) && !TextUtils.isEmpty(count)) {
                        lrv_bottom.setIntimateUnreadMsg(Integer.parseInt(count));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 3:
                // Every client parses the message, but only the anchor shows the toast.
                OtherWarmUserEntity otherWarmUserEntity = new Gson().fromJson(otherEntity.getMsg().getJson(), OtherWarmUserEntity.class);
                if (isAnchor) {
                    ShowUtils.showToast(otherWarmUserEntity.getMsg());
                }
                break;
            case 4:
                try {
                    String result = otherEntity.getMsg().getJson();
                    // Here the user id comes first, unlike case 2. A user id that is not an
                    // integer makes Integer.valueOf throw, so no comment line is added.
                    String[] strs = result.split("_");
                    String userId = strs[0];
                    String nickname = strs[1];
                    String count = strs[2];
                    if (!TextUtils.isEmpty(nickname) && anchorId.equals(nickname) && !TextUtils.isEmpty(count))
                        lrv_bottom.setIntimateUnreadMsg(Integer.parseInt(count));

                    AudienceEntity sEntity = new AudienceEntity(Integer.valueOf(userId), "", 0, 0, 0);
                    if (lrv_bottom.getCommentAdapter() != null)
                        lrv_bottom.getCommentAdapter().append(new CommentEntity(sEntity, "为主播分享了本次直播，获得" + count + "亲密任务奖励", nickname, 4, 0));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 5:
                if (lrv_bottom.getCommentAdapter() != null) {
                    WSOtherUnFollowShareEntity msg = new Gson().fromJson(otherEntity.getMsg().getJson(), WSOtherUnFollowShareEntity.class);
                    AudienceEntity sEntity = new AudienceEntity(msg.getUserId(), "", 0, 0, 0);
                    lrv_bottom.getCommentAdapter().append(new CommentEntity(sEntity, "分享了本场直播", msg.getNickName(), 4, 0));
                }
                break;
            case 6:
                String result = otherEntity.getMsg().getJson();
                // The field order here is skill name, user id, nickname. This case has no try, so
                // a short or non-numeric payload throws out of the method.
                String[] strs = result.split("_");
                String skillName = strs[0];
                String userId = strs[1];
                String nickName = strs[2];

                AudienceEntity sEntity = new AudienceEntity(Integer.valueOf(userId), "", 0, 0, 0);
                if (lrv_bottom.getCommentAdapter() != null)
                    lrv_bottom.getCommentAdapter().append(new CommentEntity(sEntity, "解锁了" + skillName + "技能", nickName, 4, 0));
                break;
            case 7:
                /**
                 * 更新直播封面
                 */
                String coverUrl = otherEntity.getMsg().getJson();
                // The whole payload is stored as the cover URL, unchanged.
                UserPreferences.putLiveCover(coverUrl);
                break;
            case 8:
                /**
                 * 其他客户端消息提醒
                 */
                if (!anchorId.equals(UserPreferences.getUserInfo().getId())) {
                    toastContentStr.setToastStr(otherEntity.getMsg().getJson());
                    RxBus.get().post("live_room_toast", toastContentStr);
                }
                break;
            case 9:
                /**
                 *用户为主播投票
                 */
                WSOtherUserVoteEntity userVoteEntity = new Gson().fromJson(otherEntity.getMsg().getJson(), WSOtherUserVoteEntity.class);
                // anchorId is parsed as an int on every vote, so it must hold digits. A vote for a
                // different anchor adds nothing.
                if (userVoteEntity.getAnchorId() == Integer.parseInt(anchorId)) {
                    AudienceEntity entity = new AudienceEntity(Integer.valueOf(userVoteEntity.getUserId()), "", 0, 0, 0);
                    if (lrv_bottom.getCommentAdapter() != null)
                        lrv_bottom.getCommentAdapter().append(new CommentEntity(entity, "为播主的角色竞选投出了一票", userVoteEntity.getNickName(), 4, 0));
                }
                break;
        }
    }

    public void getLevelConfig(final String userId, String level, final int sex, final String name) {
        Map<String, String> param = new HashMap<>();
        param.put(NetConfig.LevelConfig.PARAMS_LEVEL_CONFIG_TOKEN, UserPreferences.getToken());

        // The level config is fetched again on every call. Errors are ignored, so a failed request
        // adds no comment line. An empty level counts as 0. If the config or its msg is missing,
        // the line is still appended with empty text, as type 6.
        ApiClient.getUserLevelConfig(Appli.getContext(), param, NetConfig.LevelConfig.URL_LEVEL_CONFIG).subscribe(userLevelConfigEntity -> {
            AudienceEntity moneyEntity = new AudienceEntity(Integer.parseInt(userId), "", 0, 0, 0);

            int lev = 0;
            if (!CheckUtil.isEmpty(level))
                lev = Integer.valueOf(level);
            String SexName = "";
            if (!CheckUtil.isEmpty(userLevelConfigEntity) && !CheckUtil.isEmpty(userLevelConfigEntity.getMsg()))
                SexName = UserLevelUtils.getLibertyInfoByLevel(userLevelConfigEntity.getMsg().getRights(), lev, sex);


            lrv_bottom.getCommentAdapter().append(new CommentEntity(moneyEntity, SexName, name, 6, lev));
        }, error -> {
        });
    }

    /**
     * 显示缓冲点
     */
    public void setStartLoading() {
        // The layout is shown even when mLoadView is null. setAlpha(100) is out of 255, roughly
        // 39% opaque. The try covers a view with no background.
        mLoadingLayout.setVisibility(View.VISIBLE);
        if (!CheckUtil.isEmpty(mLoadView)) {
            mLoadView.setVisibility(View.VISIBLE);
            try {
                mLoadView.getBackground().setAlpha(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mLoadingDrawable != null)
            mLoadingDrawable.start();
    }

    /**
     * 停止缓冲点
     */
    public void setStopLoading() {
        if (mLoadingDrawable != null) {
            mLoadingDrawable.stop();
        }
        // Clears the blurred room background and makes the area stop taking clicks once playback
        // starts.
        widget_live_room_bg.setBackgroundDrawable(null);
        widget_live_room_bg.setClickable(false);
        mLoadingLayout.setVisibility(View.GONE);
        mTextLoading.setVisibility(View.GONE);
        mLoadView.setVisibility(View.GONE);
    }

    /**
     * 更新主播状态
     */
    public void updateAnchorStatus(String msg) {
        ApiClient.updateAnchorStatus(Appli.getContext(), msg, NetConfig.Live.URL_ANCHOR_STATUX_UPDATE).subscribe((userInfoEntity) -> {
        }, (e) -> {
        });
    }

    private LiveStatusEntity statusEntity;

    /**
     * The order matters. The share status is sent first, while statusEntity and mShare are still
     * set. Each RxBus observer is unregistered under the same tag it was registered with, and then
     * nulled, so a second call skips it. Handler callbacks are removed before views and listeners
     * are released.
     */
    public void destory() {
        /**
         * 发送分享信息给服务器
         */
        statusEntity.setShare(mShare);
        SocketEntity entity = new SocketEntity();
        entity.setType(2);
        entity.setMsg(statusEntity);
        // This is fire-and-forget: updateAnchorStatus ignores both the result and any error.
        updateAnchorStatus(new Gson().toJson(entity));

        if (mCocos2dAnimGLSurfaceView != null) {
            mCocos2dAnimGLSurfaceView = null;
        }

        if (supportTaObserver != null) {
            RxBus.get().unregister("event_support_ta", supportTaObserver);
            supportTaObserver = null;
        }

        if (giftListObserver != null) {
            RxBus.get().unregister("get_again_gift_list", giftListObserver);
            giftListObserver = null;
        }
        if (chargeObserver != null) {
            RxBus.get().unregister("charge_skaill_to_server", chargeObserver);
            chargeObserver = null;
        }
        if (shareObserver != null) {
            RxBus.get().unregister("live_room_status_change", shareObserver);
            shareObserver = null;
        }
        if (mSendGiftObservable != null) {
            RxBus.get().unregister("send_gift_observable", mSendGiftObservable);
            mSendGiftObservable = null;
        }
        if (intimateObserver != null) {
            RxBus.get().unregister("live_intmatecy_share_event", intimateObserver);
            intimateObserver = null;
        }
        if (intimateSendMsgObserver != null) {
            RxBus.get().unregister("live_intmatecy_send_msg_evnet", intimateSendMsgObserver);
            intimateSendMsgObserver = null;
        }
        if (OpenShareObservable != null) {
            RxBus.get().unregister("Live_room_open_share", OpenShareObservable);
            OpenShareObservable = null;
        }

        // Pairs with initObservable in setActivity.
        mGiftBottomView.destoryObservable();

        if (weakHandler != null) {
            // A null token removes every pending callback and message. Once weakHandler is null,
            // setVisibility must not be called.
            weakHandler.removeCallbacksAndMessages(null);
            weakHandler = null;
        }
        if (socketLiveRoomMsgHandler != null) {
            socketLiveRoomMsgHandler.removeCallbacksAndMessages(null);
            socketLiveRoomMsgHandler = null;
        }
        mParentView = null;
        activity = null;

        //观众列表组件
        lrv_top_lrapv.destory();

        //礼物亲密度钻石组件
        mLiveRoomContributionView.destory();

        //底部输入框评论列表等组件
        lrv_bottom.destory();

        //消除顶部头像列表组件回调接口
        lrv_top_lrapv.setOnLRAPVFunctionListener(null);
        //消除中间贡献榜和主播动画贡献榜组件的回调接口
        mLiveRoomContributionView.setOnLRBVFunctionListener(null);
        //底部输入框评论列表等组件的回调接口
        lrv_bottom.setOnLRFVFuctionListener(null);
        //消除发送按钮的监听
        lrv_send_btn.setOnClickListener(null);
        //消除弹幕按钮的监听
        rl_dan.setOnClickListener(null);
        //消除接收到聊天内容后变化的监听
        lrv_comment_et.addTextChangedListener(null);
        //消除接收消息到屏幕上非法字符过滤和替换的监听
        mEditInputFilter.setOnFullListener(null);
        //消除底部评论输入框点入事件的监听
        lrv_comment_et.setOnTouchListener(null);

        //消除底部全屏点击区域View的监听
        if (backView != null) {
            backView.setOnClickListener(null);
            backView.setOnTouchListener(null);
        }

        //消除礼物点击事件的回调接口
        mGiftBottomView.setOnGiftGridViewItemClickListener(null);

        //消除webSocket消息接收工具
        mLiveRoomSocket = null;

        //消除弹幕的danmaRunnable
        handler.removeCallbacks(danmaRunnable);
        //消除礼物的giftRunnable
        handler.removeCallbacks(giftRunnable);
        //低级贝勒爵礼物的上升动画等低级贝勒爵图标开场动画lowRunnable
        handler.removeCallbacks(lowRunnable);
        //高级贝勒爵礼物的上升动画gif
        handler.removeCallbacks(higherRunnable);

        mLiveUnAllowedSpeakListPopupWindow = null;

        mLiveActPopWindow = null;
        mLiveCameraMenuPopWindow = null;
        mLiveShareMenuPopWindow = null;

        mLiveIntimiteDialog = null;
        cardPopupWindow = null;
        mLiveChatWindowPopMenuDialog = null;
        mDialogPrivateMsg = null;

        /**
         * 屏蔽引导提示
         */
        liveNewPeopleGuidePop = null;

        gagPopupWindow = null;

        dialog = null;
        mHandler = null;
        animationSet = null;

        // Each bitmap is recycled once and then nulled, so a repeated call does not recycle it
        // again.
        if (!CheckUtil.isEmpty(bm)) {
            bm.recycle();
            bm = null;
        }

        if (tmpBlur != null) {
            tmpBlur.recycle();
            tmpBlur = null;
        }

        _stackBlurManager = null;

        mLoadingDrawable = null;

        if (mToastObserver != null) {
            RxBus.get().unregister("live_room_toast", mToastObserver);
            mToastObserver = null;
        }

        // Resets the shared preference flags so later reads see that no room is open and the
        // animation count is back at zero.
        UserPreferences.put("AnimationCount", 0);
        UserPreferences.put("now_is_liveroom", false);

        // Stops the timer created with the field so it cannot fire after teardown.
        countTime.cancel();
    }

    /**
     * 设置评论列表可见高度
     */
    public void setCommentViewHeight(int dp) {
        lrv_bottom.setCommentViewHeight(dp);
    }

    /**
     * 设置评论列表可见宽度
     */
    public void setCommentViewWidth(int dp) {
        lrv_bottom.setCommentViewWidth(dp);
    }

    /**
     * 设置系统评论列表可见高度
     */
    public void setSystemCommentViewHeight(int dp) {
        lrv_bottom.setSystemCommentViewHeight(dp);
    }

    /**
     * 设置系统评论列表可见宽度
     */
    public void setSystemCommentViewWidth(int dp) {
        lrv_bottom.setSystemCommentViewWidth(dp);
    }

    /**
     * 设置屏幕中间赠送礼物动画的视图布局距离底端的尺寸
     */
    public void setGiftLocation() {
        RelativeLayout.LayoutParams bottomGift = (RelativeLayout.LayoutParams) mGiftViewBottom.getLayoutParams();
        // Margins are in pixels. On a 1920 px tall screen the bottom gift view sits 640 px up and
        // the top one 650 px, 10 px above it.
        bottomGift.bottomMargin = getRealScreenHeight() / 3;
        mGiftViewBottom.setLayoutParams(bottomGift);

        RelativeLayout.LayoutParams topGift = (RelativeLayout.LayoutParams) mGiftViewTop.getLayoutParams();
        topGift.bottomMargin = getRealScreenHeight() / 3 + 10;
        mGiftViewTop.setLayoutParams(topGift);
    }

    private boolean isHidden = false;

    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
    }

    private String qLevel;

    public void setQLevel(String qLevel) {
        this.qLevel = qLevel;
    }

    public View getLiveRoomView() {
        return mParentView;
    }

    /**
     * Showing waits 500 ms and hiding uses a 0 ms delay. Both go through weakHandler, so even a
     * hide runs on a later loop pass, not at once.
     */
    public void setVisibility(final int visable) {
        int time;
        if (visable == View.VISIBLE) {
            time = 500;
        } else {
            time = 0;
        }
        if (!CheckUtil.isEmpty(getLiveRoomView())) {
            weakHandler.postDelayed(() -> getLiveRoomView().setVisibility(visable), time);
        }
    }

    public void dialogReSize(boolean isOpen) {
    }

    public void setCocos2dAnimGLSurfaceView(Cocos2dAnimGLSurfaceView cocos2dAnimGLSurfaceView) {
        mCocos2dAnimGLSurfaceView = cocos2dAnimGLSurfaceView;
    }

    private long startTime;

    /**
     * startTime marks when the room was attached. The gift panel's observables and the top view
     * both need the activity, so call this before using them.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        startTime = System.currentTimeMillis();
        mGiftBottomView.initObservable(activity);
        lrv_top_lrapv.setActivity(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 观众列表的适配器
     */
    public AudienceAdapter getAudienceAdapter() {
        return lrv_top_lrapv.getAudienceAdapter();
    }

    public RecyclerView getAudienceRecyclerView() {
        return lrv_top_lrapv.getRv_audience_list();
    }

    /**
     * 显示直播观众数
     */
    private void disPlayAudiencNum(int num) {
        lrv_top_lrapv.setAudienceNum(String.valueOf(num));
    }

    private int mAudienceNum = 0;

    /**
     * 设置直播观众数
     */
    public void setAudienceNum(String tag) {
        // tag must be a decimal integer string. Anything else throws NumberFormatException, which
        // is not caught here.
        mAudienceNum = Integer.valueOf(tag);
        disPlayAudiencNum(mAudienceNum);
    }

    /**
     * 显示视频缓冲
     */
    public void startVideoBuffing(String text) {
        lrv_top_lrapv.startVideoBuffing(text);
    }

    /**
     * 视频缓冲结束
     */
    public void endVideoBuffing() {
        lrv_top_lrapv.endVideoBuffing();
    }

    /**
     * 设置礼物栏的余额
     */
    public void setRoomCoin(String coin) {
        Log.d("live_dev", "setRoomCoin: " + coin);
        mGiftBottomView.setGiftBottomCoin(coin);
    }

    /**
     * 设置主播头像
     */
    public void setAnchorHead(String photo) {
        anchorPhoto = photo;
        lrv_top_lrapv.setAnchorPhoto(photo);
    }
}
