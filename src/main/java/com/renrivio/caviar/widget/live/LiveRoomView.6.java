package com.renrivio.caviar.widget.live;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.badoo.mobile.util.WeakHandler;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.AllSkillEntity;
import com.renrivio.caviar.model.entity.AnchorFollowEntity;
import com.renrivio.caviar.model.entity.live.AudienceEntity;
import com.renrivio.caviar.model.entity.live.status.LiveStatusEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.util.AnimationUtils;
import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.InterfaceUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.widget.CommentInputEditText;
import com.renrivio.caviar.widget.ToastUtil;
import com.renrivio.caviar.widget.dialog.DialogPrivateMsg;
import com.renrivio.caviar.widget.dialog.LiveIntimiteDialog;
import com.renrivio.caviar.widget.live.gift.GiftBottomView;
import com.renrivio.caviar.widget.live.gift.GiveGiftsAnimationBottomView;
import com.renrivio.caviar.widget.live.gift.GiveGiftsAnimationTopView;
import com.renrivio.caviar.widget.live.label.EditInputFilter;
import com.renrivio.caviar.widget.live.label.LabelClickSpan;
import com.renrivio.caviar.widget.live.socket.LiveRoomSocket;
import com.renrivio.caviar.widget.popupwindow.LiveCameraMenuPopWindow;
import com.renrivio.caviar.widget.popupwindow.LiveChatWindowPopMenuDialog;
import com.renrivio.caviar.widget.popupwindow.LiveShareMenuPopWindow;
import com.renrivio.caviar.widget.popupwindow.LiveUnAllowedSpeakListPopupWindow;
import com.renrivio.caviar.widget.popupwindow.LiveUserInfoCardPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//直播间内容
public class LiveRoomView implements LiveRoomBottomView.OnLRFVFuctionListener, View.OnClickListener
        , Constant, LiveRoomAnchorPhotoView.OnLRAPVFunctionListener, LiveRoomContributionView.OnLRBVFunctionListener
        , EditInputFilter.OnFullListener, LabelClickSpan.OnSpanClickListener
        , GiftBottomView.OnGiftGridViewItemClickListener, LiveChatWindowPopMenuDialog.MenuClickListener
        , AnimationUtils.AnimationFinishListener, View.OnTouchListener, InterfaceUtils.PopwindowDismissListener, LiveUserInfoCardPopupWindow.CardViewClickListener {

    private LiveRoomAnchorPhotoView lrv_top_lrapv;
    private RelativeLayout lrv_bottom_layout;
    private LiveRoomBottomView lrv_bottom;
    private LiveRoomContributionView mLiveRoomContributionView;
    private GiveGiftsAnimationTopView mGiftViewTop;
    private GiveGiftsAnimationBottomView mGiftViewBottom;
    private GiftBottomView mGiftBottomView;

    //评论弹层
    private RelativeLayout commentLayout;
    private CommentInputEditText lrv_comment_et;

    private Context mContext;
    private Activity activity;

    private boolean isFullScreen = false;
    private boolean isAnchor = false;//是否是主播


    //直播信息
    private int mLiveId;
    private String anchorId;
    private String anchorName;
    private String anchorPhoto;
    private int mAnchorLevel;
    private String mAnchorGb;
    private String mAnchorSex;
    private String roomId;
    private boolean isFollow;


    private AnimationSet animationSet;

    private InputMethodManager mInputMethodManager;


    /**
     * Set to false whenever the room is left or closed, so like and comment pushes stop being
     * handled.
     */
    public boolean isReceveMessageSocket = true;//是否接受点赞评论...的回调推送
    private boolean showScreenComeIn = true;

    //Runnable
    private ShowSoftInputRunnable mShowSoftInputRunnable;
    private DetailRunnable mGiftRunnable;

    private LiveUserInfoCardPopupWindow cardPopupWindow;


    private LiveShareMenuPopWindow mLiveShareMenuPopWindow;
    /**
     * Counts share taps in this room, starting at 0.
     */
    private int mShareBoard = 0;//分享

    private LiveCameraMenuPopWindow mLiveCameraMenuPopWindow;

    //是否关注主播
    private boolean mIsFollow = false;

    //直播间统计信息
    private LiveStatusEntity statusEntity;

    //直播活动ID
    private int mActId;
    private WeakHandler weakHandler;


    //LiveRoomSocket
    private LiveRoomSocket mLiveRoomSocket;


    private ArrayList<AllSkillEntity.skill> mSkillData;//主播的技能
    private Animation animationAlphaOut;
    private Animation animationAlphaIn;

    private DialogPrivateMsg mDialogPrivateMsg;
    private LiveIntimiteDialog mLiveIntimiteDialog;

    //被禁言人列表
    private LiveUnAllowedSpeakListPopupWindow mLiveUnAllowedSpeakListPopupWindow;
    @Override
    public void stopSpeakListener(View view) {
        dismissAllPopWindow(true, false);
        // A new banned-users popup is built on every call, filled with the anchor and live IDs as
        // strings.
        mLiveUnAllowedSpeakListPopupWindow = new LiveUnAllowedSpeakListPopupWindow(mContext, String.valueOf(anchorId), String.valueOf(mLiveId));
        //设置layout在PopupWindow中显示的位置
        mLiveUnAllowedSpeakListPopupWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.widget_live_room, null),
                Gravity.BOTTOM, 0, 0);
    }

    public void exitAuthorLiveRoom() {
        Log.d("tester", "exitAuthorLiveRoom...");
        // Message callbacks are stopped and the socket is marked as out of the room before the
        // close message goes out.
        isReceveMessageSocket = false;
        if (mLiveRoomSocket != null) {
            mLiveRoomSocket.setInLiveRoom(false);
            mLiveRoomSocket.sendCloseLiveRoom();//结束直播
        }
    }

    public void exitLiveRoom() {
        // Same order as exitAuthorLiveRoom, but it sends the audience exit message instead of
        // ending the broadcast.
        isReceveMessageSocket = false;
        if (!CheckUtil.isEmpty(mLiveRoomSocket)) {
            Log.d("onTextMessage", "onTextMessage exitLiveRoom");
            mLiveRoomSocket.setInLiveRoom(false);
            mLiveRoomSocket.SendExitLiveRoom();//退出直播(观众)
        }
    }

    public void otherSocketComment(int liveId, int liveUserId, String context) {
        if (!CheckUtil.isEmpty(mLiveRoomSocket)) {
            mLiveRoomSocket.SendOtherCommend(liveId, liveUserId, context);//其他socket消息
        }
    }

    @Override
    public void lrapvFinish() {
        // Socket pushes are turned off before the close or exit message is sent.
        isReceveMessageSocket = false;
        // The anchor ends the whole broadcast, while an audience member only leaves the room.
        if (isAnchor) {
            Log.d("tester", "lrapvFinish...");
            if (!CheckUtil.isEmpty(mLiveRoomSocket))
                mLiveRoomSocket.sendCloseLiveRoom();//结束直播
        } else {
            mGiftBottomView.setCancalTime();
            mLiveRoomSocket.SendExitLiveRoom();//退出直播(观众)
        }
        toFinishActivity(activity);
    }

    private void toFinishActivity(Activity activity) {
        // Clearing the socket makes getSocket return null afterwards, and the later exit calls
        // then skip sending.
        mLiveRoomSocket = null;
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void lrapvAnchorClick() {
        dismissAllPopWindow(true, true);
        // Sex defaults to 2 when the anchor's sex is empty. A non-numeric value makes parseInt
        // throw NumberFormatException.
        int sex = 2;
        if (!CheckUtil.isEmpty(mAnchorSex)) {
            sex = Integer.parseInt(mAnchorSex);
        }
        showUserCard(anchorId, sex, mAnchorLevel);
    }

    //观众
    @Override
    public void watcherPhotoClick(AudienceEntity object, UserRemoteInfoEntity info, ArrayList<AuthenticateInfoEntity.AuthenticateInfo> auth) {
        dismissAllPopWindow(true, true);
        showUserCard(String.valueOf(object.getU()), object.getS(), object.getL());
    }

    private void showUserCard(String toUserId, int sex, int level) {
        // The card popup is created once and reused. Its data and listener are set again before
        // every show.
        if (CheckUtil.isEmpty(cardPopupWindow)) {
            cardPopupWindow = new LiveUserInfoCardPopupWindow(activity,
                    this);
        }
        cardPopupWindow.setData("live", "" + mLiveId, anchorId, toUserId, sex, level);
        cardPopupWindow.showUserInfoCard();
        //设置layout在PopupWindow中显示的位置
        cardPopupWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.widget_live_room, null),
                Gravity.CENTER, 0, 0);
        cardPopupWindow.setCardViewClickListener(this);
    }

    //点击关注
    @Override
    public void onFollowClick() {
        Map<String, String> param = new HashMap<>();
        param.put("anchorId", anchorId);
        param.put("type", "1");
        param.put("token", UserPreferences.getToken());
        ApiClient.postAboutFollow(mContext, param, NetConfig.FollowOrDisfollow.URL_FOLLOW_DISFOLLOW).subscribe(baseEntity -> {
            // On success the skill list is refreshed, the follow button is hidden and the reused
            // intimacy dialog opens. Failures and request errors are ignored.
            if (baseEntity.isOk()) {
                getUserSkill();
                mIsFollow = true;
                mGiftBottomView.setIsFollow(true);
                lrv_top_lrapv.setBtnFollowGone();
                if (mLiveIntimiteDialog == null) {
                    mLiveIntimiteDialog = new LiveIntimiteDialog(activity);
                }
                dismissAllPopWindow(true, false);
                mLiveIntimiteDialog.setAnchorId(mIsFollow, anchorId, anchorPhoto, mActId);
                mLiveIntimiteDialog.show();
            }
        }, throwable -> {
        });
    }


    public void getUserSkill() {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("anchorId", anchorId);
        param.put("show", "1");
        ApiClient.getSkillData(Appli.getContext(), param, NetConfig.PrepareLive.URL_USER_SKLL_LIST).subscribe(allSkillEntity -> {
            // mSkillData is replaced only on an ok response, so errors keep the previous list.
            if (allSkillEntity.isOk()) {
                mSkillData = allSkillEntity.getMsg();
            }
        }, error -> {
        });
    }


    //点击发私信
    private void showPrivateMsgDialog() {
        dismissAllPopWindow(true, false);
        mDialogPrivateMsg = new DialogPrivateMsg(mContext);
        mDialogPrivateMsg.show();
    }


    //直播间底部按钮的监听回调 评论　送礼　发私信 切换摄像头 分享
    @Override
    public void lrfvBtnListener(View v) {
        switch (v.getId()) {
            case R.id.view_player_comment://评论
                dismissAllPopWindow(true, false);
                openMsgWindow();
                break;
            case R.id.view_personal_message://发私信
                showPrivateMsgDialog();
                break;
            case R.id.view_video_control://摄像头菜单
                dismissAllPopWindow(true, true);
                if (CheckUtil.isEmpty(mLiveCameraMenuPopWindow)) {
                    mLiveCameraMenuPopWindow = new LiveCameraMenuPopWindow(mContext, this);
                }
                mLiveCameraMenuPopWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.widget_live_room, null),
                        Gravity.BOTTOM, 0, 0);
                break;
            case R.id.view_player_gift://礼物
                checkIsFollowAnchor();
                dismissAllPopWindow(true, true);
                if (commentLayout != null) {
                    commentLayout.setVisibility(View.INVISIBLE);
                }
                if (lrv_bottom != null) {
                    // Opening gifts stops the entrance banner, cancels its animation and clears
                    // the system comment list before hiding both comment lists.
                    showScreenComeIn = false;
                    if (animationSet != null) {
                        animationSet.cancel();
                    }
                    lrv_bottom.getSysLrv_crv().clearAnimation();
                    lrv_bottom.getSysCommentAdapter().clear();
                    lrv_bottom.getLrv_crv().setVisibility(View.INVISIBLE);
                    lrv_bottom.getSysLrv_crv().setVisibility(View.INVISIBLE);
                }
                mGiftBottomView.setVisibility(View.VISIBLE);
                lrv_bottom.hidden();
                mGiftBottomView.setInfo(roomId, anchorId, anchorName);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGiftBottomView.getLayoutParams();
                // A positive height means the gift panel is open, so this tap collapses it to zero
                // height.
                if (mGiftBottomView.getHeight() > 0) {
                    lp.height = 0;
                } else {
                    // The panel is set to WRAP_CONTENT now. mGiftRunnable gets the same params and
                    // runs 100 ms later. Without weakHandler only the immediate change below is
                    // applied.
                    lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    mGiftRunnable.setLayoutParams(lp);
                    if (weakHandler != null) {
                        weakHandler.postDelayed(mGiftRunnable, 100);
                    }
                }
                mGiftBottomView.setLayoutParams(lp);
                break;
            case R.id.view_player_share://分享
                // Every share tap adds one to the counter and copies it into statusEntity, which
                // must already be set.
                mShareBoard++;
                statusEntity.setShare_board(mShareBoard);
                showSharePopWindow();
                break;
            default:
                break;
        }
    }

    //关注主播判断
    private void checkIsFollowAnchor() {
        Map<String, String> params = new HashMap<>();
        String token = UserPreferences.getToken();
        params.put("token", token);
        params.put("anchorId", anchorId);
        ApiClient.getIsFollow(Appli.getContext(), params, NetConfig.PrepareLive.URL_IS_FOLLOW).subscribe(isFollowEntity -> {
            if (isFollowEntity.isOk()) {
                // 1 means the user follows the anchor and any other value means not following. The
                // event holds the new state (1 or 2) and the last stored state (0 if none was
                // stored).
                int Follow = isFollowEntity.getMsg().getIsFollow();
                if (Follow == 1) {
                    // isFollow is set here, while onFollowClick sets mIsFollow; the two flags are
                    // updated separately.
                    isFollow = true;
                    AnchorFollowEntity entity = new AnchorFollowEntity();
                    entity.setNowAnchorFollowState(1);
                    entity.setLastAnchorFollowState((Integer) UserPreferences.get("anchorFollowState", 0));
                    RxBus.get().post("chek_anchor_follow_state", entity);
                } else {
                    isFollow = false;
                    AnchorFollowEntity entity = new AnchorFollowEntity();
                    entity.setNowAnchorFollowState(2);
                    entity.setLastAnchorFollowState((Integer) UserPreferences.get("anchorFollowState", 0));
                    RxBus.get().post("chek_anchor_follow_state", entity);
                }
            } else {
                AnchorFollowEntity entity = new AnchorFollowEntity();
                // A response that is not ok is posted as state 0, meaning unknown.
                entity.setNowAnchorFollowState(0);
                entity.setLastAnchorFollowState((Integer) UserPreferences.get("anchorFollowState", 0));
                RxBus.get().post("chek_anchor_follow_state", entity);
            }
        }, throwable -> {
            // On a request error the event carries Boolean false instead of an AnchorFollowEntity,
            // so subscribers to this tag get two payload types. The stored state becomes 2.
            RxBus.get().post("chek_anchor_follow_state", false);
            UserPreferences.put("anchorFollowState", 2);
        });
    }

    //显示评论窗内部window
    private void openMsgWindow() {
        // The comment layer only opens while the gift panel is collapsed (height 0), so the two
        // panels never show together.
        if (mGiftBottomView.getHeight() <= 0) {
            commentLayout.setVisibility(View.VISIBLE);
            lrv_bottom.hidden();
            // The keyboard is requested 200 ms after the comment layout becomes visible, not in
            // the same frame.
            weakHandler.postDelayed(mShowSoftInputRunnable, 200);
        }
    }

    //关闭评论弹层
    public boolean dimssMsgWindow() {
        // Returns true only when an open comment layer was actually closed, so callers can tell
        // whether anything was dismissed.
        if (commentLayout != null && commentLayout.getVisibility() == View.VISIBLE) {
            commentLayout.setVisibility(View.GONE);
            if (lrv_bottom != null) {
                lrv_bottom.show();
            }
            if (mInputMethodManager != null) {
                mInputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0); //强制隐藏键盘
            }
            return true;
        }
        return false;
    }

    //全屏切换
    private void toFullScreen() {
        // The view list is hidden when isFullScreen is false and shown when it is true, and
        // setVisibility then flips the flag, so calling this twice restores the original layout.
        setVisibility(isFullScreen ? View.VISIBLE : View.GONE
                , lrv_top_lrapv, mLiveRoomContributionView, lrv_bottom_layout, mGiftViewTop, mGiftViewBottom);
    }

    //直播分享
    private void showSharePopWindow() {
        dismissAllPopWindow(true, true);
        String shareImg;
        // For the anchor the cover always comes from the stored live cover. If the cover is empty,
        // the anchor photo is shared instead.
        if (isAnchor) {
            mAnchorGb = UserPreferences.getLiveCover();
        }
        if (!TextUtils.isEmpty(mAnchorGb)) {
            shareImg = mAnchorGb;
        } else {
            shareImg = anchorPhoto;
        }
        // The share popup is created once. Only its parameters are refreshed on each share.
        if (mLiveShareMenuPopWindow == null) {
            mLiveShareMenuPopWindow = new LiveShareMenuPopWindow((Activity) mContext, this);
        }
        //设置分享内容
        mLiveShareMenuPopWindow.setParams(anchorId, String.valueOf(mLiveId), shareImg);
        //设置layout在PopupWindow中显示的位置
        mLiveShareMenuPopWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.widget_live_room, null),
                Gravity.BOTTOM, 0, 0);
    }

    //消失
    public void goneScreen() {
        // While full screen is on, this does nothing, so a later toggle is not undone by a hide or
        // show coming from elsewhere.
        if (!isFullScreen) {
            lrv_top_lrapv.setVisibility(View.GONE);
            mLiveRoomContributionView.setVisibility(View.GONE);
            lrv_bottom_layout.setVisibility(View.GONE);
        }
    }

    //显示
    public void visableScreen() {
        // Same rule as goneScreen: this has no effect while the layout is in full-screen mode.
        if (!isFullScreen) {
            lrv_top_lrapv.setVisibility(View.VISIBLE);
            mLiveRoomContributionView.setVisibility(View.VISIBLE);
            lrv_bottom_layout.setVisibility(View.VISIBLE);
        }
    }

    public LiveRoomSocket getSocket() {
        return mLiveRoomSocket;
    }

    private void setVisibility(int visibility, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visibility);
                // Any value other than GONE, including INVISIBLE, plays the fade-in animation.
                if (visibility == View.GONE) {
                    v.startAnimation(animationAlphaOut);
                } else {
                    v.startAnimation(animationAlphaIn);
                }
            }
        }
        // The flag flips once per call, even if every view passed in is null, so it always tracks
        // how many times the layout has been toggled.
        isFullScreen = !isFullScreen;
    }

    public void doSilenceByAudience(String liveId, String toUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("toUserId", toUserId);
        params.put("token", UserPreferences.getToken());
        ApiClient.addTempDisableMsg(mContext, params, NetConfig.Live.URL_ADD_TEMP_DISABLEMSG)
                .subscribe(baseEntity -> {
                    if (baseEntity.isOk()) {
                        // The remaining count is read from preferences after the call succeeds. A
                        // value of 0 or less shows the "used up for today" message.
                        int slienceCount = UserPreferences.getSilenceCount();
                        if (slienceCount <= 0) {
                            ToastUtil.show(mContext, "沉默成功,今天使用次数已用完", 1000);
                        } else {
                            ToastUtil.show(mContext, "沉默成功,今天还可使用" + slienceCount + "次", 1000);
                        }
                    } else if (baseEntity.getRet().equals("108")) {
                        ToastUtil.show(mContext, "您还没有关注主播呢", 500);
                    } else if (baseEntity.getRet().equals("300")) {
                        ToastUtil.show(mContext, "未解锁该技能", 500);
                    } else if (baseEntity.getRet().equals("301")) {
                        ToastUtil.show(mContext, "技能超过使用次数", 1000);
                    } else if (baseEntity.getRet().equals("302")) {
                        ToastUtil.show(mContext, " 技能冷却中", 500);
                    } else if (baseEntity.getRet().equals("303")) {
                        ToastUtil.show(mContext, " 技能等级低于目标等级", 1000);
                    }
                }, error -> ToastUtil.show(mContext, "网络错误", 500));
    }

    public void doSilenceByHost(String userId, String liveId) {
        Map<String, String> params = new HashMap<>();
        params.put("toUserId", userId);
        params.put("token", UserPreferences.getToken());
        params.put("liveId", liveId);
        ApiClient.postSilenceByHost(mContext, params, NetConfig.silenceByHost.URL_SILENCEBYHOST)
                .subscribe(useIntimacySkillEntity -> {
                    // A response that is not ok shows nothing. Only a request error shows the
                    // failure toast.
                    if (useIntimacySkillEntity.isOk()) {
                        Utils.showToast(mContext, "禁言成功");
                    }

                }, error -> Utils.showToast(mContext, "禁言失败"));
    }


}
