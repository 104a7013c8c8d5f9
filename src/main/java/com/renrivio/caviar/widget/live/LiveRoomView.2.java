package com.renrivio.caviar.widget.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.CommentEntity;
import com.renrivio.caviar.model.entity.live.Danmaku;
import com.renrivio.caviar.model.entity.live.GiftEntity;
import com.renrivio.caviar.model.entity.live.ToastContentStr;
import com.renrivio.caviar.model.entity.live.WSRxSendGiftEntity;
import com.renrivio.caviar.model.entity.live.status.shareStatus;
import com.renrivio.caviar.model.entity.live.status.taskStatus;
import com.renrivio.caviar.model.entity.live.ws.receive.WSDANMAEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSEndRoomEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.util.AnimationUtils;
import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.InterfaceUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.GiftManager;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cache.UtilPreferences;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.view.activity.live.LiveFinishActivity;
import com.renrivio.caviar.widget.CommentInputEditText;
import com.renrivio.caviar.widget.dialog.LiveIntimiteDialog;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;
import com.renrivio.caviar.widget.live.danma.DanmakuLayout;
import com.renrivio.caviar.widget.live.gift.GiftBottomView;
import com.renrivio.caviar.widget.live.gift.GiveGiftsAnimationBottomView;
import com.renrivio.caviar.widget.live.gift.GiveGiftsAnimationTopView;
import com.renrivio.caviar.widget.live.label.EditInputFilter;
import com.renrivio.caviar.widget.live.label.LabelClickSpan;
import com.renrivio.caviar.widget.live.sendlove.HeartLayout;
import com.renrivio.caviar.widget.live.sendlove.ZanView;
import com.renrivio.caviar.widget.live.socket.LiveRoomSocket;
import com.renrivio.caviar.widget.popupwindow.LiveChatWindowPopMenuDialog;
import com.renrivio.caviar.widget.popupwindow.LiveUserInfoCardPopupWindow;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Overlay for a live room. It binds the room layout, listens on RxBus topics and the room socket
 * handler, and acts as the listener for its child widgets.
 */
public class LiveRoomView implements Constant, LiveRoomAnchorPhotoView.OnLRAPVFunctionListener, LiveRoomContributionView.OnLRBVFunctionListener, LiveRoomBottomView.OnLRFVFuctionListener, View.OnClickListener, View.OnTouchListener, EditInputFilter.OnFullListener, LabelClickSpan.OnSpanClickListener, GiftBottomView.OnGiftGridViewItemClickListener, LiveChatWindowPopMenuDialog.MenuClickListener, AnimationUtils.AnimationFinishListener, InterfaceUtils.PopwindowDismissListener, LiveUserInfoCardPopupWindow.CardViewClickListener {


    private Context mContext;
    private Activity activity;
    private LiveRoomSocket mLiveRoomSocket;
    private DanmakuLayout mDanmaLayout;
    private WeakHandler socketLiveRoomMsgHandler;
    private RelativeLayout widget_live_room_bg;
    private LiveRoomAnchorPhotoView lrv_top_lrapv;
    private LiveRoomContributionView mLiveRoomContributionView;
    private ZanView zanView;
    private ImageView lrv_switch_dan;
    private RelativeLayout rl_dan;
    private CommentInputEditText lrv_comment_et;
    private EditInputFilter mEditInputFilter;
    private TextView lrv_send_btn;
    private View view_temp_height;
    private RelativeLayout lrv_bottom_layout;
    private ImageView tips_follow_for_love;
    private TextView tv_toast;
    private RelativeLayout rl_tips;
    private LiveRoomBottomView lrv_bottom;
    private RelativeLayout commentLayout;
    private View bottom_line_view;
    private HeartLayout heartLayout;

    private SimpleDraweeView mIvActIcon;
    private TextView tvHostNo;
    private TextView tvLiveDate;
    private View mLoadView;
    private RelativeLayout mLoadingLayout;
    private TextView mTextLoading;

    private ImageView iv_big_gift_anim;
    private GiveGiftsAnimationTopView mGiftViewTop;
    private GiveGiftsAnimationBottomView mGiftViewBottom;

    private View mParentView;

    private GiftBottomView mGiftBottomView;
    private View mViewPlayerGift;

    private RelativeLayout rl_mask_guide;
    private ImageView iv_guide_head_focus;
    private ImageView iv_guide_bottom_skill;
    private TextView tv_mask_guide_know;


    //Observable
    private Observable<ToastContentStr> mToastObserver;
    private Observable<String> mSendGiftObservable;
    private Observable<Integer> intimateObserver;
    private Observable<Integer> intimateSendMsgObserver;
    private Observable<Boolean> OpenShareObservable;
    private Observable<Integer> chargeObserver;
    private Observable<Integer> supportTaObserver;
    private Observable<GiftEntity> giftListObserver;

    public boolean isOpenShareActivity;

    private String roomId;
    private boolean isAnchor = false;
    private int mLiveId;
    private int mAudienceNum = 0;
    private long mDurationSeconds;
    private LiveIntimiteDialog mLiveIntimiteDialog;
    private String anchorId;
    private String anchorName;
    private UserLevelConfigEntity mLevelConfig = null;

    /**
     * While true, socket messages go to socketLiveRoomHandler. Once false, only type 9 (room
     * ended) is still handled. Ending from the mobile-data prompt sets it to false.
     */
    public boolean isReceveMessageSocket = true;
    private int mAudienceIncome = 0;

    private boolean mIsPasted = false;
    private CharSequence mPasteContent = "";
    private boolean isDisplaySysNotice = true;
    private OnCommentLabelShowListener mOnCommentLabelShowListener;

    //分享任务。
    private Observable<shareStatus> shareObserver;
    private ArrayList<taskStatus> mTask;
    private ArrayList<shareStatus> mShare;
    /**
     * Limits the share task below to one per instance of this view, however many status-1 shares
     * arrive.
     */
    private boolean isFirstShare = false;

    private CountTime countTime = new CountTime(3000, 1000);
    private SimpleDialogAlert NetTipDialog;


    /**
     * Inflates and binds every child view. It must run before initObservable and setViewListener,
     * because both dereference these fields.
     */
    private void initView() {
        //主布局
        mParentView = LayoutInflater.from(mContext).inflate(R.layout.widget_live_room, null);
        widget_live_room_bg = (RelativeLayout) Utils.findViewById(mParentView, R.id.widget_live_room_bg);
        lrv_top_lrapv = (LiveRoomAnchorPhotoView) Utils.findViewById(mParentView, R.id.lrv_top_lrapv);
        mLiveRoomContributionView = (LiveRoomContributionView) Utils.findViewById(mParentView, R.id.lrv_bean);
        commentLayout = (RelativeLayout) Utils.findViewById(mParentView, R.id.commentLayout);

        mGiftBottomView = (GiftBottomView) Utils.findViewById(mParentView, R.id.gift_bottom_view);
        bottom_line_view = Utils.findViewById(mParentView, R.id.bottom_line_view);
        //大礼物动画
        iv_big_gift_anim = (ImageView) Utils.findViewById(mParentView, R.id.iv_big_gift_anim);
        lrv_switch_dan = (ImageView) Utils.findViewById(mParentView, R.id.lrv_switch_dan);
        rl_dan = (RelativeLayout) Utils.findViewById(mParentView, R.id.rl_dan);
        lrv_comment_et = (CommentInputEditText) Utils.findViewById(mParentView, R.id.lrv_comment_et);
        lrv_send_btn = (TextView) Utils.findViewById(mParentView, R.id.lrv_send_btn);
        view_temp_height = Utils.findViewById(mParentView, R.id.view_temp_height);
        lrv_bottom_layout = (RelativeLayout) Utils.findViewById(mParentView, R.id.lrv_bottom_layout);
        mDanmaLayout = (DanmakuLayout) Utils.findViewById(mParentView, R.id.danma_layout);
        //礼物动画
        mGiftViewTop = (GiveGiftsAnimationTopView) Utils.findViewById(mParentView, R.id.gbav_gift_anim_top);
        mGiftViewBottom = (GiveGiftsAnimationBottomView) Utils.findViewById(mParentView, R.id.gbav_gift_anim_bottom);
        //点赞
        zanView = (ZanView) Utils.findViewById(mParentView, R.id.favor_zan_view);
        heartLayout = (HeartLayout) Utils.findViewById(mParentView, R.id.add_favor_layout);
        //活动
        mIvActIcon = (SimpleDraweeView) Utils.findViewById(mParentView, R.id.iv_act_icon);
        tvHostNo = (TextView) Utils.findViewById(mParentView, R.id.tv_host_no);
        tvLiveDate = (TextView) Utils.findViewById(mParentView, R.id.tv_live_date);

        //直播间加载
        mLoadView = Utils.findViewById(mParentView, R.id.view_loading);
        mLoadingLayout = (RelativeLayout) Utils.findViewById(mParentView, R.id.rl_loading_layout);
        mTextLoading = (TextView) Utils.findViewById(mParentView, R.id.tx_loading);

        rl_tips = (RelativeLayout) Utils.findViewById(mParentView, R.id.rl_tips);
        mViewPlayerGift = Utils.findViewById(mParentView, R.id.view_player_gift);
        tips_follow_for_love = (ImageView) Utils.findViewById(mParentView, R.id.tips_follow_for_love);

        tv_toast = (TextView) Utils.findViewById(mParentView, R.id.tv_toast);

        rl_mask_guide = (RelativeLayout) Utils.findViewById(mParentView, R.id.rl_mask_guide);
        iv_guide_head_focus = (ImageView) Utils.findViewById(mParentView, R.id.iv_guide_head_focus);
        iv_guide_bottom_skill = (ImageView) Utils.findViewById(mParentView, R.id.iv_guide_bottom_skill);
        tv_mask_guide_know = (TextView) Utils.findViewById(mParentView, R.id.tv_mask_guide_know);
        //标记当前在直播间
        UserPreferences.put("now_is_liveroom", true);
        //用户等级配置
        mLevelConfig = UtilPreferences.getUserLevelConfig();
        // The cached gift list can be null. The grid then stays empty until a
        // "get_again_gift_list" event fills it.
        if (GiftManager.getInstance().getGiftList() != null) {
            mGiftBottomView.setGiftData(GiftManager.getInstance().getGiftList());
        }
        checkGiftUpdateStatus();
        // Toasts arrive on the RxBus topic "live_room_toast". The handler touches views, so it is
        // observed on the main thread.
        mToastObserver = RxBus.get().register("live_room_toast", ToastContentStr.class);
        mToastObserver.observeOn(AndroidSchedulers.mainThread())
                .subscribe(toastContentStr -> {
                    // This exact text triggers the blocking mobile-data dialog instead of a
                    // transient toast. Any other string, even a slightly reworded one, is shown as
                    // a normal toast.
                    if (toastContentStr.getToastStr().equals("当前为3G/4G网络，可能产生流量资费！")) {
                        initNetTipDialog();
                        NetTipDialog.show();
                        NetTipDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                            @Override
                            public void onClick() {
                                // Cleared first, so later socket traffic is dropped except the
                                // end-of-room message.
                                isReceveMessageSocket = false;
                                if (isAnchor) {
                                    //主播结束直播，通知后台关闭直播间。
                                    if (!CheckUtil.isEmpty(mLiveRoomSocket)) {
                                        mLiveRoomSocket.sendCloseLiveRoom();
                                    }
                                } else {
                                    mGiftBottomView.setCancalTime();
                                    //观众退出直播间
                                    mLiveRoomSocket.SendExitLiveRoom();
                                }
                                toFinishActivity(activity);
                            }
                        });
                    } else {
                        // Cancel before start, so back-to-back toasts restart the countdown
                        // instead of continuing an earlier one.
                        countTime.cancel();
                        countTime.start();
                        tv_toast.setText(toastContentStr.getToastStr());
                        tv_toast.setVisibility(View.VISIBLE);
                        tv_toast.startAnimation(AnimationUtils.showAnimation());
                    }
                }, throwable -> {

                });
    }

    /**
     * Registers the RxBus subscribers and the socket message handler. It needs initView to have
     * run first. mTask and mShare must be non-null before any "live_room_status_change" event
     * arrives.
     */
    private void initObservable() {
        mSendGiftObservable = RxBus.get().register("send_gift_observable", String.class);
        mSendGiftObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(giftId -> {
                    WSRxSendGiftEntity sendGiftEntity = new WSRxSendGiftEntity();
                    sendGiftEntity.setGiftId(giftId);
                    // anchorId, anchorName and roomId are read when the event fires, not when it
                    // is registered, so they must be set before a gift is sent.
                    sendGiftEntity.setAnchorId(anchorId);
                    sendGiftEntity.setAnchorName(anchorName);
                    sendGiftEntity.setRoomId(roomId);
                    RxBus.get().post("get_actorinfo_observable", sendGiftEntity);
                }, throwable -> {

                });
        //接收消息
        socketLiveRoomMsgHandler = new WeakHandler(mContext.getMainLooper(), msg -> {
            // arg1 carries the message type and obj the JSON payload. obj must be non-null, since
            // toString() is called on it.
            if (isReceveMessageSocket) {
                socketLiveRoomHandler(msg.arg1, msg.obj.toString());
            } else {
                // 9: 直播结束消息
                if (msg.arg1 == 9) {
                    // These three fields must be filled before getCurrentLiveFinishData() builds
                    // the extra below.
                    WSEndRoomEntity endLiveEntity = new Gson().fromJson(msg.obj.toString(), WSEndRoomEntity.class);
                    mAudienceNum = endLiveEntity.getMsg().getViewers();
                    mDurationSeconds = endLiveEntity.getMsg().getTime();
                    mAudienceIncome = endLiveEntity.getMsg().getYuziCount();
                    // 显示直播间统计的界面
                    if (isAnchor) {
                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("FinishEntity", getCurrentLiveFinishData());
                        intent.putExtras(mBundle);
                        intent.setClass(mContext, LiveFinishActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            }
            // Returning false follows Handler.Callback semantics and leaves the message open to
            // further handling.
            return false;
        });
        intimateObserver = RxBus.get().register("live_intmatecy_share_event", Integer.class);
        intimateObserver.observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // Dismiss the intimacy dialog first so the share window does not open on top
                    // of it. The same order is used for the message window and the support popup
                    // below.
                    if (mLiveIntimiteDialog != null) {
                        mLiveIntimiteDialog.dismiss();
                    }
                    showSharePopWindow();
                }, throwable -> {
                });
        intimateSendMsgObserver = RxBus.get().register("live_intmatecy_send_msg_evnet", Integer.class);
        intimateSendMsgObserver.observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    if (mLiveIntimiteDialog != null) {
                        mLiveIntimiteDialog.dismiss();
                    }
                    openMsgWindow();
                }, throwable -> {
                });

        OpenShareObservable = RxBus.get().register("Live_room_open_share", Boolean.class);
        OpenShareObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(isOpenShare -> {
                    isOpenShareActivity = isOpenShare;
                }, throwable -> {
                });

        lrv_comment_et.setIsPastListener(new CommentInputEditText.IsPastListener() {
            @Override
            public void isPaste(boolean isPaste, CharSequence pasteContent) {
                // Kept until the next paste callback overwrites it; nothing here resets it.
                mIsPasted = isPaste;
                mPasteContent = pasteContent;
            }
        });

        chargeObserver = RxBus.get().register("charge_skaill_to_server", Integer.class);
        chargeObserver.observeOn(AndroidSchedulers.mainThread())
                .subscribe(userId -> {
                    // The userId payload is ignored; the socket call always uses mLiveId.
                    mLiveRoomSocket.sendSkillSit(mLiveId);
                }, throwable -> {
                });

        supportTaObserver = RxBus.get().register("event_support_ta", Integer.class);
        supportTaObserver.observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    if (mLiveIntimiteDialog != null) {
                        mLiveIntimiteDialog.dismiss();
                    }
                    showActivePopwindow();
                }, throwable -> {
                });

        giftListObserver = RxBus.get().register("get_again_gift_list", GiftEntity.class);
        giftListObserver.observeOn(AndroidSchedulers.mainThread())
                .subscribe(giftEntity -> {
                    // Replaces the whole grid with the re-fetched list rather than merging.
                    mGiftBottomView.setGiftData(giftEntity.getMsg().getGifts());
                }, throwable -> {
                });

        shareObserver = RxBus.get().register("live_room_status_change", shareStatus.class);
        shareObserver.observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareStatus -> {
                    // The first share with status 1 appends one task with tid 1 and time 2. Later
                    // status-1 shares add no further task.
                    if (shareStatus.getStatus() == 1) {
                        if (!isFirstShare) {
                            isFirstShare = true;
                            taskStatus task = new taskStatus();
                            task.setTid(1);
                            task.setTime(2);
                            mTask.add(task);
                        }
                    }
                    // Every status is appended whatever its value, and duplicates are kept.
                    mShare.add(shareStatus);
                }, throwable -> {
                });
    }

    //注册监听
    private void setViewListener() {
        // lrv_bottom and mEditInputFilter are not assigned in initView, so they must be set before
        // this runs.
        lrv_top_lrapv.setOnLRAPVFunctionListener(this);
        mLiveRoomContributionView.setOnLRBVFunctionListener(this);
        lrv_bottom.setOnLRFVFuctionListener(this);
        lrv_send_btn.setOnClickListener(this);
        rl_dan.setOnClickListener(this);
        lrv_comment_et.addTextChangedListener(new CommentTextWatcher());
        mEditInputFilter.setOnFullListener(this);
        lrv_comment_et.setOnTouchListener(this);
        mGiftBottomView.setOnGiftGridViewItemClickListener(this);
        mIvActIcon.setOnClickListener(this);
        widget_live_room_bg.setOnClickListener(this);
    }

    /**
     * One-shot system notice. The flag is cleared even when the adapter is null, so in that case
     * the notice is never shown later.
     */
    public void initWarmMessageRoom() {
        if (isDisplaySysNotice) {
            String warmMessage = mContext.getString(R.string.live_room_default_warm_text);
            if (!(lrv_bottom.getCommentAdapter() == null)) {
                lrv_bottom.getCommentAdapter().append(new CommentEntity(null, warmMessage, null, 3, 0));
            }
            isDisplaySysNotice = false;
        }
    }

    private void initNetTipDialog() {
        // The dialog is reused across toasts. Its texts are reapplied every time so they follow
        // the current isAnchor value.
        if (CheckUtil.isEmpty(NetTipDialog)) {
            NetTipDialog = new SimpleDialogAlert(mContext);
        }
        NetTipDialog.setTitle("提示");
        if (isAnchor) {
            NetTipDialog.setContent("当前为3G/4G网络，还用继续播下去？");
        } else {
            NetTipDialog.setContent("当前为3G/4G网络，还用继续观看下去？");
        }
        NetTipDialog.setBtnLeftText("结束");
        NetTipDialog.setBtnRightText("继续");
        // Neither an outside touch nor back closes it, so the user must pick one of the two
        // buttons.
        NetTipDialog.setCanceledOnTouchOutside(false);
        NetTipDialog.setCancelable(false);
    }

    //显示弹幕
    public void displayDanma(WSDANMAEntity.DanmaRoom danma) {
        Danmaku danmaku = new Danmaku();
        danmaku.content = danma.getTxt();
        danmaku.avatar = danma.getImg();
        danmaku.nickname = danma.getName();
        // The mapping is inverted on purpose as written: isColor() true gives color 0, false gives
        // 1.
        if (danma.isColor()) {
            danmaku.color = 0;
        } else {
            danmaku.color = 1;
        }
        mDanmaLayout.restartAnimator();
        mDanmaLayout.addData(danmaku);
    }

    private void hiddenGiftView() {
        // A height above 0 is the test for the gift panel being open. Collapsing it and the spacer
        // to 0 restores the closed layout.
        if (mGiftBottomView.getHeight() > 0) {
            mGiftBottomView.dismissGiftKeyboardWindow();

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGiftBottomView.getLayoutParams();
            lp.height = 0;
            mGiftBottomView.setLayoutParams(lp);

            RelativeLayout.LayoutParams temp = (RelativeLayout.LayoutParams) view_temp_height.getLayoutParams();
            temp.height = 0;
            view_temp_height.setLayoutParams(temp);

            // Returns the anchor header to translationY 0 over 300 ms.
            lrv_top_lrapv.animate().setDuration(300).translationYBy(lrv_top_lrapv.getHeight()).translationY(0);
        }
        // The listener is told false even when the gift panel was already closed.
        if (mOnCommentLabelShowListener != null) {
            mOnCommentLabelShowListener.onCommentLabelShow(false);
        }
    }

}
