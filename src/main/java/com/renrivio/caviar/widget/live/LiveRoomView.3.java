package com.renrivio.caviar.widget.live;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.google.gson.Gson;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.GiftWrapperEntity;
import com.renrivio.caviar.model.entity.MsgErrEntity;
import com.renrivio.caviar.model.entity.SkillEventEntity;
import com.renrivio.caviar.model.entity.live.AudienceEntity;
import com.renrivio.caviar.model.entity.live.CommentEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSAlreadyStopSpeakEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSContiChanngeEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSDANMAEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSEndRoomEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSEnterRoomEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSExitRoomEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSFirstFocusEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSGetCoinShareEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSInitInfoEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSOpenUserEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSOtherEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSQinMiChangeEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSReceiveGiftEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSReceiveLoveEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSSendLoveEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSSkillSitEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSStopStreamEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSStopTalkEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSTalkRoomEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSUserStopEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSXIaoFeiChangeEntity;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.util.AnimationUtils;
import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.InterfaceUtils;
import com.renrivio.caviar.util.TimeFormatUtils;
import com.renrivio.caviar.util.TimeUtil;
import com.renrivio.caviar.util.UserLevelUtils;
import com.renrivio.caviar.util.cache.GiftManager;
import com.renrivio.caviar.util.cache.GiftUtil;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cocos2d.Cocos2dAnimGLSurfaceView;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.activity.live.LiveFinishActivity;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;
import com.renrivio.caviar.widget.live.gift.GiftBottomView;
import com.renrivio.caviar.widget.live.gift.GiveGiftsAnimationBottomView;
import com.renrivio.caviar.widget.live.gift.GiveGiftsAnimationTopView;
import com.renrivio.caviar.widget.live.label.EditInputFilter;
import com.renrivio.caviar.widget.live.label.LabelClickSpan;
import com.renrivio.caviar.widget.live.sendlove.HeartLayout;
import com.renrivio.caviar.widget.live.socket.LiveRoomSocket;
import com.renrivio.caviar.widget.popupwindow.LiveChatWindowPopMenuDialog;
import com.renrivio.caviar.widget.popupwindow.LiveUserInfoCardPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Room overlay controller that turns socket message codes into audience, chat, gift and
 * speaking-state updates, and implements the callbacks of the room's child views.
 */
public class LiveRoomView implements
        LiveRoomAnchorPhotoView.OnLRAPVFunctionListener,
        LiveRoomContributionView.OnLRBVFunctionListener,
        LiveRoomBottomView.OnLRFVFuctionListener,
        View.OnClickListener,
        View.OnTouchListener,
        EditInputFilter.OnFullListener,
        LabelClickSpan.OnSpanClickListener,
        GiftBottomView.OnGiftGridViewItemClickListener,
        Constant, LiveChatWindowPopMenuDialog.MenuClickListener,
        AnimationUtils.AnimationFinishListener,
        InterfaceUtils.PopwindowDismissListener,
        LiveUserInfoCardPopupWindow.CardViewClickListener {
    private boolean isAnchor = false;

    private LiveRoomAnchorPhotoView lrv_top_lrapv;
    private LiveRoomContributionView mLiveRoomContributionView;
    private LiveRoomBottomView lrv_bottom;

    /**
     * Local audience count: set from the server on init and at live end, and moved by one on each
     * join and exit, never below zero.
     */
    private int mAudienceNum = 0;

    /**
     * Gift id of the most recent gift message. Together with mInitTotalCount it turns the server's
     * running totals into per-message counts.
     */
    private int mCurGiftId;

    private String mUserId;
    private Context mContext;
    private int mCoin, mLiveId, mIntimacy;
    private String anchorId;

    private LiveRoomSocket mLiveRoomSocket;

    private GiveGiftsAnimationTopView mGiftViewTop;
    private GiveGiftsAnimationBottomView mGiftViewBottom;
    private Cocos2dAnimGLSurfaceView mCocos2dAnimGLSurfaceView;
    private SimpleDialogAlert stopStreamDialog;
    private HeartLayout heartLayout;

    private List<WSDANMAEntity.DanmaRoom> DanMuList = new ArrayList<>();
    //聊天Entity
    private List<CommentEntity> LowList = new ArrayList<>();
    private List<CommentEntity> HightList = new ArrayList<>();
    private UserLevelConfigEntity mLevelConfig = null;
    //进入获取系统聊天消息
    public boolean isReceveMessageSocket = true;
    private int totalLoveCount;
    private OnLiveFinishListener mOnLiveFinishListener;

    /**
     * Final income comes from the live-end message. Gift messages add to it in between.
     */
    private int mAudienceIncome = 0;
    private boolean mIsUnAllowSpeak = false;
    private boolean mIsKeepSlience = false;
    private String mUnAllowSpeakToastStr = "";
    private String mKeepSlienceToastStr = "";
    private String mKeepSlienceTime = "";
    /**
     * Static, so one listener is shared by every LiveRoomView instance and is reported to from all
     * socket cases that change speaking state.
     */
    private static SendMessageToastListener mSendMessageToastListener;
    /**
     * The last totalCount seen for mCurGiftId. Case 11 subtracts it from the next total of the
     * same gift to get the newly sent amount.
     */
    private int mInitTotalCount = 0;
    /**
     * Handles one socket message by code. msg is the raw JSON for that code, parsed with Gson per
     * case. Unknown codes are ignored.
     */
    private void socketLiveRoomHandler(int socketCode, String msg) {
        switch (socketCode) {
            //socket连接成功
            case 0: {
                // The level sent on entering is derived from the coinOut cached in the
                // "level_config" preferences. It defaults to an empty string when nothing is
                // cached.
                SharedPreferences sp = Appli.getContext().getSharedPreferences("level_config", Context.MODE_PRIVATE);
                String coinOut = sp.getString("coinOut", "");
                String id = UserPreferences.getUserInfo().getOauth() + "";
                String level = UserLevelUtils.getLevelByCoinOut(coinOut) + "";
                SendEnterLiveRoom(String.valueOf(mLiveId),
                        UserPreferences.getUserInfo().nickName,
                        UserPreferences.getUserInfo().getPhoto(),
                        UserPreferences.getUserInfo().getSex(), level, id);
                break;
            }
            //socket初始化信息
            case 4: {
                //返回聊天室
                WSInitInfoEntity initEntity = new Gson().fromJson(msg, WSInitInfoEntity.class);
                //解析数据,传递观众列表
                if (!CheckUtil.isEmpty(initEntity) && !CheckUtil.isEmpty(initEntity.getMsg())) {
                    //给VIP用户传递参数 第一个收到刷新VIP栏
                    if (!CheckUtil.isEmpty(initEntity.getMsg().getVips())) {
                        ArrayList<AudienceEntity> vipList = initEntity.getMsg().getVips();
                        getAudienceAdapter().appendToList(vipList);
                        if (lrv_top_lrapv != null) {
                            lrv_top_lrapv.setChargeTop(vipList);
                        }
                    }
                    //给普通用户传递参数 第二个收到刷新普通列表
                    if (!CheckUtil.isEmpty(initEntity.getMsg().getUsers())) {
                        getAudienceAdapter().appendToList(initEntity.getMsg().getUsers());
                    }
                    //获取在线人数 刷新在线人数
                    mAudienceNum = initEntity.getMsg().getUserCount();
                    //获取资源分享的数量
                    mCoin = initEntity.getMsg().getYuziCount();
                    mLiveRoomContributionView.setYuziNumber(mCoin);
                    //显示人数
                    disPlayAudiencNum(mAudienceNum);
                    Log.d("LiveRoomView", "初始化房间: "+mAudienceNum);
                }
                break;
            }
            //提示某个用户进入房间
            case 5: {
                WSEnterRoomEntity enterRoomEntity = new Gson().fromJson(msg, WSEnterRoomEntity.class);
                // Only other users raise the count, so joining the room yourself never counts you
                // twice. The server's initial count from case 4 already includes you.
                if(enterRoomEntity.getMsg().getUserId() != Integer.parseInt(UserPreferences.getUserInfo().getId())){
                    mAudienceNum++;
                }

                if (!CheckUtil.isEmpty(enterRoomEntity) && !CheckUtil.isEmpty(enterRoomEntity.getMsg())
                        && !CheckUtil.isEmpty(enterRoomEntity.getMsg().getUserId())) {
                    if (!CheckUtil.isEmpty(enterRoomEntity.getMsg())&& !CheckUtil.isEmpty(enterRoomEntity.getMsg().getUserId())
                            && enterRoomEntity.getMsg().getImg() != null) {
                        if (!CheckUtil.isEmpty(getAudienceAdapter())) {
                            AudienceEntity audienceEntity = new AudienceEntity(enterRoomEntity.getMsg().getUserId(),
                                    enterRoomEntity.getMsg().getImg(), enterRoomEntity.getMsg().getLevel(),
                                    enterRoomEntity.getMsg().getSex(), enterRoomEntity.getMsg().getVip());
                            getAudienceAdapter().appendToTop(audienceEntity);

                            if (!CheckUtil.isEmpty(enterRoomEntity) && !CheckUtil.isEmpty(enterRoomEntity.getMsg())
                                    && !CheckUtil.isEmpty(enterRoomEntity.getMsg().getUserId())) {
                                if (lrv_bottom.getSysCommentAdapter() != null) {
                                    //通知某个人加入群聊
                                    AudienceEntity entity = null;
                                    String name = "";
                                    int level = 1;
                                    // A missing or non-positive level from the server is shown as
                                    // level 1.
                                    if (enterRoomEntity.getMsg().getLevel() > 0) {
                                        level = enterRoomEntity.getMsg().getLevel();
                                    }
                                    if (!CheckUtil.isEmpty(mLevelConfig)) {
                                        if (mLevelConfig.getMsg() != null) {
                                            name = enterRoomEntity.getMsg().getName();
                                        }
                                    } else {
                                        name = enterRoomEntity.getMsg().getName();
                                        // With no level config loaded yet, request it now. This
                                        // join notice still uses the raw name.
                                        getLevelConfig();
                                    }
                                    entity = new AudienceEntity(enterRoomEntity.getMsg().getUserId(),
                                            "", level, 0, 0);
                                    // Your own join notice goes straight into the chat list. Other
                                    // users' notices are queued by level instead.
                                    if (enterRoomEntity.getMsg().getUserId() ==
                                            Integer.parseInt(UserPreferences.getUserInfo().getId())) {
                                        lrv_bottom.getCommentAdapter().append(new CommentEntity(entity,
                                                "来了!", name, 7, level));
                                    } else {
                                        // Level 6 and above goes to HightList. Lower levels go to
                                        // LowList.
                                        if (entity.getL() >= 6) {
                                            HightList.add(new CommentEntity(entity,
                                                    "来了!", name, 7, level));
                                        } else {
                                            CommentEntity commentEntity = lrv_bottom.getSysCommentAdapter()
                                                    .getItem(lrv_bottom.getSysCommentAdapter().getItemCount() - 1);
                                            // If the last system notice is already a join notice
                                            // (type 7), remove it first, so low-level joins do not
                                            // pile up at the bottom of the system list.
                                            if (commentEntity != null && commentEntity.getType() == 7) {
                                                lrv_bottom.getSysCommentAdapter().removieBottom();
                                            }
                                            LowList.add(new CommentEntity(entity,
                                                    "来了!", name, 7, level));
                                        }
                                    }
                                    //刷新列表内数据的 人数
                                    Log.d("LiveRoomView", "进入房间: "+mAudienceNum);
                                    if (!CheckUtil.isEmpty(enterRoomEntity) && !CheckUtil.isEmpty(enterRoomEntity.getMsg())
                                            && !CheckUtil.isEmpty(enterRoomEntity.getMsg().getUserId())) {
                                        int id = 0;
                                        if (!CheckUtil.isEmpty(mUserId)) {
                                            id = Integer.valueOf(mUserId);
                                        } else if (!CheckUtil.isEmpty(UserPreferences.getUserInfo().getId())) {
                                            id = Integer.parseInt(UserPreferences.getUserInfo().getId());
                                        }

                                        // The displayed count is refreshed only for other users'
                                        // joins, matching the increment above.
                                        if (enterRoomEntity.getMsg().getUserId() != id) {
                                            disPlayAudiencNum(mAudienceNum);
                                        }
                                    } else {
                                        disPlayAudiencNum(mAudienceNum);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            //提示某个用户已经退出房间
            case 6: {
                WSExitRoomEntity exitRoomEntity = new Gson().fromJson(msg, WSExitRoomEntity.class);
                if (!CheckUtil.isEmpty(exitRoomEntity) && !CheckUtil.isEmpty(exitRoomEntity.getMsg())
                        && !CheckUtil.isEmpty(exitRoomEntity.getMsg().getUserId())) {
                    if (getAudienceAdapter() != null) {
                        getAudienceAdapter().removeItemByID(String.valueOf(exitRoomEntity.getMsg().getUserId()));
                        mAudienceNum--;
                        // Clamp at zero, because an exit is counted even when the user was not in
                        // the list, and duplicate exits would otherwise push the count negative.
                        if(mAudienceNum<0){
                            mAudienceNum = 0;
                        }
                        Log.d("LiveRoomView", "退出房间： "+mAudienceNum);
                        disPlayAudiencNum(mAudienceNum);
                    }
                }
                break;
            }
            case 7: {
                // One heart animation plays per message, while the total adds the message count.
                // For example, messages with counts 3 and 5 give 2 hearts and add 8 to
                // totalLoveCount.
                heartLayout.addFavor();
                WSReceiveLoveEntity loveE = new Gson().fromJson(msg, WSReceiveLoveEntity.class);
                totalLoveCount += loveE.getMsg().getCount();
                break;
            }
            //增加评论，弹幕
            case 8://聊天室
            {
                WSTalkRoomEntity talkEntity = new Gson().fromJson(msg, WSTalkRoomEntity.class);
                AudienceEntity entity1 = new AudienceEntity(talkEntity.getMsg().getUserId(), "", talkEntity.getMsg().getqLevel(), 0, 0);
                if (!CheckUtil.isEmpty(talkEntity) && !CheckUtil.isEmpty(talkEntity.getMsg())) {
                    if (lrv_bottom.getCommentAdapter() != null) {
                        lrv_bottom.getCommentAdapter().append(new CommentEntity(entity1, talkEntity.getMsg().getTxt(),
                                talkEntity.getMsg().getName(), 1,
                                talkEntity.getMsg().getqLevel(), talkEntity.getMsg().isColor()));
                    }
                }
                // Any incoming chat message clears both the ban and the skill-silence state
                // together with their toast texts. The listener then receives the cleared state.
                mIsKeepSlience = false;
                mIsUnAllowSpeak = false;
                mKeepSlienceToastStr = "";
                mUnAllowSpeakToastStr= "";
                mKeepSlienceTime = "";
                if (!CheckUtil.isEmpty(mSendMessageToastListener)) {
                    mSendMessageToastListener.doToastStr(mIsUnAllowSpeak,
                            mIsKeepSlience,mUnAllowSpeakToastStr,mKeepSlienceToastStr,mKeepSlienceTime);
                }
                break;
            }
            case 9://结束直播
            {
                WSEndRoomEntity endLiveEntity = new Gson().fromJson(msg, WSEndRoomEntity.class);
                // Viewer count and income are overwritten with the server's final figures before
                // getCurrentLiveFinishData() is called for the finish screen.
                mAudienceNum = endLiveEntity.getMsg().getViewers();
                mAudienceIncome = endLiveEntity.getMsg().getYuziCount();
                Log.d("LiveRoomView", "mAudienceIncome: "+mAudienceIncome);
                //结束直播
                if(!isAnchor){
                    if(mOnLiveFinishListener!= null){
                        mOnLiveFinishListener.onLiveFinishListener();
                    }
                    //如果是观众结束时跳转
                    if (!isAnchor) {
                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("FinishEntity", getCurrentLiveFinishData());
                        intent.putExtras(mBundle);
                        intent.setClass(mContext, LiveFinishActivity.class);
                        mContext.startActivity(intent);
                    }
                }
                break;
            }
            case 10://断流
            {
                WSStopStreamEntity stopStreamEntity = new Gson().fromJson(msg, WSStopStreamEntity.class);
                String stopStreamReason = stopStreamEntity.getMsg().getReason();

                // The stop-stream event is passed on the bus with type "1" and the server's
                // reason. Handling happens wherever "event_stop_stream" is subscribed.
                HashMap<String, String> params = new HashMap<>();
                params.put("type","1");
                params.put("reason",stopStreamReason);
                RxBus.get().post("event_stop_stream", params);

                break;
            }
            case 11://送出礼物
            {
                WSReceiveGiftEntity receiveGift = new Gson().fromJson(msg, WSReceiveGiftEntity.class);
                if (!CheckUtil.isEmpty(receiveGift) && !CheckUtil.isEmpty(receiveGift.getMsg())) {
                    int count;
                    if (mCurGiftId == receiveGift.getMsg().getGiftId()) {
                        // When the same gift arrives again, the server's total is treated as a
                        // running streak total and only the increase is counted. For example,
                        // totals of 5 then 8 for one gift give counts of 5 and then 3. If the
                        // total falls below the previous one (8 then 2), a new streak is assumed
                        // and the whole 2 is counted. A repeated equal total counts 0.
                        if (receiveGift.getMsg().getTotalCount() < mInitTotalCount) {
                            count = receiveGift.getMsg().getTotalCount();
                        } else {
                            count = receiveGift.getMsg().getTotalCount() - mInitTotalCount;
                        }
                    } else {
                        mCurGiftId = receiveGift.getMsg().getGiftId();
                        count = receiveGift.getMsg().getTotalCount();
                    }
                    // Always store the latest total, including after a gift change, so the next
                    // message for this gift is measured against it.
                    mInitTotalCount = receiveGift.getMsg().getTotalCount();
                    // Gift id 9 always counts as one, whatever its reported total.
                    if (receiveGift.getMsg().getGiftId() == 9) {
                        count = 1;
                    }
                    // The displayed coin total grows by count times the gift's coin value. A
                    // missing gift id is looked up as 0.
                    mCoin += count * GiftManager.getInstance().getGiftCoin(
                            !CheckUtil.isEmpty(receiveGift.getMsg().getGiftId()) ?
                                    receiveGift.getMsg().getGiftId() : 0);
                    Log.d("LiveRoomView", "SocketConstant.SEND_GIFT: "+mCoin);

                    mAudienceIncome += GiftManager.getInstance().getGiftCoin(
                            !CheckUtil.isEmpty(receiveGift.getMsg().getGiftId()) ?
                                    receiveGift.getMsg().getGiftId() : 0);
                    Log.d("LiveRoomView", "SEND_GIFT mAudienceIncome: "+mAudienceIncome);
                    // Both gift views get the current comment adapter before every gift is shown.
                    mGiftViewTop.setCommentAdapter(lrv_bottom.getCommentAdapter());
                    mGiftViewBottom.setCommentAdapter(lrv_bottom.getCommentAdapter());

                    // Gifts that support looping go to the GiftUtil queue. Other gifts are handled
                    // only when their type is 2 (animation), which plays in the Cocos2d view and
                    // adds a chat line. Any other type shows nothing here.
                    boolean isLoopSupport = GiftManager.getInstance().isLoopSupport(
                            String.valueOf(!CheckUtil.isEmpty(receiveGift.getMsg().getGiftId()) ?
                                    receiveGift.getMsg().getGiftId() : 0));
                    if (isLoopSupport) {
                        GiftUtil.getInstance().addGiftObject(receiveGift);
                    } else {

                        int giftId = receiveGift.getMsg().getGiftId();
                        int type = GiftManager.getInstance().getGiftType(giftId);
                        //当前是动画
                        if (2 == type) {
                            String name = GiftManager.getInstance().getGiftName(giftId);
                            String pre = GiftManager.getInstance().getGiftPre(giftId);
                            if (mCocos2dAnimGLSurfaceView != null) {
                                GiftWrapperEntity giftWrapperEntity = new GiftWrapperEntity(String.valueOf(giftId), name,
                                        receiveGift.getMsg().getName(), receiveGift.getMsg().getImg());
                                mCocos2dAnimGLSurfaceView.addGift(giftWrapperEntity);
                            }
                            AudienceEntity entity = new AudienceEntity(receiveGift.getMsg().getUserId(),
                                    "", receiveGift.getMsg().getLevel(), 0, 0);
                            if (lrv_bottom.getCommentAdapter() != null) {
                                lrv_bottom.getCommentAdapter().append(new CommentEntity(entity, " 送出1" + pre,
                                        receiveGift.getMsg().getName(), name, 5, entity.getL()));
                            }
                        }
                    }
                }
                break;
            }
            //增加弹幕
            case 12: {
                WSDANMAEntity danmaEntity = new Gson().fromJson(msg, WSDANMAEntity.class);
                DanMuList.add(danmaEntity.getMsg());
                AudienceEntity danmuentity1 = new AudienceEntity(danmaEntity.getMsg().getUserId(), "", danmaEntity.getMsg().getLevel(), 0, 0);
                if (!CheckUtil.isEmpty(danmaEntity) && !CheckUtil.isEmpty(danmaEntity.getMsg())) {
                    if (lrv_bottom.getCommentAdapter() != null) {
                        lrv_bottom.getCommentAdapter().append(new CommentEntity(danmuentity1, danmaEntity.getMsg().getTxt(),
                                danmaEntity.getMsg().getName(), 1,
                                danmaEntity.getMsg().getqLevel(), danmaEntity.getMsg().isColor()));
                    }
                }
                // Same reset as for chat messages: a danmaku clears both speaking restrictions and
                // notifies the listener.
                mIsKeepSlience = false;
                mIsUnAllowSpeak = false;
                mKeepSlienceToastStr = "";
                mUnAllowSpeakToastStr= "";
                mKeepSlienceTime = "";
                if (!CheckUtil.isEmpty(mSendMessageToastListener)) {
                    mSendMessageToastListener.doToastStr(mIsUnAllowSpeak,
                            mIsKeepSlience,mUnAllowSpeakToastStr,mKeepSlienceToastStr,mKeepSlienceTime);
                }
                break;
            }
            //所有口....禁言 ...
            case 13: {
                WSStopTalkEntity stopTalkEntityEntity = new Gson().fromJson(msg, WSStopTalkEntity.class);
                AudienceEntity entity3 = new AudienceEntity(Integer.parseInt(stopTalkEntityEntity.getMsg().getUserId()), "", 0, 0, 0);

                // A time of "0" marks a ban by the anchor. Any other time is a timed silence from
                // a skill, shown with the converted duration.
                if (!CheckUtil.isEmpty(stopTalkEntityEntity) && !CheckUtil.isEmpty(stopTalkEntityEntity.getMsg()) && (stopTalkEntityEntity.getMsg().getTime().equals("0"))) {
                    //说明是禁言
                    if (lrv_bottom.getCommentAdapter() != null) {
                        lrv_bottom.getCommentAdapter().append(new CommentEntity(entity3, " 被播主禁言了", stopTalkEntityEntity.getMsg().getName(),
                                4, 0));
                    }
                } else {
                    if (lrv_bottom.getCommentAdapter() != null && !CheckUtil.isEmpty(stopTalkEntityEntity) && !CheckUtil.isEmpty(stopTalkEntityEntity.getMsg())) {
                        //被使用发言技能攻击 时间格式转换
                        lrv_bottom.getCommentAdapter().append(new CommentEntity(entity3, "发动沉默技能攻击了," + TimeUtil.conVertTimeFormat(stopTalkEntityEntity.getMsg().getTime()) + "内不可发言", stopTalkEntityEntity.getMsg().getName(),
                                stopTalkEntityEntity.getMsg().getOperator(), 4, 0));
                    }
                        // Set even when the message or its body is empty, so the listener below
                        // still reports the silenced state.
                        mIsKeepSlience = true;
                    if (!CheckUtil.isEmpty(stopTalkEntityEntity) && !CheckUtil.isEmpty(stopTalkEntityEntity.getMsg())) {
                        RxBus.get().post("open_silence_animation",true);
                        mKeepSlienceTime = TimeFormatUtils.conVertTimeFormat(stopTalkEntityEntity.getMsg().getTime());
                        mKeepSlienceToastStr = "您被" + stopTalkEntityEntity.getMsg().getOperator() +
                                "使用了沉默技能，暂时不能发言,"+"恢复时间：";
                    }
                }
                if (!CheckUtil.isEmpty(mSendMessageToastListener)) {
                    mSendMessageToastListener.doToastStr(mIsUnAllowSpeak,
                            mIsKeepSlience,mUnAllowSpeakToastStr,mKeepSlienceToastStr,mKeepSlienceTime);
                }
                break;
            }
            //所有人....说话
            case 14: {
                WSOpenUserEntity openUserEntity = new Gson().fromJson(msg, WSOpenUserEntity.class);
                AudienceEntity entity4 = new AudienceEntity(Integer.parseInt(openUserEntity.getMsg().getUserId()), "", 0, 0, 0);
                if (lrv_bottom.getCommentAdapter() != null && !CheckUtil.isEmpty(openUserEntity) && !CheckUtil.isEmpty(openUserEntity.getMsg())) {
                    lrv_bottom.getCommentAdapter().append(new CommentEntity(entity4, "解除禁言了", openUserEntity.getMsg().getName(),
                            openUserEntity.getMsg().getOperator(), 4, 0));
                }
                mIsUnAllowSpeak = false;
                // Lifting a ban clears only the ban state. Any skill silence and its time stay in
                // effect.
                mUnAllowSpeakToastStr = "";
                if (!CheckUtil.isEmpty(mSendMessageToastListener)) {
                    mSendMessageToastListener.doToastStr(mIsUnAllowSpeak,
                            mIsKeepSlience,mUnAllowSpeakToastStr,mKeepSlienceToastStr,mKeepSlienceTime);
                }
                break;
            }
            //用户送爱心
            case 16: {
                WSSendLoveEntity sendLoveEntity = new Gson().fromJson(msg, WSSendLoveEntity.class);
                AudienceEntity entity2 = new AudienceEntity(Integer.parseInt(!CheckUtil.isEmpty(sendLoveEntity) ? sendLoveEntity.getMsg().getUserId() : "0"), "", 0, 0, 0);
                // The anchor does not see love notices in chat. With an empty entity the user id
                // falls back to "0" so parseInt does not fail.
                if (lrv_bottom.getCommentAdapter() != null && !CheckUtil.isEmpty(sendLoveEntity) && !CheckUtil.isEmpty(sendLoveEntity.getMsg()) && !isAnchor)
                    lrv_bottom.getCommentAdapter().append(new CommentEntity(entity2, " 点亮了❤️", sendLoveEntity.getMsg().getName(), 4, 0));
                break;
            }
            //被踢出房间
            case 17:
                //用户异地登录，被踢信息
                mLiveRoomSocket.setInLiveRoom(false);
                mLiveRoomSocket.setMainPageSocketHandler(null);
                mLiveRoomSocket.closeChat();
                mLiveRoomSocket = null;
                WSUserStopEntity userStopEntity = new Gson().fromJson(msg, WSUserStopEntity.class);
                String stopUserReason = userStopEntity.getMsg().getReason();

                stopStreamDialog = new SimpleDialogAlert(mContext);
                stopStreamDialog.setContent(stopUserReason);
                stopStreamDialog.setRighButtonVisible();
                stopStreamDialog.setBtnLeftText("确定");
                stopStreamDialog.setBtnRightText("确定");
                // The dialog cannot be dismissed by tapping outside or pressing back. Only the
                // right button leaves the room, and both buttons carry the same text.
                stopStreamDialog.setCanceledOnTouchOutside(false);
                stopStreamDialog.setCancelable(false);
                stopStreamDialog.show();
                stopStreamDialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
                    @Override
                    public void onClick() {
                        // Stop handling chat-room messages before leaving the room and going to
                        // login.
                        isReceveMessageSocket = false;
                        //用户异地登录退出房间，直接结束主播和观众
                        exitAuthorLiveRoom();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 18://用户被禁言
            {
                WSAlreadyStopSpeakEntity alreadyStopEntity = new Gson().fromJson(msg, WSAlreadyStopSpeakEntity.class);
                AudienceEntity entity5 = new AudienceEntity(0, "", 0, 0, 0);
                //禁言
                if (!CheckUtil.isEmpty(alreadyStopEntity) && !CheckUtil.isEmpty(alreadyStopEntity.getMsg()) && !CheckUtil.isEmpty(alreadyStopEntity.getMsg().getTime())
                        && (Integer.parseInt(alreadyStopEntity.getMsg().getTime()) > 60 * 60 * 24)) {
                    if (lrv_bottom.getCommentAdapter() != null) {
                        lrv_bottom.getCommentAdapter().append(new CommentEntity(entity5, " 您已被播主禁言了", "", 4, 0));
                    }
                    mIsUnAllowSpeak = true;
                    mUnAllowSpeakToastStr = "您已被播主禁言，暂时不能发言";

                } else {
                    if (lrv_bottom.getCommentAdapter() != null && !CheckUtil.isEmpty(alreadyStopEntity) && !CheckUtil.isEmpty(alreadyStopEntity.getMsg())) {
                        lrv_bottom.getCommentAdapter().append(new CommentEntity(entity5, " 您已被别人使用沉默技能攻击," + "还有" +
                                TimeUtil.conVertTimeFormat(alreadyStopEntity.getMsg().getTime()) + "自动解除", "", 4, 0));
                    }
                    mIsKeepSlience = true;
                    mKeepSlienceTime = TimeFormatUtils.conVertTimeFormat(!CheckUtil.isEmpty(alreadyStopEntity) ? alreadyStopEntity.getMsg().getTime() : "");
                }
                if (!CheckUtil.isEmpty(mSendMessageToastListener)) {
                    mSendMessageToastListener.doToastStr(mIsUnAllowSpeak,
                            mIsKeepSlience,mUnAllowSpeakToastStr,mKeepSlienceToastStr,mKeepSlienceTime);
                }
                break;
            }
            //主播等级改变提示
            case 19:
            {
                WSXIaoFeiChangeEntity xiaoFeiEntity = new Gson().fromJson(msg, WSXIaoFeiChangeEntity.class);
                new AudienceEntity(Integer.parseInt(xiaoFeiEntity.getMsg().getUserId()), "", 0, 0, 0);
                if (lrv_bottom.getCommentAdapter() != null && !CheckUtil.isEmpty(xiaoFeiEntity) && !CheckUtil.isEmpty(xiaoFeiEntity.getMsg())) {
                    getLevelConfig(xiaoFeiEntity.getMsg().getUserId(), xiaoFeiEntity.getMsg().getLevel(),
                            xiaoFeiEntity.getMsg().getSex(), xiaoFeiEntity.getMsg().getName());
                }
               break;
            }
            case 20: {
                WSQinMiChangeEntity qinmiChangeEntity = new Gson().fromJson(msg, WSQinMiChangeEntity.class);
                // Only intimacy changes toward this room's anchor are applied. Others are ignored.
                if (qinmiChangeEntity.getMsg().getLiveUserId().equals(anchorId)) {
                    AudienceEntity qchangeentity = new AudienceEntity(Integer.parseInt(qinmiChangeEntity.getMsg().getUserId()), "", !CheckUtil.isEmpty(qinmiChangeEntity.getMsg().getqLevel()) ? Integer.parseInt(qinmiChangeEntity.getMsg().getqLevel()) : 0, 0, 0);
                    if (!CheckUtil.isEmpty(qinmiChangeEntity) && !CheckUtil.isEmpty(qinmiChangeEntity.getMsg()) && !CheckUtil.isEmpty(qinmiChangeEntity.getMsg().getqLevel())) {
                        mIntimacy = Integer.parseInt(qinmiChangeEntity.getMsg().getqLevel());
                    }
                    // A level of "0" updates mIntimacy but adds no chat line.
                    if (lrv_bottom.getCommentAdapter() != null && !CheckUtil.isEmpty(qinmiChangeEntity) && !CheckUtil.isEmpty(qinmiChangeEntity.getMsg()) && !qinmiChangeEntity.getMsg().getqLevel().equals("0")) {
                        lrv_bottom.getCommentAdapter().append(new CommentEntity(qchangeentity, " 对播主亲密等级达到了" + qinmiChangeEntity.getMsg().getqLevel() + "级!", qinmiChangeEntity.getMsg().getName(), 4, !CheckUtil.isEmpty(qinmiChangeEntity.getMsg().getqLevel()) ? Integer.parseInt(qinmiChangeEntity.getMsg().getqLevel()) : 0));
                    }
                }
                break;
            }
            //首次关注广播
            case 21: {
                WSFirstFocusEntity firstFocusEntity = new Gson().fromJson(msg, WSFirstFocusEntity.class);

                // The follow notice is shown only when it concerns the current user following this
                // room's anchor.
                if (UserPreferences.getUserInfo().getId().equals(firstFocusEntity.getMsg().getUserId())) {
                    AudienceEntity audienceFocusEntity = new AudienceEntity(Integer.parseInt(firstFocusEntity.getMsg().getUserId()), "", 0, 0, 0);
                    if (lrv_bottom.getCommentAdapter() != null && !CheckUtil.isEmpty(firstFocusEntity) && !CheckUtil.isEmpty(firstFocusEntity.getMsg()) && firstFocusEntity.getMsg().getLiveUserId().equals(anchorId))
                        lrv_bottom.getCommentAdapter().append(new CommentEntity(audienceFocusEntity, " 关注了播主", firstFocusEntity.getMsg().getName(), 4, 0));
                }
                break;
            }
            //使用发言技能攻击
            case 23: {
                WSSkillSitEntity skillSitEnitiy = new Gson().fromJson(msg, WSSkillSitEntity.class);
                if(!CheckUtil.isEmpty(skillSitEnitiy.getMsg())){
                    SkillEventEntity skillEventEntity = new SkillEventEntity();
                    WSSkillSitEntity.SkillSit mSkillSit = skillSitEnitiy.getMsg();
                    String nickName = mSkillSit.getName();
                    int skillSitTime = mSkillSit.getTime();
                    String userId = mSkillSit.getUserId();

                    skillEventEntity.time = skillSitTime;
                    skillEventEntity.userId = userId;
                    // Skill type 3 is broadcast on "event_intimate_use_skill" whether or not a
                    // user id is present. The chat line needs a non-empty id, because it is parsed
                    // as an int.
                    skillEventEntity.skillType = 3;
                    RxBus.get().post("event_intimate_use_skill", skillEventEntity);
                    if(!TextUtils.isEmpty(userId)){
                        AudienceEntity sEntity = new AudienceEntity(Integer.parseInt(userId),"", 0, 0, 0);
                        if (lrv_bottom.getCommentAdapter() != null)
                            lrv_bottom.getCommentAdapter().append(new CommentEntity(sEntity, mContext.getString(R.string.live_charge_text), nickName,
                                    4, skillSitEnitiy.getMsg().getLevel()));
                    }

                }

                break;
            }
            //资源分享变动
            case 25: {
                WSGetCoinShareEntity getCoinShareEntity = new Gson().fromJson(msg, WSGetCoinShareEntity.class);
                AudienceEntity shareEntity = new AudienceEntity(0, "", 0, 0, 0);
                if (lrv_bottom.getCommentAdapter() != null && !CheckUtil.isEmpty(getCoinShareEntity) && !CheckUtil.isEmpty(getCoinShareEntity.getMsg())) {
                    lrv_bottom.getCommentAdapter().append(new CommentEntity(shareEntity, getCoinShareEntity.getMsg().getName() + "分享获得" + getCoinShareEntity.getMsg().getCount() + "钻石", "", 4, 0));
                }
                // The cached user coin is set to the shared count and written back to preferences.
                UserInfoEntity userInfo = UserPreferences.getUserInfo();
                userInfo.setCoin(String.valueOf(getCoinShareEntity.getMsg().getCount()));
                UserPreferences.putUserInfo(userInfo);

                break;
            }
            //main转透传
            case 26: {
                //透传
                WSOtherEntity otherEntity = new Gson().fromJson(msg, WSOtherEntity.class);
                // Pass-through messages without a body are dropped. Otherwise they are dispatched
                // by their jsonType.
                if (CheckUtil.isEmpty(otherEntity) || CheckUtil.isEmpty(otherEntity.getMsg())) {
                    break;
                }
                socketTransparentTransmission(otherEntity, otherEntity.getMsg().getJsonType());
                break;
            }
            //用户使用使用发言技能攻击错误返回的main
            case 27: {
                MsgErrEntity msgErr = new Gson().fromJson(msg, MsgErrEntity.class);
                int errType = msgErr.getMsg().getType();
                // Only error type 11 (a failed skill use) is handled. It shows the server text if
                // any, then posts the failure event with 1.
                if (errType == 11) {
                    String skillMsg = msgErr.getMsg().getMsg();
                    //Toast提示语句
                    if (!TextUtils.isEmpty(skillMsg)) {
                        ShowUtils.showToast(skillMsg);
                    }
                    RxBus.get().post("use_charge_skill_failed", 1);
                }
                break;
            }
            case 28:
                WSContiChanngeEntity channgeEnitity = new Gson().fromJson(msg, WSContiChanngeEntity.class);
                Log.d("LiveRoomView", "setYuziNumber: "+channgeEnitity.getMsg().getCurYuzi());
                // The contribution view is set straight from the server's current value. mCoin is
                // not changed here.
                mLiveRoomContributionView.setYuziNumber(channgeEnitity.getMsg().getCurYuzi());
                break;
            default:
                break;
        }
    }


}
