/*
 * Runs the overlay drawn over a live video room for both anchor and audience. It tracks viewer
 * count, income, speaking restrictions and chat queues, and turns numbered room-socket messages
 * into list entries, animations and screen changes. LiveRoomSocket posts each message to
 * socketLiveRoomMsgHandler, whose callback hands the code and JSON to socketLiveRoomHandler while
 * isReceveMessageSocket is true. Four self-reposting runnables on one Handler drain the danmaku,
 * join and gift queues. Child views report taps through the listener interfaces implemented here,
 * and many of those handlers first call dismissAllPopWindow. The host calls setActivity and
 * setSocket before use and destory when leaving.
 */
package com.renrivio.caviar.widget.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.enrique.stackblur.StackBlurManager;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.google.gson.Gson;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.AllSkillEntity;
import com.renrivio.caviar.model.entity.AnchorFollowEntity;
import com.renrivio.caviar.model.entity.GiftWrapperEntity;
import com.renrivio.caviar.model.entity.IsFollowEntity;
import com.renrivio.caviar.model.entity.MsgErrEntity;
import com.renrivio.caviar.model.entity.SkillEventEntity;
import com.renrivio.caviar.model.entity.live.AudienceEntity;
import com.renrivio.caviar.model.entity.live.CommentEntity;
import com.renrivio.caviar.model.entity.live.Danmaku;
import com.renrivio.caviar.model.entity.live.GiftEntity;
import com.renrivio.caviar.model.entity.live.LiveFinishDataEntity;
import com.renrivio.caviar.model.entity.live.OwnSkillEntity;
import com.renrivio.caviar.model.entity.live.ToastContentStr;
import com.renrivio.caviar.model.entity.live.WSRxSendGiftEntity;
import com.renrivio.caviar.model.entity.live.gift.GObject;
import com.renrivio.caviar.model.entity.live.status.LiveStatusEntity;
import com.renrivio.caviar.model.entity.live.status.shareStatus;
import com.renrivio.caviar.model.entity.live.status.skillStatus;
import com.renrivio.caviar.model.entity.live.status.taskStatus;
import com.renrivio.caviar.model.entity.live.status.unlockStatus;
import com.renrivio.caviar.model.entity.live.ws.receive.OtherWarmUserEntity;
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
import com.renrivio.caviar.model.entity.live.ws.receive.WSOtherUnFollowShareEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSOtherUserVoteEntity;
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
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.util.AnimationUtils;
import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.util.File.ZipDownloadService;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.InterfaceUtils;
import com.renrivio.caviar.util.StatusBarUtils;
import com.renrivio.caviar.util.TimeFormatUtils;
import com.renrivio.caviar.util.TimeUtil;
import com.renrivio.caviar.util.UserLevelUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.GiftManager;
import com.renrivio.caviar.util.cache.GiftUtil;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cache.UtilPreferences;
import com.renrivio.caviar.util.cocos2d.Cocos2dAnimGLSurfaceView;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.activity.live.LiveFinishActivity;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.view.activity.person.MyWalletActivity;
import com.renrivio.caviar.view.adapter.live.AudienceAdapter;
import com.renrivio.caviar.widget.CommentInputEditText;
import com.renrivio.caviar.widget.ToastUtil;
import com.renrivio.caviar.widget.base.BaseEntity;
import com.renrivio.caviar.widget.dialog.DialogPrivateMsg;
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
import com.renrivio.caviar.widget.popupwindow.LiveActPopWindow;
import com.renrivio.caviar.widget.popupwindow.LiveCameraMenuPopWindow;
import com.renrivio.caviar.widget.popupwindow.LiveChatWindowPopMenuDialog;
import com.renrivio.caviar.widget.popupwindow.LiveNewPeopleGuidePop;
import com.renrivio.caviar.widget.popupwindow.LiveShareMenuPopWindow;
import com.renrivio.caviar.widget.popupwindow.LiveUnAllowedSpeakListPopupWindow;
import com.renrivio.caviar.widget.popupwindow.LiveUserInfoCardPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

//直播间内容
/**
 * 直播间View
 * 此处使用集中监听,不写多个View去包装
 *
 * Overlay for a live room. It binds the room layout, listens on RxBus topics and the room socket
 * handler, and acts as the listener for its child widgets.
 *
 * Room overlay controller that turns socket message codes into audience, chat, gift and
 * speaking-state updates, and implements the callbacks of the room's child views.
 *
 * Controller for the live room overlay: top audience bar, contribution bar, bottom comment area,
 * gift panel and popups. It receives callbacks from all of these through the interfaces it
 * implements. destory() must be called to unregister its RxBus observers and release views and
 * bitmaps.
 */
public class LiveRoomView implements Constant,LiveRoomAnchorPhotoView.OnLRAPVFunctionListener,
		LiveRoomContributionView.OnLRBVFunctionListener, LiveRoomBottomView.OnLRFVFuctionListener,
		View.OnClickListener, View.OnTouchListener, EditInputFilter.OnFullListener, LabelClickSpan.OnSpanClickListener,
		GiftBottomView.OnGiftGridViewItemClickListener, LiveChatWindowPopMenuDialog.MenuClickListener,
		AnimationUtils.AnimationFinishListener,
		InterfaceUtils.PopwindowDismissListener, LiveUserInfoCardPopupWindow.CardViewClickListener {

	private String TAG = LiveRoomView.class.getSimpleName();
	/**
	 * The 50-character public chat limit is also written as a literal in onClick and in
	 * CommentTextWatcher, so changing the limit means changing those places too.
	 */
	private static final int TEXT_MAX = 50;
	private static String[] bottomExitStrs = {"\u9000\u51fa"};
	private static int[] bottomExitIds = {4112};
	private Context mContext;
	private View mParentView;
	/**
	 * Main-looper WeakHandler for delayed view work: overlay visibility, the 200 ms soft-keyboard
	 * request and the 100 ms gift panel sizing. getmHandler hands it out; destory removes its
	 * callbacks and sets it to null.
	 */
	private WeakHandler weakHandler;
	private Activity activity;
	private ImageView iv_guide_bottom_skill, iv_guide_head_focus, iv_big_gift_anim, lrv_switch_dan;
	private RelativeLayout rl_tips, rl_mask_guide, lrv_bottom_layout, rl_dan;
	/**
	 * The first tap on the guide button sets this and switches the mask to its second image. A tap
	 * while it is true hides the mask and schedules the new-user popup.
	 */
	private boolean isClickedGuideKnow = false; // 是否点击了知道了
	private ImageView tips_follow_for_love;
	private View bottom_line_view, backView, view_temp_height;
	/**
	 * Flipped by setVisibility(int, View...) on every call. toFullScreen passes VISIBLE when it is
	 * true and GONE when it is false, so each qualifying fling alternates hiding and showing.
	 * goneScreen and visableScreen act only while it is false.
	 */
	private boolean isFullScreen = false;
	/**
	 * Set by toActivityFinish after its first call, so that path finishes the activity at most
	 * once; isRoomFinish() exposes it.
	 */
	private boolean isRoomFinish = false;
	private boolean isHidden = false;

	//是否是主播
	private boolean isAnchor = false; // 主播or观众
	public boolean isHostLeave = false; // 主播离开

	private boolean mIsSoftInputVisable = false;
	@SuppressWarnings("unused")
	private boolean isKeyBoardVisible;
	private boolean mFirstTouch = false;
	private boolean isAppTop = true;
	private String mTitle = null;
	private boolean isOpenDan = false; // ”隐藏or显示“弹幕
	//是否关注主播
	private boolean mIsFollow = false; // 是否关注
	/**
	 * Raised for each code 5 join by someone other than this user and lowered for each code 6
	 * exit, but held at 0 or above. It is replaced outright by the server totals in codes 4 and 9
	 * and by setAudienceNum.
	 */
	private int mAudienceNum = 0; // 在线人数
	// 弹幕
	private List<WSDANMAEntity.DanmaRoom> DanMuList = new ArrayList<>();
	// 低级消息
	//聊天Entity
	private List<CommentEntity> LowList = new ArrayList<>();
	// 高级消息
	private List<CommentEntity> HightList = new ArrayList<>();
	/**
	 * Bound to the Looper of the thread that constructs this view. All four queue loops run on it,
	 * so the unsynchronized lists they drain should be touched only from that thread.
	 *
	 * A plain Handler, so its posts are not weakly held. destory removes them by runnable.
	 */
	private Handler handler = new Handler();
	/**
	 * Loaded from preferences in initView. A code 5 join while it is still null shows the joiner's
	 * name and starts getLevelConfig() to fill it. When it is set but its msg is null, the join
	 * line gets an empty name.
	 */
	private UserLevelConfigEntity mLevelConfig = null;
	/**
	 * Source image for the blur. It is taken from each mHandler message whose obj is a Bitmap, or
	 * decoded from the default blur resource for message 1. destory recycles it.
	 */
	private Bitmap bm = null;
	//进入获取系统聊天消息
	/**
	 * While true, socket messages go to socketLiveRoomHandler. Once false, only type 9 (room
	 * ended) is still handled. Ending from the mobile-data prompt sets it to false.
	 *
	 * Set to false whenever the room is left or closed, so like and comment pushes stop being
	 * handled.
	 */
	//是否接受点赞评论...的回调推送
	public boolean isReceveMessageSocket = true;

	// 观众收入
	private int mAudienceIncome = 0;
	/**
	 * Set by the input's paste listener together with mPasteContent. While true, afterTextChanged
	 * skips the 20- and 50-character trimming, and it clears the flag only once the text is back
	 * within the active limit.
	 */
	private boolean mIsPasted = false;
	private CharSequence mPasteContent = "";

	private boolean mIsUnNullChangeDan = false; // 观众变为有弹幕用户
	private boolean mIsUnAllowSpeak = false; // 当前用户被禁言
	private boolean mIsKeepSlience = false; // 当前直播间被禁言
	/**
	 * These three values feed mSendMessageToastListener. Codes 8 and 12 reset all three to empty,
	 * code 14 resets only the ban text, and codes 13 and 18 fill in the silence text and remaining
	 * time.
	 */
	private String mUnAllowSpeakToastStr = "";
	private String mKeepSlienceToastStr = "";
	private String mKeepSlienceTime = "";

	/**
	 * Carries gift ids as strings from the send_gift_observable topic. _lambda$initObservable$2
	 * rebroadcasts each one with the room and anchor data.
	 */
	private Observable<String> mSendGiftObservable;

	/**
	 * Lets initWarmMessageRoom add its default warm message to the chat list only once per
	 * instance.
	 */
	private boolean isDisplaySysNotice = true;
	/**
	 * Cleared when another user's comment is tapped, so a second tap is ignored. animationFinish
	 * restores it and also re-enables the comment list.
	 */
	private boolean mTouchAble = true;

	private float alpha = 0.9f;
	/**
	 * One instance is reused for every type 8 relay message. Its text is overwritten, and the same
	 * object is posted to live_room_toast each time.
	 */
	private ToastContentStr toastContentStr = new ToastContentStr();
	/**
	 * Last totalCount seen in a code 11 gift message. Totals for the same gift grow as a combo
	 * continues, so subtracting this value gives the new count: a previous total of 3 and a new
	 * total of 7 gives 4.
	 */
	private int mInitTotalCount = 0;
	// 分享浮层
	/**
	 * Counts share taps in this room, starting at 0.
	 */
	//分享
	private int mShareBoard = 0;
	// 亲密度浮层
	private int mIntimacyBoard = 0;
	// 初次分享
	private boolean isFirstShare = false;
	// 初次聊天
	private boolean isFirstChat = false;
	// 初次进入直播间
	private boolean isFirstLive = false;

	private BitmapDrawable bd = null;

	/**
	 * Updated from the Live_room_open_share topic. It is public so the hosting screen can read
	 * whether sharing is open.
	 */
	public boolean isOpenShareActivity;

	/**
	 * Static, so a single listener is shared by every LiveRoomView instance; destory clears it.
	 *
	 * Static, so one listener is shared by every LiveRoomView instance and is reported to from all
	 * socket cases that change speaking state.
	 */
	private static SendMessageToastListener mSendMessageToastListener;

	/**
	 * Hides the toast 3 s after start(). The 1 s tick does nothing.
	 *
	 * Cancelled in destory.
	 */
	private CountTime countTime = new CountTime(3000, 1000);
	/**
	 * When false, the low and high runnables still move joins into the system list but do not send
	 * the entry animation messages 3 and 4. It is set false while the gift panel, a user card, or
	 * a share or camera menu hides the public screen.
	 */
	private boolean showScreenComeIn = true;

	/**
	 * 全屏送爱心
	 */
	private HeartLayout heartLayout;
	private ZanView zanView;

	/**
	 * Shows at most one queued danmaku every 2 s, oldest first. It reposts itself before doing any
	 * work, so the loop keeps polling while the queue is empty; three items queued together appear
	 * at about 0, 2 and 4 s. destory removes it.
	 */
	Runnable danmaRunnable = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, 2000);
			if (DanMuList.size() > 0) {
				displayDanma(DanMuList.get(0));
				DanMuList.remove(0);
			}
		}
	};

	/**
	 * True while higherRunnable found a high-level join on its last run. lowRunnable then appends
	 * its entry without starting an animation, so the higher-level animation is not cut off.
	 */
	private boolean priorityComein = false;

	/**
	 * Moves one low-level join from LowList to the system comment list every 1.5 s. When allowed,
	 * it asks mHandler for the removal animation with message 3.
	 */
	Runnable lowRunnable = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, 1500);
			if (LowList.size() > 0) {
				lrv_bottom.getSysCommentAdapter().append(LowList.get(0));
				LowList.remove(0);
				if (!priorityComein) {
					if (showScreenComeIn && mHandler != null)
						mHandler.obtainMessage(3, "").sendToTarget();
				}
			}
		}
	};

	/**
	 * Moves one join of level 6 or more per run from HightList to the system list. Message 4
	 * clears any running animation before starting a new one, so each high-level join gets the
	 * full animation.
	 */
	Runnable higherRunnable = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, 1500);
			if (HightList.size() > 0) {
				priorityComein = true;
				lrv_bottom.getSysCommentAdapter().append(HightList.get(0));
				HightList.remove(0);
				if (showScreenComeIn && mHandler != null) {
					if (lrv_bottom.getSysLrv_crv().isAnimating()) {
						int offset = 1500 - (int) lrv_bottom.getSysLrv_crv().getAnimation().getStartOffset();
						Log.d("LiveDebug", "Runnable  offset: " + offset);
						// While the comment view is still animating, the next run is moved to 500 ms
						// later; the offset above is only logged.
						handler.removeCallbacks(this);
						handler.postDelayed(this, 500);
					}
					// Message 4 is sent whether or not the view was animating; only the timing of
					// the next run changes.
					mHandler.obtainMessage(4, "").sendToTarget();
				}
			} else {
				// An empty high queue lets low-level joins animate again.
				priorityComein = false;
			}
		}
	};

	/**
	 * Polls every 100 ms for queued combo gifts that GiftUtil collected from code 11 messages.
	 * Each animation row takes a new object only while its mConinute flag is true; index 1 feeds
	 * the bottom row and index 0 the top row.
	 */
	Runnable giftRunnable = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, 100);
			if (mGiftViewBottom.mConinute) {
				GObject gObject = GiftUtil.getInstance().getGiftObject(1);
				if (gObject != null) {
					mGiftViewBottom.startGiftAnimation(gObject);
				}
			}

			if (mGiftViewTop.mConinute) {
				GObject gObject = GiftUtil.getInstance().getGiftObject(0);
				if (gObject != null) {
					mGiftViewTop.startGiftAnimation(gObject);
				}
			}

		}
	};

	/**
	 * Handles four messages on the constructing thread: 1 builds a blurred background and starts
	 * the loading animation, 2 shows mBlurView, and 3 and 4 animate the system comment list. Every
	 * message is ignored while isAnchor is true, including the animation messages that the join
	 * runnables send.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (!isAnchor) {
				if (CheckUtil.isEmpty(msg)) {
					return;
				}
				// A non-Bitmap obj fails this cast, the exception is caught, and bm keeps whatever
				// bitmap it held before; message 1 then uses the default blur image. The blur
				// manager below is rebuilt from bm on every message while bm is set.
				try {
					bm = (Bitmap) msg.obj;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// setAnchorBg sends message 1 with an empty string when no background URL is set.
				// That payload is not a Bitmap, so the bundled default blur image is decoded
				// instead.
				if (msg.what == 1 && !(msg.obj instanceof Bitmap)) {
					bm = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.defatul_blur);
				}

				if (bm != null) {
					_stackBlurManager = new StackBlurManager(bm);
				}
				switch (msg.what) {
					case 1:
						try{
							// StackBlurManager.process(100) returns bm blurred with radius 100,
							// and the result becomes the room background.
							bd = new BitmapDrawable(mContext.getResources(), _stackBlurManager.process(100));
							// setBackground exists from API 16; older releases use
							// setBackgroundDrawable.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								widget_live_room_bg.setBackground(bd);
							} else {
								widget_live_room_bg.setBackgroundDrawable(bd);
							}
							mLoadingLayout.setVisibility(View.VISIBLE);
							mLoadView.setVisibility(View.VISIBLE);
							mTextLoading.setVisibility(View.VISIBLE);
							mLoadView.setBackgroundResource(R.drawable.live_loading_animation);
							// The loading frames start at alpha 30 out of 255 so the blurred image
							// stays visible behind them; setStartLoading later raises this to 100.
							mLoadView.getBackground().setAlpha(30);
							// Keeping the AnimationDrawable lets setStartLoading and
							// setStopLoading start and stop the same frames later.
							mLoadingDrawable = (AnimationDrawable) mLoadView.getBackground();
							if (mLoadingDrawable != null) {
								mLoadingDrawable.start();
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						break;
					case 2:
						// Message 2 comes from the Fresco failure callback in setAnchorBg. It only
						// reveals mBlurView when that view exists.
						if (mBlurView != null) {
							mBlurView.setVisibility(View.VISIBLE);
						}
						break;
					case 3:
						// AnimationUtils.removeAnimation receives this object, which implements
						// AnimationUtils.AnimationFinishListener; its animationfinish clears the
						// system comment list.
						lrv_bottom.getSysLrv_crv().startAnimation(AnimationUtils.removeAnimation(LiveRoomView.this));
						break;
					case 4:
						// Clearing first makes a high-level join restart the removal animation
						// from the beginning instead of waiting for the current one.
						lrv_bottom.getSysLrv_crv().clearAnimation();
						lrv_bottom.getSysLrv_crv().startAnimation(AnimationUtils.removeAnimation(LiveRoomView.this));
						break;
				}
			}
		};
	};
	private SimpleDraweeView mIvActIcon;
	private LiveActPopWindow mLiveActPopWindow;
	private CommentInputEditText.IsPastListener mIsPastListener;
	private View mViewPlayerGift;
	// 背景高斯模糊处理
	private StackBlurManager _stackBlurManager;
	private ImageView mBlurView;
	private View mLoadView;
	private RelativeLayout mLoadingLayout;
	private TextView mTextLoading;

	/**
	 * Room id passed to the gift panel and into every send-gift entity built from
	 * send_gift_observable.
	 */
	private String roomId;
	private String anchorId;
	private String anchorName;
	private String isVip;
	private String anchorPhoto;
	private String qLevel;
	//主播的技能
	private ArrayList<AllSkillEntity.skill> mSkillData;
	private String mPlayUrl;
	private String mActivityId;
	private String mCoinOut;
	private AnimationDrawable mLoadingDrawable;
	private long allreadyTime;

	private String activityId;
	private AnimationSet animationSet;
	private LiveUserInfoCardPopupWindow cardPopupWindow;
	//评论弹层
	private RelativeLayout commentLayout;
	private SimpleDialogAlert dialog;
	private ContributionRankingPopupWindow gagPopupWindow;
	/**
	 * Holds the result of the follow check that runs when the gift button is tapped. The dialogs
	 * and panels read mIsFollow instead, which setIsFollow and a successful follow set.
	 */
	private boolean isFollow;
	private LiveNewPeopleGuidePop liveNewPeopleGuidePop;
	private CommentInputEditText lrv_comment_et;
	private TextView lrv_send_btn;
	private LiveRoomAnchorPhotoView lrv_top_lrapv;
	private String mActHtml;
	private String mActIcon;
	//直播活动ID
	private int mActId;
	private String mAnchorGb;
	private int mAnchorLevel;
	private String mAnchorSex;
	private AuthenticateInfoEntity.AuthenticateInfo mAuth;
	private Cocos2dAnimGLSurfaceView mCocos2dAnimGLSurfaceView;
	/**
	 * Yuzi total shown in the contribution bar. It is set from code 4, then raised on each code 11
	 * gift by count times the gift's coin price.
	 */
	private int mCoin;
	private int mCurGiftId;
	private DanmakuLayout mDanmaLayout;
	private DialogPrivateMsg mDialogPrivateMsg;
	/**
	 * Set only from code 9, so finish data built before that message has a duration of 0.
	 */
	private long mDurationSeconds;
	private GiftBottomView mGiftBottomView;
	private GiveGiftsAnimationBottomView mGiftViewBottom;
	private GiveGiftsAnimationTopView mGiftViewTop;
	private int mIntimacy;
	private String mLevel;
	private LiveCameraMenuPopWindow mLiveCameraMenuPopWindow;
	private LiveChatWindowPopMenuDialog mLiveChatWindowPopMenuDialog;
	//直播信息
	private int mLiveId;
	private LiveIntimiteDialog mLiveIntimiteDialog;
	private LiveRoomContributionView mLiveRoomContributionView;
	//LiveRoomSocket
	private LiveRoomSocket mLiveRoomSocket;
	private LiveShareMenuPopWindow mLiveShareMenuPopWindow;
	//被禁言人列表
	private LiveUnAllowedSpeakListPopupWindow mLiveUnAllowedSpeakListPopupWindow;
	private OnCommentLabelShowListener mOnCommentLabelShowListener;
	private OnLiveFinishListener mOnLiveFinishListener;
	private boolean mOwnLock;
	private UserRemoteInfoEntity mRemoteInfo;
	private String mSign;
	private String mUserId;
	private String mUserNickName;
	private String mUserSex;
	private String roomPic;
	/**
	 * Main-looper WeakHandler created in initObservable. setSocket registers it with
	 * LiveRoomSocket, which puts the message code in arg1 and the JSON text in obj. destory clears
	 * it.
	 */
	private WeakHandler socketLiveRoomMsgHandler;
	private Long startStreamTimeStamp;
	private long startTime;
	private SimpleDialogAlert stopStreamDialog;
	private Bitmap tmpBlur;
	/**
	 * Sum of the counts in code 7 love messages, plus one for each local tap by an audience
	 * member.
	 */
	private int totalLoveCount;
	private TextView tvHostNo;
	private TextView tvLiveDate;
	private TextView tv_mask_guide_know;
	private TextView tv_toast;
	private RelativeLayout widget_live_room_bg;
	private LiveRoomBottomView lrv_bottom;
	private DetailRunnable mHOSDetailRunnable;
	/**
	 * Posted 100 ms after the gift panel is set to WRAP_CONTENT, so the panel has a measured
	 * height before it is sized.
	 */
	private DetailRunnable mGiftRunnable;
	//Runnable
	private ShowSoftInputRunnable mShowSoftInputRunnable;
	// 输入法管理
	private InputMethodManager mInputMethodManager;
	private EditInputFilter mEditInputFilter;
	private CommentTextWatcher mCommentTextWatcher;
	private Animation animationAlphaIn;
	private Animation animationAlphaOut;
	//直播间统计信息
	private LiveStatusEntity statusEntity;
	private ArrayList<shareStatus> mShare;
	//发送任务
	private ArrayList<taskStatus> mTask;
	private ArrayList<skillStatus> mSkill;
	private ArrayList<unlockStatus> mUnlock;

	/**
	 * The socket cases call this with, in order: the banned-by-anchor flag, the room-silence flag,
	 * the ban toast text, the silence toast text and the formatted remaining time.
	 */
	interface SendMessageToastListener {
		void doToastStr(boolean isClearView, boolean anchor, String title, String mCoinOut, String content);
	}

	/**
	 * Called only for audience members, when code 9 ends the room, before the finish screen
	 * starts.
	 */
	public interface OnLiveFinishListener {
		void onLiveFinishListener();
	}

	/**
	 * Must be constructed on a thread with a Looper, because the handler and mHandler fields
	 * create Handlers bound to the current thread and throw without one. initView runs first,
	 * since lrv_bottom wraps the inflated layout and later steps use its views. The four queue
	 * loops start at the end.
	 */
	public LiveRoomView(Context context) {
		mContext = context;
		initView();
		weakHandler = new WeakHandler(Looper.getMainLooper());

		lrv_bottom = new LiveRoomBottomView(mContext, mParentView);
		gestureDetectorCompat = new GestureDetectorCompat(mContext, new GestureListener());
		// 256 and 528 select the HOS and GIFT cases of DetailRunnable.
		mHOSDetailRunnable = new DetailRunnable(256);
		mGiftRunnable = new DetailRunnable(528);
		mShowSoftInputRunnable = new ShowSoftInputRunnable();
		mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any comment longer than 1000 characters triggers isFull, which shows the
		// thousand-character limit toast.
		mEditInputFilter = new EditInputFilter(1000, false);
		lrv_comment_et.setFilters(new EditInputFilter[]{mEditInputFilter});
		animationAlphaIn = android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
		animationAlphaOut = android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.alpha_out);
		// Registers the RxBus topics and creates socketLiveRoomMsgHandler, which setSocket needs
		// later.
		initObservable();
		statusEntity = new LiveStatusEntity();
		mShare = new ArrayList<shareStatus>();
		mTask = new ArrayList<taskStatus>();
		mSkill = new ArrayList<skillStatus>();
		mUnlock = new ArrayList<unlockStatus>();
		setViewListener();
		handler.post(danmaRunnable);
		handler.post(lowRunnable);
		handler.post(higherRunnable);
		handler.post(giftRunnable);

		// Reset for the new room. anchorFollowState is read back as the previous state whenever a
		// follow check posts its result.
		UserPreferences.put("anchorFollowState", 0);
		UserPreferences.put("AnimationCount", 0);
	}

	// 全局手势处理
	private GestureDetectorCompat gestureDetectorCompat;

	/**
	 * Receives false each time hiddenGiftView runs, whether or not the gift panel was open.
	 */
	public interface OnCommentLabelShowListener {
		void onCommentLabelShow(boolean isShow);
	}

	private Observable<Integer> chargeObserver, supportTaObserver, intimateObserver, intimateSendMsgObserver;
	// 分享的Observable
	//分享任务。
	private Observable<shareStatus> shareObserver;
	// 礼物列表更新的Observable
	private Observable<GiftEntity> giftListObserver;
	// 主播开启分享的Observable
	private Observable<Boolean> OpenShareObservable;

	//Observable
	private Observable<ToastContentStr> mToastObserver;

	private SimpleDialogAlert NetTipDialog;

	/**
	 * Only onFinish does anything: 3 s after each restart, it fades tv_toast out and sets it GONE.
	 */
	private class CountTime extends CountDownTimer {
		/**
		 * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
		 *                          until the countdown is done and {@link #onFinish()} is called.
		 * @param countDownInterval The interval along the way to receive
		 *                          {@link #onTick(long)} callbacks.
		 */
		public CountTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			tv_toast.startAnimation(AnimationUtils.hiddenAnimation());
			tv_toast.setVisibility(View.GONE);
		}
	}
	/**
	 * Posted 200 ms after the comment layout is made visible. Focus is requested first because
	 * showSoftInput acts on the focused view.
	 */
	class ShowSoftInputRunnable implements Runnable {
		@Override
		public void run() {
			lrv_comment_et.setFocusable(true);
			lrv_comment_et.setFocusableInTouchMode(true);
			lrv_comment_et.requestFocus();
			mInputMethodManager.showSoftInput(lrv_comment_et, 0);
		}
	}

	/**
	 * Inflates the room layout with no parent and binds its views. It also marks the user as in a
	 * live room, loads the cached level config and gift list, starts downloads for missing
	 * animated gifts, and subscribes to live_room_toast on the main thread.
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
		// The gift panel is filled only when GiftManager already has a list; otherwise it waits
		// for the get_again_gift_list topic.
		if (GiftManager.getInstance().getGiftList() != null) {
			mGiftBottomView.setGiftData(GiftManager.getInstance().getGiftList());
		}
		checkGiftUpdateStatus();
		mToastObserver = RxBus.get().register("live_room_toast", ToastContentStr.class);
		mToastObserver.observeOn(AndroidSchedulers.mainThread())
				.subscribe(LiveRoomView$$Lambda$1.lambdaFactory$(this), LiveRoomView$$Lambda$2.lambdaFactory$());
	}

	/**
	 * Handles every live_room_toast post. The exact mobile-network warning text opens the
	 * end-or-continue dialog. Any other text shows tv_toast, and restarting countTime gives each
	 * new toast a full 3 s.
	 */
	void _lambda$initView$0(ToastContentStr toastContentStr) {
		if (toastContentStr.getToastStr().equals("当前为3G/4G网络，可能产生流量资费！")) {
			initNetTipDialog();
			NetTipDialog.show();
			// The left button ends the session. Socket messages stop being handled; the anchor
			// sends a room close, while an audience member cancels the gift countdown and sends an
			// exit. Then the activity is finished.
			NetTipDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
				@Override
				public void onClick() {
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
			countTime.cancel();
			countTime.start();
			tv_toast.setText(toastContentStr.getToastStr());
			tv_toast.setVisibility(View.VISIBLE);
			tv_toast.startAnimation(AnimationUtils.showAnimation());
		}
	}

	static void _lambda$initView$1(Throwable throwable) {
	}

	/**
	 * Each topic registered here has a matching unregister in destory under the same name, so a
	 * new topic needs both.
	 */
	private void initObservable() {
		mSendGiftObservable = RxBus.get().register("send_gift_observable", String.class);
		mSendGiftObservable.observeOn(AndroidSchedulers.mainThread())
				.subscribe(LiveRoomView$$Lambda$3.lambdaFactory$(this), InitObservableErrorAction3.lambdaFactory$());
		//接收消息
		socketLiveRoomMsgHandler = new WeakHandler(mContext.getMainLooper(), InitMessageCallback.lambdaFactory$(this));
		intimateObserver = RxBus.get().register("live_intmatecy_share_event", Integer.class);
		intimateObserver.observeOn(AndroidSchedulers.mainThread())
				.subscribe(InitObservableAction5.lambdaFactory$(this), InitObservableErrorAction6.lambdaFactory$());
		intimateSendMsgObserver = RxBus.get().register("live_intmatecy_send_msg_evnet", Integer.class);
		intimateSendMsgObserver.observeOn(AndroidSchedulers.mainThread())
				.subscribe(InitObservableAction7.lambdaFactory$(this), InitObservableErrorAction8.lambdaFactory$());

		OpenShareObservable = RxBus.get().register("Live_room_open_share", Boolean.class);
		OpenShareObservable.observeOn(AndroidSchedulers.mainThread())
				.subscribe(LiveRoomView$$Lambda$10.lambdaFactory$(this), LiveRoomView$$Lambda$11.lambdaFactory$());

		lrv_comment_et.setIsPastListener(new CommentInputEditText.IsPastListener() {
			@Override
			public void isPaste(boolean isPaste, CharSequence pasteContent) {
				mIsPasted = isPaste;
				mPasteContent = pasteContent;
			}
		});

		chargeObserver = RxBus.get().register("charge_skaill_to_server", Integer.class);
		chargeObserver.observeOn(AndroidSchedulers.mainThread())
				.subscribe(LiveRoomView$$Lambda$12.lambdaFactory$(this), LiveRoomView$$Lambda$13.lambdaFactory$());

		supportTaObserver = RxBus.get().register("event_support_ta", Integer.class);
		supportTaObserver.observeOn(AndroidSchedulers.mainThread())
				.subscribe(LiveRoomView$$Lambda$14.lambdaFactory$(this), LiveRoomView$$Lambda$15.lambdaFactory$());

		giftListObserver = RxBus.get().register("get_again_gift_list", GiftEntity.class);
		giftListObserver.observeOn(AndroidSchedulers.mainThread())
				.subscribe(LiveRoomView$$Lambda$16.lambdaFactory$(this), LiveRoomView$$Lambda$17.lambdaFactory$());

		shareObserver = RxBus.get().register("live_room_status_change", shareStatus.class);
		shareObserver.observeOn(AndroidSchedulers.mainThread())
				.subscribe(LiveRoomView$$Lambda$18.lambdaFactory$(this), LiveRoomView$$Lambda$19.lambdaFactory$());
	}

	/**
	 * Turns a gift id into a WSRxSendGiftEntity with the current anchor id, anchor name and room
	 * id, and posts it on get_actorinfo_observable.
	 */
	void _lambda$initObservable$2(String giftId) {
		WSRxSendGiftEntity sendGiftEntity = new WSRxSendGiftEntity();
		sendGiftEntity.setGiftId(giftId);
		sendGiftEntity.setAnchorId(anchorId);
		sendGiftEntity.setAnchorName(anchorName);
		sendGiftEntity.setRoomId(roomId);
		RxBus.get().post("get_actorinfo_observable", sendGiftEntity);
	}

	static void _lambda$initObservable$3(Throwable throwable) {
	}

	/**
	 * Once the room has been left, every code except 9 is dropped. A late code 9 still stores the
	 * final viewers, duration and income and opens the finish screen, but only for the anchor;
	 * audience members get their finish screen in socketLiveRoomHandler.
	 */
	boolean _lambda$initObservable$4(Message msg) {
		if (isReceveMessageSocket) {
			socketLiveRoomHandler(msg.arg1, msg.obj.toString());
		} else {
			// 9: 直播结束消息
			if (msg.arg1 == 9) {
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
		return false;
	}

	/**
	 * Handles a share request from the intimacy dialog: the dialog closes and the share menu
	 * opens.
	 */
	void _lambda$initObservable$5(Integer integer) {
		if (mLiveIntimiteDialog != null) {
			mLiveIntimiteDialog.dismiss();
		}
		showSharePopWindow();
	}

	static void _lambda$initObservable$6(Throwable throwable) {
	}

	/**
	 * Handles a message request from the intimacy dialog: the dialog closes and the comment input
	 * opens.
	 */
	void _lambda$initObservable$7(Integer integer) {
		if (mLiveIntimiteDialog != null) {
			mLiveIntimiteDialog.dismiss();
		}
		openMsgWindow();
	}

	static void _lambda$initObservable$8(Throwable throwable) {
	}

	void _lambda$initObservable$9(Boolean isOpenShare) {
		isOpenShareActivity = isOpenShare;
	}

	static void _lambda$initObservable$10(Throwable throwable) {
	}

	/**
	 * The event's integer is not used; the skill request always names the current live id.
	 */
	void _lambda$initObservable$11(Integer userId) {
		mLiveRoomSocket.sendSkillSit(mLiveId);
	}

	static void _lambda$initObservable$12(Throwable throwable) {
	}

	/**
	 * The support event closes the intimacy dialog and opens the activity web popup.
	 */
	void _lambda$initObservable$13(Integer integer) {
		if (mLiveIntimiteDialog != null) {
			mLiveIntimiteDialog.dismiss();
		}
		showActivePopwindow();
	}

	static void _lambda$initObservable$14(Throwable throwable) {
	}

	void _lambda$initObservable$15(GiftEntity giftEntity) {
		mGiftBottomView.setGiftData(giftEntity.getMsg().getGifts());
	}

	static void _lambda$initObservable$16(Throwable throwable) {
	}

	/**
	 * A status of 1 records a tid 1 task the first time only. Every status, successful or not, is
	 * kept in mShare for destory to send.
	 */
	void _lambda$initObservable$17(shareStatus shareStatus) {
		if (shareStatus.getStatus() == 1) {
			if (!isFirstShare) {
				isFirstShare = true;
				taskStatus task = new taskStatus();
				task.setTid(1);
				task.setTime(2);
				mTask.add(task);
			}
		}
		mShare.add(shareStatus);
	}

	static void _lambda$initObservable$18(Throwable throwable) {
	}

	//注册监听
	private void setViewListener() {
		// Registers this object for the child views' callbacks and for the comment input's
		// watcher, filter and touch handling.
		lrv_top_lrapv.setOnLRAPVFunctionListener(this);
		mLiveRoomContributionView.setOnLRBVFunctionListener(this);
		lrv_bottom.setOnLRFVFuctionListener(this);
		lrv_send_btn.setOnClickListener(this);
		rl_dan.setOnClickListener(this);
		mCommentTextWatcher = new CommentTextWatcher();
		lrv_comment_et.addTextChangedListener(mCommentTextWatcher);
		mEditInputFilter.setOnFullListener(this);
		lrv_comment_et.setOnTouchListener(this);
		mGiftBottomView.setOnGiftGridViewItemClickListener(this);
		mIvActIcon.setOnClickListener(this);
		widget_live_room_bg.setOnClickListener(this);
	}

	/**
	 * Adds the default warm message as a type 3 entry once. If the comment adapter is not ready
	 * yet, the message is dropped and not retried.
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

	/**
	 * Reuses one dialog and rewrites its text for anchor or audience. It cannot be cancelled by
	 * back or outside taps, so the user must choose a button.
	 */
	private void initNetTipDialog() {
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
		NetTipDialog.setCanceledOnTouchOutside(false);
		NetTipDialog.setCancelable(false);
	}

	//显示弹幕
	public void displayDanma(WSDANMAEntity.DanmaRoom danma) {
		// Copies the socket fields into a Danmaku. isColor true maps to color 0 and false maps to
		// color 1.
		Danmaku danmaku = new Danmaku();
		danmaku.content = danma.getTxt();
		danmaku.avatar = danma.getImg();
		danmaku.nickname = danma.getName();
		if (danma.isColor()) {
			danmaku.color = 0;
		} else {
			danmaku.color = 1;
		}
		// The animator is restarted before the new item is added.
		mDanmaLayout.restartAnimator();
		mDanmaLayout.addData(danmaku);
	}

	/**
	 * Collapses the gift panel by setting its height and view_temp_height to 0, and only when the
	 * panel is laid out taller than 0. The top bar then animates back to translationY 0 over 300
	 * ms.
	 */
	private void hiddenGiftView() {
		if (mGiftBottomView.getHeight() > 0) {
			mGiftBottomView.dismissGiftKeyboardWindow();

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGiftBottomView.getLayoutParams();
			lp.height = 0;
			mGiftBottomView.setLayoutParams(lp);

			RelativeLayout.LayoutParams temp = (RelativeLayout.LayoutParams) view_temp_height.getLayoutParams();
			temp.height = 0;
			view_temp_height.setLayoutParams(temp);

			lrv_top_lrapv.animate().setDuration(300).translationYBy(lrv_top_lrapv.getHeight()).translationY(0);
		}
		// The listener is told false on every call, even when the panel was already closed.
		if (mOnCommentLabelShowListener != null) {
			mOnCommentLabelShowListener.onCommentLabelShow(false);
		}
	}

	/**
	 * Dispatches on the code taken from the socket message. Each case parses its own JSON with
	 * Gson; codes not listed fall through to default and are ignored.
	 */
	private void socketLiveRoomHandler(int socketCode, String msg) {
		switch (socketCode) {
			//socket连接成功
			case 0: {
				// On connect, the user joins the room. The level comes from the coinOut string
				// cached under level_config, and the oauth value is passed as the last argument.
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
						// VIP viewers go into the audience list before ordinary viewers and also
						// fill the top charge bar.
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
				// A join by anyone other than this user raises mAudienceNum before any null
				// checks. The count therefore grows even when the message has no image and no list
				// row is added.
				WSEnterRoomEntity enterRoomEntity = new Gson().fromJson(msg, WSEnterRoomEntity.class);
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
							// New viewers are added at the top of the audience row.
							getAudienceAdapter().appendToTop(audienceEntity);

							if (!CheckUtil.isEmpty(enterRoomEntity) && !CheckUtil.isEmpty(enterRoomEntity.getMsg())
									&& !CheckUtil.isEmpty(enterRoomEntity.getMsg().getUserId())) {
								if (lrv_bottom.getSysCommentAdapter() != null) {
									//通知某个人加入群聊
									AudienceEntity entity = null;
									String name = "";
									int level = 1;
									// A server level of 0 or less is shown as level 1.
									if (enterRoomEntity.getMsg().getLevel() > 0) {
										level = enterRoomEntity.getMsg().getLevel();
									}
									if (!CheckUtil.isEmpty(mLevelConfig)) {
										if (mLevelConfig.getMsg() != null) {
											name = enterRoomEntity.getMsg().getName();
										}
									} else {
										name = enterRoomEntity.getMsg().getName();
										getLevelConfig();
									}
									entity = new AudienceEntity(enterRoomEntity.getMsg().getUserId(),
											"", level, 0, 0);
									// This user's own join goes straight into the chat list. Other
									// joins go to HightList at level 6 or more, otherwise to
									// LowList. For a low-level join, the last system entry is
									// removed first when it is also a join, so consecutive
									// low-level joins replace each other. For example, level 0
									// becomes 1 and goes to LowList.
									if (enterRoomEntity.getMsg().getUserId() ==
											Integer.parseInt(UserPreferences.getUserInfo().getId())) {
										lrv_bottom.getCommentAdapter().append(new CommentEntity(entity,
												"来了!", name, 7, level));
									} else {
										if (entity.getL() >= 6) {
											HightList.add(new CommentEntity(entity,
													"来了!", name, 7, level));
										} else {
											CommentEntity commentEntity = lrv_bottom.getSysCommentAdapter()
													.getItem(lrv_bottom.getSysCommentAdapter().getItemCount() - 1);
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
										// mUserId is preferred and the stored user id is the
										// fallback. When both are empty, 0 is used, so any join
										// with a non-zero id then refreshes the count.
										int id = 0;
										if (!CheckUtil.isEmpty(mUserId)) {
											id = Integer.valueOf(mUserId);
										} else if (!CheckUtil.isEmpty(UserPreferences.getUserInfo().getId())) {
											id = Integer.parseInt(UserPreferences.getUserInfo().getId());
										}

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
				// Exits remove the viewer by id and lower the count only while the audience
				// adapter exists. If the count is 0, one exit gives -1, which is clamped back to
				// 0.
				WSExitRoomEntity exitRoomEntity = new Gson().fromJson(msg, WSExitRoomEntity.class);
				if (!CheckUtil.isEmpty(exitRoomEntity) && !CheckUtil.isEmpty(exitRoomEntity.getMsg())
						&& !CheckUtil.isEmpty(exitRoomEntity.getMsg().getUserId())) {
					if (getAudienceAdapter() != null) {
						getAudienceAdapter().removeItemByID(String.valueOf(exitRoomEntity.getMsg().getUserId()));
						mAudienceNum--;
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
				// One heart is animated per message, however large its count; the count is only
				// added to totalLoveCount.
				heartLayout.addFavor();
				WSReceiveLoveEntity loveE = new Gson().fromJson(msg, WSReceiveLoveEntity.class);
				totalLoveCount += loveE.getMsg().getCount();
				break;
			}
			//增加评论，弹幕
			case 8://聊天室
			{
				// Any chat message ends both the user ban and the room silence states and clears
				// their texts. The listener is then told with all flags false.
				WSTalkRoomEntity talkEntity = new Gson().fromJson(msg, WSTalkRoomEntity.class);
				AudienceEntity entity1 = new AudienceEntity(talkEntity.getMsg().getUserId(), "", talkEntity.getMsg().getqLevel(), 0, 0);
				if (!CheckUtil.isEmpty(talkEntity) && !CheckUtil.isEmpty(talkEntity.getMsg())) {
					if (lrv_bottom.getCommentAdapter() != null) {
						lrv_bottom.getCommentAdapter().append(new CommentEntity(entity1, talkEntity.getMsg().getTxt(),
								talkEntity.getMsg().getName(), 1,
								talkEntity.getMsg().getqLevel(), talkEntity.getMsg().isColor()));
					}
				}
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
				// Viewer count, duration and income are overwritten with the server's final figures
				// before getCurrentLiveFinishData() is called for the finish screen.
				mAudienceNum = endLiveEntity.getMsg().getViewers();
				mDurationSeconds = endLiveEntity.getMsg().getTime();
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
				// Stream-stop messages are relayed on event_stop_stream with type 1 and the
				// server's reason, for whichever component owns the player.
				WSStopStreamEntity stopStreamEntity = new Gson().fromJson(msg, WSStopStreamEntity.class);
				String stopStreamReason = stopStreamEntity.getMsg().getReason();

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
					// Turns the cumulative total of a combo into this message's count. The same
					// gift with totals 3 then 7 gives 4. A total below the last one, such as 2
					// after 3, starts a new combo and counts 2. A different gift counts its whole
					// total.
					if (mCurGiftId == receiveGift.getMsg().getGiftId()) {
						if (receiveGift.getMsg().getTotalCount() < mInitTotalCount) {
							count = receiveGift.getMsg().getTotalCount();
						} else {
							count = receiveGift.getMsg().getTotalCount() - mInitTotalCount;
						}
					} else {
						mCurGiftId = receiveGift.getMsg().getGiftId();
						count = receiveGift.getMsg().getTotalCount();
					}
					mInitTotalCount = receiveGift.getMsg().getTotalCount();
					// Gift 9 always counts as one, whatever its total.
					if (receiveGift.getMsg().getGiftId() == 9) {
						count = 1;
					}
					// Both mCoin and mAudienceIncome grow by count times the gift's coin price
					// from GiftManager.
					mCoin += count * GiftManager.getInstance().getGiftCoin(
							!CheckUtil.isEmpty(receiveGift.getMsg().getGiftId()) ?
									receiveGift.getMsg().getGiftId() : 0);
					Log.d("LiveRoomView", "SocketConstant.SEND_GIFT: "+mCoin);

					mAudienceIncome += count * GiftManager.getInstance().getGiftCoin(
							!CheckUtil.isEmpty(receiveGift.getMsg().getGiftId()) ?
									receiveGift.getMsg().getGiftId() : 0);
					Log.d("LiveRoomView", "SEND_GIFT mAudienceIncome: "+mAudienceIncome);
					// Both animation rows write their chat lines into the current comment adapter.
					mGiftViewTop.setCommentAdapter(lrv_bottom.getCommentAdapter());
					mGiftViewBottom.setCommentAdapter(lrv_bottom.getCommentAdapter());

					boolean isLoopSupport = GiftManager.getInstance().isLoopSupport(
							String.valueOf(!CheckUtil.isEmpty(receiveGift.getMsg().getGiftId()) ?
									receiveGift.getMsg().getGiftId() : 0));
					// Combo-capable gifts are queued for giftRunnable. Other gifts are animated
					// only when their type is 2, through the Cocos2d view if one was set, and add
					// a single type 5 chat line.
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
				// The danmaku is queued for danmaRunnable and also shown as a normal chat entry.
				// Like code 8, it clears both speaking restrictions.
				DanMuList.add(danmaEntity.getMsg());
				AudienceEntity danmuentity1 = new AudienceEntity(danmaEntity.getMsg().getUserId(), "", danmaEntity.getMsg().getLevel(), 0, 0);
				if (!CheckUtil.isEmpty(danmaEntity) && !CheckUtil.isEmpty(danmaEntity.getMsg())) {
					if (lrv_bottom.getCommentAdapter() != null) {
						lrv_bottom.getCommentAdapter().append(new CommentEntity(danmuentity1, danmaEntity.getMsg().getTxt(),
								danmaEntity.getMsg().getName(), 1,
								danmaEntity.getMsg().getqLevel(), danmaEntity.getMsg().isColor()));
					}
				}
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

				// A time of "0" is an anchor ban and is shown as a chat line. Any other time is a
				// silence skill: it sets mIsKeepSlience, starts the silence animation, and fills
				// in the toast text and remaining time.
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
				// An unban clears only mIsUnAllowSpeak; a running silence skill stays in force.
				mIsUnAllowSpeak = false;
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
				// Love lines appear in the chat only for audience members.
				if (lrv_bottom.getCommentAdapter() != null && !CheckUtil.isEmpty(sendLoveEntity) && !CheckUtil.isEmpty(sendLoveEntity.getMsg()) && !isAnchor)
					lrv_bottom.getCommentAdapter().append(new CommentEntity(entity2, " 点亮了❤️", sendLoveEntity.getMsg().getName(), 4, 0));
				break;
			}
			//被踢出房间
			case 17:
				//用户异地登录，被踢信息
				mLiveRoomSocket.setInLiveRoom(false);
				// The socket is detached, closed and dropped before the dialog appears. A later
				// exitAuthorLiveRoom therefore finds it null and only stops message handling.
				mLiveRoomSocket.setMainPageSocketHandler(null);
				mLiveRoomSocket.closeChat();
				mLiveRoomSocket = null;
				WSUserStopEntity userStopEntity = new Gson().fromJson(msg, WSUserStopEntity.class);
				String stopUserReason = userStopEntity.getMsg().getReason();

				// The dialog cannot be cancelled. Its right button stops message handling and
				// opens the login screen.
				stopStreamDialog = new SimpleDialogAlert(mContext);
				stopStreamDialog.setContent(stopUserReason);
				stopStreamDialog.setRighButtonVisible();
				stopStreamDialog.setBtnLeftText("确定");
				stopStreamDialog.setBtnRightText("确定");
				stopStreamDialog.setCanceledOnTouchOutside(false);
				stopStreamDialog.setCancelable(false);
				stopStreamDialog.show();
				stopStreamDialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
					@Override
					public void onClick() {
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
				// Times above 60 × 60 × 24, one day in seconds, are treated as an anchor ban;
				// shorter times are treated as a silence skill. For example, "90000" gives the ban
				// text, while "600" gives the silence text with its remaining time.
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
					// The level change line needs the level rights text, so it is appended only
					// after the level config request returns.
					getLevelConfig(xiaoFeiEntity.getMsg().getUserId(), xiaoFeiEntity.getMsg().getLevel(),
							xiaoFeiEntity.getMsg().getSex(), xiaoFeiEntity.getMsg().getName());
				}
			   break;
			}
			case 20: {
				WSQinMiChangeEntity qinmiChangeEntity = new Gson().fromJson(msg, WSQinMiChangeEntity.class);
				// Intimacy changes for other anchors are ignored. The local intimacy level is
				// updated, and a chat line is added unless the new level is "0".
				if (qinmiChangeEntity.getMsg().getLiveUserId().equals(anchorId)) {
					AudienceEntity qchangeentity = new AudienceEntity(Integer.parseInt(qinmiChangeEntity.getMsg().getUserId()), "", !CheckUtil.isEmpty(qinmiChangeEntity.getMsg().getqLevel()) ? Integer.parseInt(qinmiChangeEntity.getMsg().getqLevel()) : 0, 0, 0);
					if (!CheckUtil.isEmpty(qinmiChangeEntity) && !CheckUtil.isEmpty(qinmiChangeEntity.getMsg()) && !CheckUtil.isEmpty(qinmiChangeEntity.getMsg().getqLevel())) {
						mIntimacy = Integer.parseInt(qinmiChangeEntity.getMsg().getqLevel());
					}
					if (lrv_bottom.getCommentAdapter() != null && !CheckUtil.isEmpty(qinmiChangeEntity) && !CheckUtil.isEmpty(qinmiChangeEntity.getMsg()) && !qinmiChangeEntity.getMsg().getqLevel().equals("0")) {
						lrv_bottom.getCommentAdapter().append(new CommentEntity(qchangeentity, " 对播主亲密等级达到了" + qinmiChangeEntity.getMsg().getqLevel() + "级!", qinmiChangeEntity.getMsg().getName(), 4, !CheckUtil.isEmpty(qinmiChangeEntity.getMsg().getqLevel()) ? Integer.parseInt(qinmiChangeEntity.getMsg().getqLevel()) : 0));
					}
				}
				break;
			}
			//首次关注广播
			case 21: {
				WSFirstFocusEntity firstFocusEntity = new Gson().fromJson(msg, WSFirstFocusEntity.class);

				// The follow line is shown only when the follower is this user and the followed
				// anchor is the one in this room.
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
					// Type 3 marks the skill event posted on event_intimate_use_skill, together
					// with its duration and target user.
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
				// When the sharer is this user, the cached user coin is set to the shared count and
				// written back to preferences.
				UserInfoEntity userInfo = UserPreferences.getUserInfo();
				// The sharer is matched against this user by nickname, not by id.
				if (getCoinShareEntity.getMsg().getName().equals(userInfo.getNickName())) {
					userInfo.setCoin(String.valueOf(getCoinShareEntity.getMsg().getCount()));
					UserPreferences.putUserInfo(userInfo);
				}

				break;
			}
			//main转透传
			case 26: {
				//透传
				WSOtherEntity otherEntity = new Gson().fromJson(msg, WSOtherEntity.class);
				if (CheckUtil.isEmpty(otherEntity) || CheckUtil.isEmpty(otherEntity.getMsg())) {
					break;
				}
				// The inner jsonType picks the handler; a message without msg is dropped.
				socketTransparentTransmission(otherEntity, otherEntity.getMsg().getJsonType());
				break;
			}
			//用户使用使用发言技能攻击错误返回的main
			case 27: {
				MsgErrEntity msgErr = new Gson().fromJson(msg, MsgErrEntity.class);
				int errType = msgErr.getMsg().getType();
				// Only error type 11, a failed skill use, is handled: the server text is shown as
				// a toast and use_charge_skill_failed is posted.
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
				// Only the displayed yuzi number changes; mCoin keeps its own total.
				mLiveRoomContributionView.setYuziNumber(channgeEnitity.getMsg().getCurYuzi());
				break;
			default:
				break;
		}
	}

	/**
	 * Handles relayed messages whose payload is in msg.getJson(). Types 2, 4 and 6 split an
	 * underscore-joined string, types 3, 5 and 9 parse nested JSON, and types 7 and 8 use the text
	 * as is.
	 */
	private void socketTransparentTransmission(WSOtherEntity otherEntity, int type) {
		switch (type) {
			case 2:
				try {
					String result = otherEntity.getMsg().getJson();
					// Expected form is something_anchorId_count, and the unread badge changes only
					// for this room's anchor. For example, "a_12_3" with anchorId "12" sets the
					// badge to 3. Missing parts or a non-numeric count are caught and logged.
					String[] strs = result.split("_");
					String s = strs[0];
					String sAnchorId = strs[1];
					String count = strs[2];
					if (!TextUtils.isEmpty(sAnchorId) && anchorId.equals(sAnchorId) && !TextUtils.isEmpty(count)) {
						lrv_bottom.setIntimateUnreadMsg(Integer.parseInt(count));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			case 3:
				OtherWarmUserEntity otherWarmUserEntity = new Gson().fromJson(otherEntity.getMsg().getJson(), OtherWarmUserEntity.class);
				// Only the anchor sees this text, as a toast.
				if (isAnchor) {
					ShowUtils.showToast(otherWarmUserEntity.getMsg());
				}
				break;
			case 4:
				try {
					String result = otherEntity.getMsg().getJson();
					// Expected form is userId_nickname_count. The badge is updated when the second
					// field equals anchorId, and a share reward line is added either way.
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
				// Expected form is skillName_userId_nickName, which is used for the unlock line.
				String result = otherEntity.getMsg().getJson();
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
				// The cover URL is saved; showSharePopWindow reads it back as the share image when
				// this user is the anchor.
				UserPreferences.putLiveCover(coverUrl);
				break;
			case 8:
				/**
				 * 其他客户端消息提醒
				 */
				if (!anchorId.equals(UserPreferences.getUserInfo().getId())) {
					// Shown to everyone except the anchor of this room. It goes through
					// live_room_toast, so it reaches tv_toast through _lambda$initView$0.
					toastContentStr.setToastStr(otherEntity.getMsg().getJson());
					RxBus.get().post("live_room_toast", toastContentStr);
				}
				break;
			case 9:
				/**
				 *用户为主播投票
				 */
				WSOtherUserVoteEntity userVoteEntity = new Gson().fromJson(otherEntity.getMsg().getJson(), WSOtherUserVoteEntity.class);
				// Votes for other anchors are ignored.
				if (userVoteEntity.getAnchorId() == Integer.parseInt(anchorId)) {
					AudienceEntity entity = new AudienceEntity(Integer.valueOf(userVoteEntity.getUserId()), "", 0, 0, 0);
					if (lrv_bottom.getCommentAdapter() != null)
						lrv_bottom.getCommentAdapter().append(new CommentEntity(entity, "为播主的角色竞选投出了一票", userVoteEntity.getNickName(), 4, 0));
				}
				break;
		}
	}

	/**
	 * Fetches the level rights table on every call, then adds the level change line for the given
	 * user.
	 */
	public void getLevelConfig(final String userId, String level, final int sex, final String name) {
		Map<String, String> param = new HashMap<>();
		param.put(NetConfig.LevelConfig.PARAMS_LEVEL_CONFIG_TOKEN, UserPreferences.getToken());

		ApiClient.getUserLevelConfig(Appli.getContext(), param, NetConfig.LevelConfig.URL_LEVEL_CONFIG).subscribe(LiveRoomView$$Lambda$20.lambdaFactory$(this, userId, level, sex, name), LiveRoomView$$Lambda$21.lambdaFactory$());
	}

	/**
	 * Builds a type 6 line whose text is the rights description for the level and sex. An empty
	 * level counts as 0, and a missing config gives empty text.
	 */
	void _lambda$getLevelConfig$19(String userId, String level, int sex, String name, UserLevelConfigEntity userLevelConfigEntity) {
		AudienceEntity moneyEntity = new AudienceEntity(Integer.parseInt(userId), "", 0, 0, 0);

		int lev = 0;
		if (!CheckUtil.isEmpty(level))
			lev = Integer.valueOf(level);
		String SexName = "";
		if (!CheckUtil.isEmpty(userLevelConfigEntity) && !CheckUtil.isEmpty(userLevelConfigEntity.getMsg()))
			SexName = UserLevelUtils.getLibertyInfoByLevel(userLevelConfigEntity.getMsg().getRights(), lev, sex);


		lrv_bottom.getCommentAdapter().append(new CommentEntity(moneyEntity, SexName, name, 6, lev));
	}

	static void _lambda$getLevelConfig$20(Throwable error) {
	}

	/**
	 * 显示缓冲点
	 */
	public void setStartLoading() {
		// Shows the buffering layer again, at alpha 100 so it is more visible than during the
		// first load.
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
		// Removing the background and its clickability ends the loading backdrop, so touches reach
		// the views underneath.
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
		// Fire-and-forget upload: both the result and any error are ignored.
		ApiClient.updateAnchorStatus(Appli.getContext(), msg, NetConfig.Live.URL_ANCHOR_STATUX_UPDATE).subscribe(LiveRoomView$$Lambda$22.lambdaFactory$(), LiveRoomView$$Lambda$23.lambdaFactory$());
	}

	static void _lambda$updateAnchorStatus$21(BaseEntity userInfoEntity) {
	}

	static void _lambda$updateAnchorStatus$22(Throwable e) {
	}

	/**
	 * Must be called once when the room closes. The status report is sent first, while the fields
	 * are still intact. Then the RxBus topics are unregistered, handlers and child views are
	 * released, the four loops are removed, bitmaps are recycled and the room preferences are
	 * reset.
	 */
	public void destory() {
		/**
		 * 发送分享信息给服务器
		 */
		statusEntity.setShare(mShare);
		// Type 2 wraps the room statistics for the anchor status endpoint.
		SocketEntity entity = new SocketEntity();
		entity.setType(2);
		entity.setMsg(statusEntity);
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

		// The gift panel owns its own observers and releases them here.
		mGiftBottomView.destoryObservable();

		if (weakHandler != null) {
			weakHandler.removeCallbacksAndMessages(null);
			weakHandler = null;
		}
		if (socketLiveRoomMsgHandler != null) {
			socketLiveRoomMsgHandler.removeCallbacksAndMessages(null);
			socketLiveRoomMsgHandler = null;
		}
		// After this, the overlay root is no longer held, so getLiveRoomView returns null.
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
		lrv_comment_et.removeTextChangedListener(mCommentTextWatcher);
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
		// The join runnables and the image callback check mHandler for null, so after this they
		// stop sending blur and animation messages.
		mHandler = null;
		// The listener is static and shared by all instances. Clearing it stops a later reply from
		// reaching a released view.
		mSendMessageToastListener = null;
		animationSet = null;

		// After a background load, bm can be the same bitmap as tmpBlur.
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

		UserPreferences.put("AnimationCount", 0);
		UserPreferences.put("now_is_liveroom", false);

		// Stops a pending toast timer from hiding a view that is being released.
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
		// Both gift rows sit one third of the real screen height above the bottom, with the top
		// row 10 px higher: on a 1920 px screen the margins are 640 and 650. Requires setActivity
		// to have run first.
		RelativeLayout.LayoutParams bottomGift = (RelativeLayout.LayoutParams) mGiftViewBottom.getLayoutParams();
		bottomGift.bottomMargin = getRealScreenHeight() / 3;
		mGiftViewBottom.setLayoutParams(bottomGift);

		RelativeLayout.LayoutParams topGift = (RelativeLayout.LayoutParams) mGiftViewTop.getLayoutParams();
		topGift.bottomMargin = getRealScreenHeight() / 3 + 10;
		mGiftViewTop.setLayoutParams(topGift);
	}

	public void setHidden(boolean hidden) {
		this.isHidden = hidden;
	}

	public void setQLevel(String qLevel) {
		this.qLevel = qLevel;
	}

	public View getLiveRoomView() {
		return mParentView;
	}

	/**
	 * Showing is delayed 500 ms; hiding is posted with no delay. Nothing is posted once destory
	 * has dropped the root view.
	 */
	public void setVisibility(final int visable) {
		int time;
		if (visable == View.VISIBLE) {
			time = 500;
		} else {
			time = 0;
		}
		if (!CheckUtil.isEmpty(getLiveRoomView())) {
			weakHandler.postDelayed(LiveRoomView$$Lambda$24.lambdaFactory$(this, visable), time);
		}
	}

	void _lambda$setVisibility$23(int visable) {
		getLiveRoomView().setVisibility(visable);
	}

	public void dialogReSize(boolean isOpen) {
	}

	public void setCocos2dAnimGLSurfaceView(Cocos2dAnimGLSurfaceView cocos2dAnimGLSurfaceView) {
		mCocos2dAnimGLSurfaceView = cocos2dAnimGLSurfaceView;
	}

	/**
	 * Must run before any popup, status bar or screen-height call, because they all use this
	 * activity. It also records the start time and hands the activity to the gift panel and top
	 * bar.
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

	/**
	 * 设置直播观众数
	 */
	public void setAudienceNum(String tag) {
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

	/**
	 * With no background URL, the default blur image is shown through message 1. Otherwise Fresco
	 * loads the image at screen size; a bitmap made from the result with Bitmap.createBitmap is
	 * sent as message 1, or message 2 is sent on failure.
	 */
	public void setAnchorBg(String anchorBG) {
		if (CheckUtil.isEmpty(anchorBG)) {
			mAnchorGb = mContext.getResources().getResourceName(R.mipmap.defatul_blur);
			if (null != mHandler)
				mHandler.obtainMessage(1, "").sendToTarget();
		} else {
			mAnchorGb = anchorBG;
			FrescoEngine.setSimpleDraweeView(mContext, anchorBG, Utils.getScreenWidth(mContext), Utils.getScreenHeight(mContext), new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
				@Override
				protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
					if (!dataSource.isFinished()) {
					}
					CloseableReference<CloseableImage> imageReference = dataSource.getResult();
					if (imageReference != null) {
						CloseableImage image = imageReference.get();
						if (image != null && image instanceof CloseableStaticBitmap) {
							CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
							Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();
							if (bitmap != null && !bitmap.isRecycled()) {
								tmpBlur = Bitmap.createBitmap(bitmap);
								if (bitmap != null && null != mHandler)
									mHandler.obtainMessage(1, tmpBlur).sendToTarget();
							}
						}
					}
				}

				@Override
				protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
					if (null != mHandler) mHandler.obtainMessage(2, "").sendToTarget();
				}


			});
		}


	}

	/**
	 * left，top，right，bottom,跟margin相似
	 *
	 * @param left
	 * @param top
	 */
	public static void setActLayout(View view, int left, int top) {
		// Copies the view's current size into new RelativeLayout params with the given left and
		// top margins. The right and bottom margins become width plus left and height plus top.
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		margin.setMargins(left, top, margin.width + left, margin.height + top);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * The live id is also passed to the status report and the top bar.
	 */
	public void setLiveId(int liveId) {
		mLiveId = liveId;
		statusEntity.setLive_id(liveId);
		lrv_top_lrapv.setLiveId(liveId);

	}

	public void setAnchorLevelIcon(UserRemoteInfoEntity userRemoteInfoEntity, int coinOut, int sex) {
		// The anchor level shown on the card is derived from coinOut, not passed in.
		mAnchorLevel = UserLevelUtils.getLevelByCoinOut(coinOut + "");
		String iconUrl = UserLevelUtils.getUserLevelIcon(userRemoteInfoEntity.getMsg().getOauth(), coinOut, sex);
		mAnchorSex = sex + "";
		lrv_top_lrapv.setlevelIcon(iconUrl);

	}

	public void setAnchorLevelIconFromHost(int oauth, int coinOut, int sex) {
		String iconUrl = UserLevelUtils.getUserLevelIcon(oauth, coinOut, sex);
		lrv_top_lrapv.setlevelIcon(iconUrl);
	}

	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName;
		lrv_top_lrapv.setAnchorName(this.anchorName);
	}

	public void setActId(int aId) {
		mActId = aId;
	}

	/**
	 * The first argument is the room id and the optional second one is the room picture; missing
	 * arguments leave the old values in place.
	 */
	public void setRoomId(String... args) {
		if (args.length > 0)
			roomId = args[0];
		if (args.length > 1) {
			roomPic = args[1];
		}

	}

	/**
	 * @param isanchor 是否是主播
	 */
	public void setIsAnchor(boolean isanchor) {
		// anchorId should be set first: for the anchor it becomes the status user id, and for the
		// audience it is used to request the intimate task count. The two-step guide is shown to
		// the audience only once, tracked in UtilPreferences, and it needs setActivity for the
		// status bar colour.
		if (!CheckUtil.isEmpty(isAnchor)) {
			isAnchor = isanchor;
			if (isanchor) {
				if (!CheckUtil.isEmpty(anchorId))
					statusEntity.setUser_id(Integer.valueOf(anchorId));
			}

			lrv_top_lrapv.setIsAnchor(isAnchor);
			lrv_bottom.setIsAnchor(isAnchor);
			if (!isAnchor)
				if (lrv_bottom != null)
					lrv_bottom.reqIntimateUnDoneTaskCount(anchorId);

			//引导
			if (!isAnchor && !UtilPreferences.isLiveRoomTips()) {
				UtilPreferences.putLiveRoomTips(true);
				setStatusBarColor(false, R.color.transparent_60);
				rl_mask_guide.setVisibility(View.VISIBLE);
				tv_mask_guide_know.setText("好的～(1/2)");
				// mask层添加点击事件，防止点击屏幕透过去
				rl_mask_guide.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
				tv_mask_guide_know.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isClickedGuideKnow) {
							isClickedGuideKnow = true;
							iv_guide_head_focus.setVisibility(View.GONE);
							iv_guide_bottom_skill.setVisibility(View.VISIBLE);
							tv_mask_guide_know.setText("知道了～(2/2)");

						} else {
							// Closing the mask restores the black status bar and, 100 ms later,
							// shows the new-user popup below the gift button.
							rl_mask_guide.setVisibility(View.GONE);
							rl_mask_guide.setOnTouchListener(null);
							/*新人指导*/

							if (CheckUtil.isEmpty(liveNewPeopleGuidePop))
								liveNewPeopleGuidePop = new LiveNewPeopleGuidePop(mContext);
							setStatusBarColor(false, R.color.black);

							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (CheckUtil.isEmpty(mViewPlayerGift) == false)
										if (CheckUtil.isEmpty(liveNewPeopleGuidePop) == false)
											if (!CheckUtil.isEmpty(mViewPlayerGift))
												liveNewPeopleGuidePop.showAsDropDown(mViewPlayerGift, Utils.dip2px(mContext, -82), Utils.dip2px(mContext, 18));
								}
							}, 100);
						}
					}

				});
			}
		}
	}

	/**
	 * Uses the shared LiveRoomSocket instance and routes its messages to socketLiveRoomMsgHandler.
	 * Most socket calls in this class need this to have run.
	 */
	public void setSocket() {
		mLiveRoomSocket = LiveRoomSocket.getInstance(mContext);
		mLiveRoomSocket.setLiveRoomSocketHandler(socketLiveRoomMsgHandler);
		mLiveRoomSocket.setInLiveRoom(true);
	}

	public void setStartStreamTimeStamp(Long timeStamp) {
		startStreamTimeStamp = timeStamp;

	}

	public void setUserNickName(String userNickName) {
		mUserNickName = userNickName;
	}

	/**
	 * userId must be a decimal integer string, because Integer.valueOf throws
	 * NumberFormatException otherwise.
	 */
	public void setUserId(String userId) {
		mUserId = userId;
		statusEntity.setUser_id(Integer.valueOf(userId));
	}

	public void setHostUserNoAndLiveDate(String hostNo, String liveDate) {
		if (this.tvHostNo != null)
			tvHostNo.setText("鱼子酱ID:" + hostNo);
		if (this.tvLiveDate != null)
			tvLiveDate.setText(liveDate);
	}

	/**
	 * Updates the status report, the local flag, the top bar's follow button and the gift panel
	 * together.
	 */
	public void setIsFollow(boolean isFollow) {
		statusEntity.setFollow(isFollow ? 1 : 0);
		mIsFollow = isFollow;
		if (null != lrv_top_lrapv)
			lrv_top_lrapv.setIsFollow(isFollow);

		if (null != mGiftBottomView)
			mGiftBottomView.setIsFollow(isFollow);

	}

	/**
	 * Does nothing until setSocket has provided a socket.
	 */
	public void SendEnterLiveRoom(String liveId, String name, String img, String sex, String level, String vip) {
		if (!CheckUtil.isEmpty(mLiveRoomSocket)) {
			if (!CheckUtil.isEmpty(mLiveRoomSocket)) {
			} else
				return;
		} else {
			return;
		}
		if (mLiveRoomSocket != null)
			mLiveRoomSocket.SendEnterLiveRoom(liveId, name, img, sex, level, vip);

	}

	public void setSkillDate(ArrayList<AllSkillEntity.skill> skillData) {
		mSkillData = skillData;
	}

	public void setIntimacy(int intimacy_level) {
		mIntimacy = intimacy_level;
		this.qLevel = intimacy_level + "";
	}

	public void setOwnSkill(boolean own) {
		mOwnLock = own;
	}

	public void setLiveUrl(String url) {
		mPlayUrl = url;
	}

	public void setAnchorSex(String sex) {
		mAnchorSex = sex;
	}

	public void setUserSex(String sex) {
		mUserSex = sex;
	}

	public void setSign(String sign) {
		mSign = sign;
	}

	public void setUserLevel(String level) {
		mLevel = level;
	}

	public void setUserAuth(AuthenticateInfoEntity.AuthenticateInfo auth) {
		mAuth = auth;
	}

	public void setUserLevelConfig(UserLevelConfigEntity levelConfig) {
		mLevelConfig = levelConfig;
	}

	/**
	 * Makes the activity icon visible and loads its image; the html and activity id are used
	 * later, when the popup opens.
	 */
	public void setActIcon(String act_icon, String act_html, String activityId) {
		mActIcon = act_icon;
		mActHtml = act_html;
		this.mActivityId = activityId;

		mIvActIcon.setVisibility(View.VISIBLE);

		FrescoEngine.setSimpleDraweeView(mIvActIcon, act_icon);

	}

	public void setCoinOut(String coinOut) {
		mCoinOut = coinOut;
	}

	public void setUserInfo(UserRemoteInfoEntity mRemoteInfo) {
		this.mRemoteInfo = mRemoteInfo;
	}

	/**
	 * Taps on this view close popups and the input. Swipes and taps go to the gesture detector,
	 * which is attached to the room background for the anchor and to this view for the audience,
	 * so isAnchor should be set first.
	 */
	public void setBackgroundView(View bv) {
		this.backView = bv;
		backView.setOnClickListener(LiveRoomView$$Lambda$25.lambdaFactory$(this));
		if (isAnchor)
			widget_live_room_bg.setOnTouchListener(LiveRoomView$$Lambda$26.lambdaFactory$(this));
		else
			backView.setOnTouchListener(LiveRoomView$$Lambda$27.lambdaFactory$(this));
	}

	/**
	 * Tapping the background view closes every popup and the keyboard and shows the bottom bar
	 * again.
	 */
	void _lambda$setBackgroundView$24(View v) {
		dismissAllPopWindow(true, false);
		commentLayout.setVisibility(View.GONE);

		lrv_bottom.show();
		mInputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
	}

	boolean _lambda$setBackgroundView$25(View v, MotionEvent event) {
		return gestureDetectorCompat.onTouchEvent(event);
	}

	boolean _lambda$setBackgroundView$26(View v, MotionEvent event) {
		return gestureDetectorCompat.onTouchEvent(event);
	}

	/**
	 * A true argument shows the bottom area only when no user card, gift panel, share menu or
	 * camera menu is open; false always hides it.
	 */
	public void bottomBtnLayout2Show(boolean isShow) {
		if (isShow) {
			if ((!CheckUtil.isEmpty(cardPopupWindow) && cardPopupWindow.isShowing()) ||
					(mGiftBottomView.getHeight() > 0) ||
					(!CheckUtil.isEmpty(mLiveShareMenuPopWindow) && mLiveShareMenuPopWindow.isShowing()) ||
					(!CheckUtil.isEmpty(mLiveCameraMenuPopWindow) && mLiveCameraMenuPopWindow.isShowing())) {
				//个人卡片、礼物、分享弹窗、相机菜单显示时隐藏底部
				lrv_bottom.hidden();
				lrv_bottom.getLrv_crv().setVisibility(View.INVISIBLE);
				lrv_bottom.getSysLrv_crv().setVisibility(View.INVISIBLE);
				showScreenComeIn = false;
			} else {
				lrv_bottom.show();
				lrv_bottom.getLrv_crv().setVisibility(View.VISIBLE);
				lrv_bottom.getSysLrv_crv().setVisibility(View.VISIBLE);
				showScreenComeIn = true;
			}
		} else {
			lrv_bottom.hidden();
			lrv_bottom.getLrv_crv().setVisibility(View.INVISIBLE);
			lrv_bottom.getSysLrv_crv().setVisibility(View.INVISIBLE);
			showScreenComeIn = false;
		}
	}

	public void setPlayTime(String info) {
		if (TextUtils.isEmpty(info)) {

		}
	}

	public void setIsOnPause() {
		isAppTop = false;
	}

	public void setIsOnResume() {
		isAppTop = true;
	}

	/**
	 * anchorId must be a decimal integer string for the status report. The audience adapter, top
	 * bar and contribution bar receive the anchor only when the adapter exists.
	 */
	public void setAnchorId(String anchorId, String activityId) {
		this.anchorId = anchorId;
		this.mActivityId = activityId;
		statusEntity.setAnchor_id(Integer.valueOf(anchorId));
		if (!CheckUtil.isEmpty(getAudienceAdapter())) {
			getAudienceAdapter().setaId(anchorId);
			lrv_top_lrapv.setAnchorId(anchorId);
			mLiveRoomContributionView.initData(anchorId, activityId);
		}
	}

	public boolean isRoomFinish() {
		return isRoomFinish;
	}

	public WeakHandler getmHandler() {
		return weakHandler;
	}

	/**
	 * Finishes the activity once; later calls do nothing.
	 */
	public void toActivityFinish() {
		if (!isRoomFinish) {
			if (activity != null)
				activity.finish();
			isRoomFinish = true;
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the wallet screen start from a context that may not be an
	 * Activity.
	 */
	private void noMoneyDialog() {
		final SimpleDialogAlert dialog = new SimpleDialogAlert(mContext);
		dialog.setContent("钻石不足，要去充值吗？");
		dialog.setBtnLeftText("取消");
		dialog.setBtnRightText("充值");
		dialog.show();
		dialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
			@Override
			public void onClick() {
				dialog.dismiss();
			}
		});
		dialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
			@Override
			public void onClick() {
				Intent intent = new Intent();
				intent.setClass(mContext, MyWalletActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				dialog.dismiss();
			}
		});
	}

	//显示贡献排行榜
	@Override
	public void getLRBVIsFullScreen() {

		dismissAllPopWindow(true, false);
		// A new ranking popup is built on each tap.
		gagPopupWindow = new ContributionRankingPopupWindow(mContext, anchorId);
		gagPopupWindow.showRankingView();
		gagPopupWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.widget_live_room, null), Gravity.CENTER, 0, 0);

	}

	/**
	 * Tapping this user's own comment opens their card. Tapping someone else's comment opens the
	 * action menu and blocks further taps on the top bar and list until animationFinish. A comment
	 * with no user id does nothing beyond closing popups.
	 */
	@Override
	public void commentItemClick(View v, int position, CommentEntity object) {
		dismissAllPopWindow(true, false);
		if (CheckUtil.isEmpty(object.getUser().getU())) return;
		if (String.valueOf(object.getUser().getU()).equals(UserPreferences.getUserInfo().getId())) {
			dismissAllPopWindow(true, true);
			if (CheckUtil.isEmpty(cardPopupWindow))
				cardPopupWindow = new LiveUserInfoCardPopupWindow(activity, this);
			cardPopupWindow.setData("live", mLiveId + "", anchorId, String.valueOf(object.getUser().getU()), object.getSex(), object.getqLevel());
			cardPopupWindow.showUserInfoCard();
			cardPopupWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.widget_live_room, null), Gravity.CENTER, 0, 0);
			cardPopupWindow.setCardViewClickListener(this);
		} else {
			if (!mTouchAble) return;
			else {
				lrv_top_lrapv.setDisable();
				mTouchAble = false;//防止快速多次点击评论区
				lrv_bottom.setRecyclerClickAble(false);
			}
			if (CheckUtil.isEmpty(mLiveChatWindowPopMenuDialog))
				mLiveChatWindowPopMenuDialog = new LiveChatWindowPopMenuDialog(activity);
			mLiveChatWindowPopMenuDialog.showPopWindow(object, isAnchor);
			mLiveChatWindowPopMenuDialog.setMenuClickListener(this);
			mLiveChatWindowPopMenuDialog.show();
		}
	}

	@Override
	public void praiseBtnListener(View v) {
		// The intimacy board count rises only when the dialog is created, so it counts the first
		// open per instance, not every open.
		if (mLiveIntimiteDialog == null) {
			mLiveIntimiteDialog = new LiveIntimiteDialog(activity);
			mIntimacyBoard++;
			statusEntity.setIntimacy_board(mIntimacyBoard);
		}

		dismissAllPopWindow(true, false);
		mLiveIntimiteDialog.setAnchorId(mIsFollow, anchorId, anchorPhoto, mActId);
		mLiveIntimiteDialog.show();
	}

	@Override
	public void stopSpeakListener(View view) {
		dismissAllPopWindow(true, false);
		// A new list popup is created on each call.
		mLiveUnAllowedSpeakListPopupWindow = new LiveUnAllowedSpeakListPopupWindow(mContext, String.valueOf(anchorId), String.valueOf(mLiveId));
		//设置layout在PopupWindow中显示的位置
		mLiveUnAllowedSpeakListPopupWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.widget_live_room, null),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Stops socket handling and, if a socket is still held, asks the server to close the room.
	 */
	public void exitAuthorLiveRoom() {
		Log.d("tester", "exitAuthorLiveRoom...");
		isReceveMessageSocket = false;
		if (mLiveRoomSocket != null) {
			mLiveRoomSocket.setInLiveRoom(false);
			mLiveRoomSocket.sendCloseLiveRoom();//结束直播
		}
	}

	/**
	 * Stops socket handling and, if a socket is still held, sends an audience exit.
	 */
	public void exitLiveRoom() {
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

	/**
	 * Close button: stops socket handling. The anchor then closes the room, or an audience member
	 * cancels the gift countdown and exits, and the activity finishes.
	 */
	@Override
	public void lrapvFinish() {
		isReceveMessageSocket = false;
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

	/**
	 * The socket reference is dropped before finishing, so later calls in this class see no
	 * socket.
	 */
	private void toFinishActivity(Activity activity) {
		mLiveRoomSocket = null;
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public void lrapvAnchorClick() {
		dismissAllPopWindow(true, true);
		// 2 is used as the anchor's sex when none is known.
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

	/**
	 * Reuses one card window and refreshes its data before each show.
	 */
	private void showUserCard(String toUserId, int sex, int level) {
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
		ApiClient.postAboutFollow(mContext, param, NetConfig.FollowOrDisfollow.URL_FOLLOW_DISFOLLOW).subscribe(LiveRoomView$$Lambda$28.lambdaFactory$(this), LiveRoomView$$Lambda$29.lambdaFactory$());
	}

	/**
	 * On success, the skill list is refreshed, the follow state is pushed to the gift panel and
	 * top bar, and the intimacy dialog opens.
	 */
	void _lambda$onFollowClick$27(BaseEntity baseEntity) {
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
	}

	static void _lambda$onFollowClick$28(Throwable throwable) {
	}

	/**
	 * Replaces mSkillData only when the server reports success.
	 */
	public void getUserSkill() {
		Map<String, String> param = new HashMap<>();
		param.put("token", UserPreferences.getToken());
		param.put("anchorId", anchorId);
		param.put("show", "1");
		ApiClient.getSkillData(Appli.getContext(), param, NetConfig.PrepareLive.URL_USER_SKLL_LIST).subscribe(LiveRoomView$$Lambda$30.lambdaFactory$(this), LiveRoomView$$Lambda$31.lambdaFactory$());
	}

	void _lambda$getUserSkill$29(AllSkillEntity allSkillEntity) {
		if (allSkillEntity.isOk()) {
			mSkillData = allSkillEntity.getMsg();
		}
	}

	static void _lambda$getUserSkill$30(Throwable error) {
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
		// Dispatches the bottom bar buttons by view id; ids not listed are ignored.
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
				// The follow check runs on every gift tap and posts its result on
				// chek_anchor_follow_state.
				checkIsFollowAnchor();
				dismissAllPopWindow(true, true);
				if (commentLayout != null) {
					commentLayout.setVisibility(View.INVISIBLE);
				}
				if (lrv_bottom != null) {
					showScreenComeIn = false;
					if (animationSet != null) {
						animationSet.cancel();
					}
					lrv_bottom.getSysLrv_crv().clearAnimation();
					// Opening the gift panel hides and empties the system comment list and stops
					// join animations.
					lrv_bottom.getSysCommentAdapter().clear();
					lrv_bottom.getLrv_crv().setVisibility(View.INVISIBLE);
					lrv_bottom.getSysLrv_crv().setVisibility(View.INVISIBLE);
				}
				mGiftBottomView.setVisibility(View.VISIBLE);
				lrv_bottom.hidden();
				mGiftBottomView.setInfo(roomId, anchorId, anchorName);

				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGiftBottomView.getLayoutParams();
				// getHeight still holds the last laid-out height. An open panel therefore
				// collapses to 0, while a closed one is set to WRAP_CONTENT and sized by
				// mGiftRunnable 100 ms later.
				if (mGiftBottomView.getHeight() > 0) {
					lp.height = 0;
				} else {
					lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					mGiftRunnable.setLayoutParams(lp);
					if (weakHandler != null) {
						weakHandler.postDelayed(mGiftRunnable, 100);
					}
				}
				mGiftBottomView.setLayoutParams(lp);
				break;
			case R.id.view_player_share://分享
				// Each tap raises the share board count in the status report.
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
		ApiClient.getIsFollow(Appli.getContext(), params, NetConfig.PrepareLive.URL_IS_FOLLOW).subscribe(LiveRoomView$$Lambda$32.lambdaFactory$(this), LiveRoomView$$Lambda$33.lambdaFactory$());
	}

	/**
	 * Posts state 1 when following, 2 when not following and 0 when the server reports failure,
	 * each together with the previous state from preferences. A request error posts false instead
	 * and stores 2.
	 */
	void _lambda$checkIsFollowAnchor$31(IsFollowEntity isFollowEntity) {
		if (isFollowEntity.isOk()) {
			int Follow = isFollowEntity.getMsg().getIsFollow();
			if (Follow == 1) {
				isFollow = true;
				AnchorFollowEntity entity = new AnchorFollowEntity();
				entity.setNowAnchorFollowState(1);
				entity.setLastAnchorFollowState(UserPreferences.get("anchorFollowState", 0));
				RxBus.get().post("chek_anchor_follow_state", entity);
			} else {
				isFollow = false;
				AnchorFollowEntity entity = new AnchorFollowEntity();
				entity.setNowAnchorFollowState(2);
				entity.setLastAnchorFollowState(UserPreferences.get("anchorFollowState", 0));
				RxBus.get().post("chek_anchor_follow_state", entity);
			}
		} else {
			AnchorFollowEntity entity = new AnchorFollowEntity();
			entity.setNowAnchorFollowState(0);
			entity.setLastAnchorFollowState(UserPreferences.get("anchorFollowState", 0));
			RxBus.get().post("chek_anchor_follow_state", entity);
		}
	}

	static void _lambda$checkIsFollowAnchor$32(Throwable throwable) {
		RxBus.get().post("chek_anchor_follow_state", false);
		UserPreferences.put("anchorFollowState", 2);
	}

	//显示评论窗内部window
	private void openMsgWindow() {
		// The comment input opens only while the gift panel is closed; the keyboard is requested
		// 200 ms later.
		if (mGiftBottomView.getHeight() <= 0) {
			commentLayout.setVisibility(View.VISIBLE);
			lrv_bottom.hidden();
			weakHandler.postDelayed(mShowSoftInputRunnable, 200);
		}
	}

	//关闭评论弹层
	public boolean dimssMsgWindow() {
		// Returns true when it closed the comment input, so a caller can treat the back action as
		// handled.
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
		// Passes VISIBLE while in full screen and GONE otherwise, for the top bar, contribution
		// bar, bottom layout and both gift rows.
		setVisibility(isFullScreen ? View.VISIBLE : View.GONE
				, lrv_top_lrapv, mLiveRoomContributionView, lrv_bottom_layout, mGiftViewTop, mGiftViewBottom);
	}

	//直播分享
	private void showSharePopWindow() {
		dismissAllPopWindow(true, true);
		String shareImg;
		// The anchor shares the cover saved from type 7 messages. Otherwise the share image is the
		// background URL, or the anchor photo when that is empty.
		if (isAnchor) {
			mAnchorGb = UserPreferences.getLiveCover();
		}
		if (!TextUtils.isEmpty(mAnchorGb)) {
			shareImg = mAnchorGb;
		} else {
			shareImg = anchorPhoto;
		}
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
		if (!isFullScreen) {
			lrv_top_lrapv.setVisibility(View.GONE);
			mLiveRoomContributionView.setVisibility(View.GONE);
			lrv_bottom_layout.setVisibility(View.GONE);
		}
	}

	//显示
	public void visableScreen() {
		if (!isFullScreen) {
			lrv_top_lrapv.setVisibility(View.VISIBLE);
			mLiveRoomContributionView.setVisibility(View.VISIBLE);
			lrv_bottom_layout.setVisibility(View.VISIBLE);
		}
	}

	public LiveRoomSocket getSocket() {
		return mLiveRoomSocket;
	}

	/**
	 * Sets and animates each non-null view, then flips isFullScreen once per call, whatever the
	 * visibility.
	 */
	private void setVisibility(int visibility, View... views) {
		for (View v : views) {
			if (v != null) {
				v.setVisibility(visibility);
				if (visibility == View.GONE) {
					v.startAnimation(animationAlphaOut);
				} else {
					v.startAnimation(animationAlphaIn);
				}
			}
		}
		isFullScreen = !isFullScreen;
	}

	public void doSilenceByAudience(String liveId, String toUserId) {
		Map<String, String> params = new HashMap<>();
		params.put("liveId", liveId);
		params.put("toUserId", toUserId);
		params.put("token", UserPreferences.getToken());
		ApiClient.addTempDisableMsg(mContext, params, NetConfig.Live.URL_ADD_TEMP_DISABLEMSG)
				.subscribe(LiveRoomView$$Lambda$34.lambdaFactory$(this), LiveRoomView$$Lambda$35.lambdaFactory$(this));
	}

	/**
	 * After success, the remaining silence count is read from preferences. Ret codes 108, 300,
	 * 301, 302 and 303 each have their own toast; other failures show nothing.
	 */
	void _lambda$doSilenceByAudience$33(BaseEntity baseEntity) {
		if (baseEntity.isOk()) {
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
	}

	void _lambda$doSilenceByAudience$34(Throwable error) {
		ToastUtil.show(mContext, "网络错误", 500);
	}

	public void doSilenceByHost(String userId, String liveId) {
		Map<String, String> params = new HashMap<>();
		params.put("toUserId", userId);
		params.put("token", UserPreferences.getToken());
		params.put("liveId", liveId);
		ApiClient.postSilenceByHost(mContext, params, NetConfig.silenceByHost.URL_SILENCEBYHOST)
				.subscribe(LiveRoomView$$Lambda$36.lambdaFactory$(this), SilenceByHostErrorAction.lambdaFactory$(this));
	}

	void _lambda$doSilenceByHost$35(BaseEntity useIntimacySkillEntity) {
		if (useIntimacySkillEntity.isOk()) {
			Utils.showToast(mContext, "禁言成功");
		}
	}

	void _lambda$doSilenceByHost$36(Throwable error) {
		Utils.showToast(mContext, "禁言失败");
	}

	/**
	 * The first flag hides the input and keyboard. The second flag hides and clears the public
	 * comment lists instead of showing them. Open camera, share and card windows also trigger
	 * popWindowDismiss, which shows the bottom area again before the final step decides.
	 */
	private void dismissAllPopWindow(boolean isHiddenSoftKyeBoard, boolean isPublicScreenHidden) {
		if (isHiddenSoftKyeBoard) {
			commentLayout.setVisibility(View.GONE);
			mInputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
		}
		hiddenGiftView();
		if (!CheckUtil.isEmpty(mLiveUnAllowedSpeakListPopupWindow) && mLiveUnAllowedSpeakListPopupWindow.isShowing()) {
			mLiveUnAllowedSpeakListPopupWindow.dismiss();
		}
		if (!CheckUtil.isEmpty(mLiveActPopWindow) && mLiveActPopWindow.isShowing()) {
			mLiveActPopWindow.dismiss();
		}
		if (!CheckUtil.isEmpty(mLiveCameraMenuPopWindow) && mLiveCameraMenuPopWindow.isShowing()) {
			popWindowDismiss();
			mLiveCameraMenuPopWindow.dismiss();
		}
		if (!CheckUtil.isEmpty(mLiveShareMenuPopWindow) && mLiveShareMenuPopWindow.isShowing()) {
			popWindowDismiss();
			mLiveShareMenuPopWindow.dismiss();
		}
		if (!CheckUtil.isEmpty(mLiveIntimiteDialog) && mLiveIntimiteDialog.isShowing()) {
			mLiveIntimiteDialog.dismiss();
		}
		if (!CheckUtil.isEmpty(cardPopupWindow) && cardPopupWindow.isShowing()) {
			popWindowDismiss();
			cardPopupWindow.dismiss();
		}
		if (!CheckUtil.isEmpty(mDialogPrivateMsg) && mDialogPrivateMsg.isShowing()) {
			mDialogPrivateMsg.dismiss();
		}
		if (!CheckUtil.isEmpty(gagPopupWindow) && gagPopupWindow.isShowing()) {
			gagPopupWindow.dismiss();
		}
		if (!CheckUtil.isEmpty(mLiveChatWindowPopMenuDialog) && mLiveChatWindowPopMenuDialog.isShowing()) {
			mLiveChatWindowPopMenuDialog.dismiss();
		}
		// The comment layout is hidden on every call, whatever the first flag.
		commentLayout.setVisibility(View.GONE);
		if (!isPublicScreenHidden) {
			lrv_bottom.show();
			lrv_bottom.getLrv_crv().setVisibility(View.VISIBLE);
			lrv_bottom.getSysLrv_crv().setVisibility(View.VISIBLE);
			showScreenComeIn = true;
		} else {
			showScreenComeIn = false;
			lrv_bottom.hidden();
			lrv_bottom.getLrv_crv().setVisibility(View.INVISIBLE);
			lrv_bottom.getSysLrv_crv().setVisibility(View.INVISIBLE);
			if (animationSet != null)
				animationSet.cancel();
			lrv_bottom.getSysLrv_crv().clearAnimation();
			lrv_bottom.getSysCommentAdapter().clear();
		}
	}

	public void refreshUIWithMessage() {
		if (lrv_bottom != null){
			lrv_bottom.refreshUIWithMessage();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tips_follow_for_love:
				tips_follow_for_love.setVisibility(View.GONE);
				rl_tips.setVisibility(View.GONE);
				// liveNewPeopleGuidePop exists only after the audience guide has been closed.
				liveNewPeopleGuidePop.dismiss();
				break;
			case R.id.widget_live_room_bg:
				// For the audience, a tap on the background closes the input, keyboard and gift
				// panel and shows both comment lists; the anchor gets nothing here.
				if (!isAnchor) {
					commentLayout.setVisibility(View.GONE);
					lrv_bottom.show();
					mInputMethodManager.hideSoftInputFromWindow(
							lrv_comment_et.getWindowToken(), 0);
					hiddenGiftView();
					mGiftBottomView.hiddenGiftGiftTime();
					if (lrv_bottom != null) {
						lrv_bottom.getLrv_crv().setVisibility(View.VISIBLE);
						lrv_bottom.getSysLrv_crv().setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.id.iv_act_icon:
				showActivePopwindow();
				break;
			case R.id.rl_dan:
				Log.d("LiveRoomLog", "+++++++++++++++++++++++++++");

				// Switching danmaku mode needs a coin balance that is set and not "0"; otherwise
				// the recharge dialog opens.
				if (mGiftBottomView.getCoin() != null && !mGiftBottomView.getCoin().equals("0")) {
					Log.d("LiveRoomLog", "+++++++++++++++++++++++++++11111");

					danmaBtnStatusChannge();
					mIsPasted = false;
					lrv_comment_et.setOpenDanState(isOpenDan);
					// Switching to danmaku with more than 20 characters already typed sets
					// mIsUnNullChangeDan, so afterTextChanged does not cut that text down to 20.
					if (isOpenDan) {
						if (lrv_comment_et.getText().toString().trim().length() > 20) {
							mIsUnNullChangeDan = true;
						} else {
							mIsUnNullChangeDan = false;
						}
					} else {
						mIsUnNullChangeDan = false;
					}
				} else {
					Log.d("LiveRoomLog", "+++++++++++++++++++++++++++22222");
					noMoneyDialog();
				}
				break;
			case R.id.lrv_comment_et:
				mIsSoftInputVisable = true;
				break;
			case R.id.lrv_send_btn:

				// Sending requires text, a socket and an open connection. Public chat allows 50
				// trimmed characters; danmaku allows 20 and needs a non-zero coin balance.
				if (!CheckUtil.isEmpty(lrv_comment_et.getText().toString())) {
					if (mLiveRoomSocket != null) {
						if (mLiveRoomSocket.isConnection() && !TextUtils.isEmpty(lrv_comment_et.getText().toString().trim())) {
							if (!isOpenDan) {
								// Queues a task status entry for the first public message only;
								// isFirstChat is then set.
								if (!isFirstChat){
									isFirstChat = true;
									taskStatus task=new taskStatus();
									task.setTid(3);
									task.setTime(2);
									mTask.add(task);
								}
								if (lrv_comment_et.getText().toString()
										.trim().length() <= 50) {
									mLiveRoomSocket
											.sendPublicChat(lrv_comment_et
													.getText().toString().trim(), qLevel);
									// The listener is registered after sending and fires on the
									// next socket case that reports speaking state. Without
									// restrictions, it clears and closes the input; otherwise it
									// shows the reason as a toast. In both cases it then clears
									// itself.
									SetSendMessageToastListener(new SendMessageToastListener() {
										@Override
										public void doToastStr(boolean isUnAllowSpeak, boolean isKeepSlience, String unAllowSpeakToastStr, String keepSlienceToastStr, String keepSlienceTime) {
											if (!isUnAllowSpeak && !isKeepSlience) {
												try {

													if (lrv_comment_et != null) {
														lrv_comment_et.setText("");
													}

													commentLayout.setVisibility(View.GONE);
													lrv_bottom.show();
													mInputMethodManager
															.hideSoftInputFromWindow(
																	lrv_comment_et.getWindowToken(),
																	0);

												} catch (Exception e) {
													e.printStackTrace();
												}

											} else {

												if (isUnAllowSpeak) {
													ToastUtil.show(mContext, unAllowSpeakToastStr, 500);
												} else if (isKeepSlience) {
													ToastUtil.show(mContext, keepSlienceToastStr + keepSlienceTime, 500);
												}
											}
											mSendMessageToastListener = null;
										}
									});
								} else {
									ToastUtil.show(mContext,
											R.string.live_room_beyond_the_word_limit, 500);
								}
							} else {
								Log.d("LiveRoomLog", "发送弹幕...........");
								if (lrv_comment_et.getText().toString()
										.trim().length() <= 20) {
									if (mGiftBottomView.getCoin() != null && !mGiftBottomView.getCoin().equals("0")) {
										mLiveRoomSocket.sendDanma(mLiveId,
												lrv_comment_et.getText().toString().trim());
										// Tells other views that a danmaku was sent.
										RxBus.get().post("send_danmu_observable", 1);
										SetSendMessageToastListener(new SendMessageToastListener() {
											@Override
											public void doToastStr(boolean isUnAllowSpeak, boolean isKeepSlience, String unAllowSpeakToastStr, String keepSlienceToastStr, String keepSlienceTime) {
												if (!isUnAllowSpeak && !isKeepSlience) {
													try {
														if (lrv_comment_et != null) {
															lrv_comment_et.setText("");
														}
														commentLayout.setVisibility(View.GONE);
														lrv_bottom.show();
														mInputMethodManager
																.hideSoftInputFromWindow(
																		lrv_comment_et.getWindowToken(),
																		0);
													} catch (Exception e) {
														e.printStackTrace();
													}
												} else {
													if (isUnAllowSpeak) {
														ToastUtil.show(mContext, unAllowSpeakToastStr, 500);
													} else if (isKeepSlience) {
														ToastUtil.show(mContext, keepSlienceToastStr + keepSlienceTime, 500);
													}
												}
												mSendMessageToastListener = null;
											}
										});
									} else {
									   noMoneyDialog();
									}
								} else {
									ToastUtil.show(mContext,
											R.string.live_room_beyond_the_word_limit, 500);
								}

							}
						}
						// Once a send has been attempted with a socket present, setting true and
						// then flipping leaves isOpenDan false, with the button showing danmaku as
						// off.
						isOpenDan = true;
						danmaBtnStatusChannge();
					}
				}
				break;
			default:
				break;
		}
	}

	private void showActivePopwindow() {
		dismissAllPopWindow(true, false);
		if (CheckUtil.isEmpty(mLiveActPopWindow)) {
			mLiveActPopWindow = new LiveActPopWindow(mContext);
		}

		// The web URL is rebuilt on each open from the current token, anchor, activity id, photo,
		// nickname and live id.
		mLiveActPopWindow.setWebViewUrl(NetConfig.LiveActivityUrl.getActiveUrl(mActHtml, UserPreferences.getToken(), anchorId, mActivityId, anchorPhoto, mUserNickName, mLiveId), mActivityId);
		mLiveActPopWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.widget_live_room, null), Gravity.BOTTOM, 0, 0);
		mLiveActPopWindow.update();
	}

	/**
	 * The icon is chosen from the old value before the flag is inverted: true shows the off icon
	 * and then becomes false.
	 */
	private void danmaBtnStatusChannge() {
		if (isOpenDan) {
			lrv_switch_dan.setImageResource(R.mipmap.switch_dan_off);
		} else {
			lrv_switch_dan.setImageResource(R.mipmap.switch_dan_on);
		}
		isOpenDan = !isOpenDan;
	}

	private void getOwnSkill(int id) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("token", UserPreferences.getToken());
		paramsMap.put("anchorId", anchorId);
		paramsMap.put("skillId", String.valueOf(id));

		ApiClient.getLiveOwnSkill(Appli.getContext(), paramsMap, NetConfig.Live.URL_GET_LIVE_OWM_SKILL).subscribe(OwnSkillAction.lambdaFactory$(this), OwnSkillErrorAction.lambdaFactory$());
	}

	/**
	 * When isLock is 0, the user is offered the intimacy dialog. Otherwise a hasCount of 0 shows
	 * the limit dialog, and the danmaku switch flips in either case.
	 */
	void _lambda$getOwnSkill$37(OwnSkillEntity intimateEntity) {
		mOwnLock = intimateEntity.getMsg().getIsLock() != 0;
		if (!mOwnLock) {
			initDialog(mContext.getResources().getString(R.string.live_room_unlock_to_panel), true,
					mContext.getResources().getString(R.string.qsyy_cancal), mContext.getResources().getString(R.string.qsyy_ok));
			dialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
				@Override
				public void onClick() {
					dialog.dismiss();
				}
			});
			dialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
				@Override
				public void onClick() {
					dismissAllPopWindow(true, false);
					if (mLiveIntimiteDialog == null) {
						mLiveIntimiteDialog = new LiveIntimiteDialog(activity);
					}

					mLiveIntimiteDialog.setAnchorId(mIsFollow, anchorId, anchorPhoto, mActId);
					mLiveIntimiteDialog.show();
					dialog.dismiss();
				}
			});
		} else {
			if (intimateEntity.getMsg().getHasCount() == 0) {
				initDialog(mContext.getResources().getString(R.string.live_room_beyond_the_danma_limit), false,
						"", mContext.getResources().getString(R.string.qsyy_ok));
				dialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
					@Override
					public void onClick() {
						dialog.dismiss();
					}
				});
			}
			danmaBtnStatusChannge();
		}
	}

	static void _lambda$getOwnSkill$38(Throwable throwable) {
	}

	/**
	 * One dialog is reused; when the left button is hidden, its text is not set.
	 */
	private void initDialog(String contentStr, boolean leftVisible, String leftStr, String rightStr) {
		if (CheckUtil.isEmpty(dialog)) {
			dialog = new SimpleDialogAlert(mContext);
		}
		if (!leftVisible) {
			dialog.setHideLeftButton();
		} else {
			dialog.setBtnLeftText(leftStr);
		}
		dialog.setContent(contentStr);
		dialog.setBtnRightText(rightStr);
		dialog.show();
	}

	@Override
	public void isFull(CharSequence source) {
		// Called by EditInputFilter when the 1000-character cap is reached.
		ShowUtils.showToast(R.string.live_room_beyond_the_word_limit_thousand);
	}

	@Override
	public void surplusLength(int charLength) {

	}

	/**
	 * Returns false so the edit text still receives the touch and handles it as normal.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mIsSoftInputVisable = true;
		if (!mFirstTouch) {
			mFirstTouch = true;
		}
		return false;
	}

	@Override
	public void spanClick(CommentEntity entity) {
	}

	public void sendStartLive(String liveId, String title, String name, String img, String sex, String level, String vip) {
		mTitle = title;

		// level must be a decimal integer string, and the socket must already be set.
		mAnchorLevel = Integer.parseInt(level);
		mLiveRoomSocket.sendStartLive(liveId, title, name, img, sex, level, vip);
	}

	@Override
	public void onGiftItemClick(int giftId, int time, int total, String taskId) {
		// The trailing 1 is passed unchanged on every gift send.
		mLiveRoomSocket.sendSendGift(UserPreferences.getToken(), mLiveId, giftId, time, total, taskId, 1);
	}

	public void setOnCommentLabelShowListener(
			OnCommentLabelShowListener onCommentLabelShowListener) {
		mOnCommentLabelShowListener = onCommentLabelShowListener;
	}

	@Override
	public void cardBottomViewClicked() {
		if (!CheckUtil.isEmpty(cardPopupWindow)) {
			cardPopupWindow.dismiss();
			lrv_bottom.show();
			lrv_bottom.getLrv_crv().setVisibility(View.VISIBLE);
			lrv_bottom.getSysLrv_crv().setVisibility(View.VISIBLE);
			showScreenComeIn = true;
		}
	}

	/**
	 * Built from the current fields, so the viewer count, duration and income are the server's
	 * final values only after code 9 has arrived.
	 */
	public LiveFinishDataEntity getCurrentLiveFinishData() {
		LiveFinishDataEntity finishDataEntity = new LiveFinishDataEntity();
		finishDataEntity.setAnchorID(anchorId);
		finishDataEntity.setLiveID(mLiveId + "");
		finishDataEntity.setLiveVideoDuration(mDurationSeconds);
		finishDataEntity.setWathPeopleCount(mAudienceNum + "");
		finishDataEntity.setRoeCount(mAudienceIncome + "");
		return finishDataEntity;
	}

	public void setOnLiveEndListener(OnLiveFinishListener onLiveFinishListener) {
		mOnLiveFinishListener = onLiveFinishListener;
	}

	/**
	 * Static, so a listener set from any instance replaces the shared one.
	 */
	public static void SetSendMessageToastListener(SendMessageToastListener sendMessageToastListener) {
		mSendMessageToastListener = sendMessageToastListener;
	}

	public void monitorKeyboardHeight(final View parentLayout) {
		parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(GlobalLayoutListener.lambdaFactory$(this, parentLayout));
	}

	/**
	 * Acts only on changes: the bottom gift row moves to 34 dp when the keyboard appears, and back
	 * to 49 dp when it hides, which also closes the comment input.
	 */
	void _lambda$monitorKeyboardHeight$39(View parentLayout) {
		Rect r = new Rect();
		parentLayout.getWindowVisibleDisplayFrame(r);
		int screenHeight = parentLayout.getRootView().getHeight();
		// a hidden area of more than 100px below the visible frame means the soft keyboard is up
		if (screenHeight - r.bottom > 100) {
			if (!isKeyBoardVisible) {
				setGiftViewSize(34);
			}
			isKeyBoardVisible = true;
		} else {
			if (isKeyBoardVisible) {
				dimssMsgWindow();
				setGiftViewSize(49);
			}
			isKeyBoardVisible = false;
		}
	}

	/**
	 * Places the bottom gift row above the comment list, 65 dp tall and full width, with the given
	 * bottom margin in dp.
	 */
	private void setGiftViewSize(int bottom) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mGiftViewBottom.getLayoutParams());
		params.height = Utils.dip2px(mContext, 65);
		params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		params.bottomMargin = Utils.dip2px(mContext, bottom);
		params.addRule(RelativeLayout.ABOVE, R.id.lrv_crv);
		mGiftViewBottom.setLayoutParams(params);
		mGiftViewBottom.requestLayout();
	}

	/**
	 * Requires setSocket to have run and the socket not to have been dropped since.
	 */
	public boolean isSocketConnect() {
			return mLiveRoomSocket.isConnection();

	}

	/**
	 * Reconnects the socket and refreshes the intimate task count for the anchor.
	 */
	public void reConnectSocket() {

			mLiveRoomSocket.toReConnection();
			lrv_bottom.reqIntimateUnDoneTaskCount(anchorId);

	}

	/**
	 * 设置状态栏颜色
	 *
	 * @param isFullscreen 是否全屏
	 * @param defaultColor 颜色资源id，为0时使用默认颜色
	 */
	public void setStatusBarColor(boolean isFullscreen, int defaultColor) {
		// From API 23, the window draws its own bars with dark status icons; the flag chooses
		// transparent bars, and a colour of 0 also means transparent. Older releases use
		// StatusBarUtils, where a colour of 0 means black.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			if (isFullscreen) {
				activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent));
				activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.transparent));
			} else {
				if (defaultColor == 0) {
					activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.transparent));
					activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent));
				} else {
					activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, defaultColor));
					activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, defaultColor));
				}
			}
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (isFullscreen) {
				StatusBarUtils.setTranslucentImmersionBar(activity);
			} else {
				if (defaultColor == 0) {
					StatusBarUtils.setImmersionBarColor(activity, ContextCompat.getColor(activity, R.color.black));
				} else {
					StatusBarUtils.setImmersionBarColor(activity, ContextCompat.getColor(activity, defaultColor));
				}
			}
		}
	}

	/**
	 * 获得屏幕的真实高度
	 */
	protected int getRealScreenHeight() {
		// Starts from heightPixels, which can exclude system bars, then asks for the raw height:
		// getRawHeight by reflection on API 14 to 16, and getRealSize on API 17 and later. Any
		// reflection failure keeps heightPixels.
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int y = dm.heightPixels;
		if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
			try {
				y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
			} catch (Exception e) {
			}
		} else if (Build.VERSION.SDK_INT >= 17) {
			try {
				Point realSize = new Point();
				Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
				y = realSize.y;
			} catch (Exception e) {
			}
		}
		return y;
	}

	/**
	 * 检查礼物数据更新情况
	 */
	private void checkGiftUpdateStatus() {
		// Stored ids are one comma-separated string. For example, with stored "3,5", a type 1 gift
		// 7 is downloaded. Gift 5, whose URL is no longer in the stored URL text, has its cache
		// folder deleted and is fetched again.
		ArrayList<GiftEntity.gift> giftList = GiftManager.getInstance().getGiftList();
		if (giftList != null) {
			int count = giftList.size();
			List<String> giftids = Arrays.asList(UtilPreferences.getLocalGiftIds().split(","));
			String giftidUrl = UtilPreferences.getLocalGiftURL();
			Log.d("lrvdev", "giftids :" + giftids);
			Log.d("lrvdev", "giftidUrl :" + giftidUrl);
			for (int i = 0; i < count; i++) {
				// Only type 1 gifts are downloaded. A gift is fetched when its id is missing from
				// the stored ids or its URL is missing from the stored URL string, which is tested
				// as a substring.
				if (giftList.get(i).getType() == 1 && (!giftids.contains(String.valueOf(giftList.get(i).getGiftId())) || !giftidUrl.contains(giftList.get(i).getGifUrl()))) {
					Log.d("lrvdev", "当前礼物:" + giftList.get(i).getName());
					if (giftids.contains(String.valueOf(giftList.get(i).getGiftId())) && !giftidUrl.contains(giftList.get(i).getGifUrl())) {
						FileUtils.deleteDirectory(mContext.getExternalFilesDir("") + "/cache/" + String.valueOf(giftList.get(i).getGiftId()));
						Log.d("lrvdev", "已经下载，地址发生变化，需要删除:" + giftList.get(i).getName());
					}
					downloadThread mDownloadThread = new downloadThread(String.valueOf(giftList.get(i).getGiftId()), giftList.get(i).getGifUrl());
					mDownloadThread.start();
				}
			}

		}

	}

	/**
	 * Each run only starts the download service for one gift folder and URL; the thread ends right
	 * after.
	 */
	private class downloadThread extends Thread {
		private String folderName = null;
		private String downloadUrl = null;

		downloadThread(String mFolderName, String mDownloadUrl) {
			folderName = mFolderName;
			downloadUrl = mDownloadUrl;
		}

		@Override
		public void run() {
			doLoadZip(folderName, downloadUrl);
		}
	}

	/**
	 * Starts ZipDownloadService with the URL and folder name, then calls Utils.stopService on the
	 * same context.
	 */
	public void doLoadZip(String folderName, String mUrlUpdate) {
		Intent intent = new Intent(mContext, ZipDownloadService.class);
		intent.putExtra("download_url", mUrlUpdate);
		intent.putExtra("folder_name", folderName);
		mContext.startService(intent);
		Utils.stopService(mContext);
	}

	/**
	 * Drives full-screen switching on horizontal flings and likes on single taps over the
	 * background.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		public GestureListener() {
			super();
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							   float velocityY) {

			// Only flings faster horizontally than vertically count. A rightward fling enters full
			// screen and a leftward one leaves it; for example, velocityX 800 and velocityY 200
			// while not in full screen hides the overlay.
			float movX = Math.abs(velocityX);
			float movY = Math.abs(velocityY);

			// 水平方向滑动时切换全屏
			if (movX > movY) {
				if (velocityX > 0 && !isFullScreen) {
					toFullScreen();
				} else if (velocityX < 0 && isFullScreen) {
					toFullScreen();
				}
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}

		/**
		 * Every tap sends a like over the socket and resets the bottom area. Audience members also
		 * see a local heart and add one to totalLoveCount. The socket must be set.
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Log.d("lrvdev", "=======================onSingleTapUp");
			// Setting true and then flipping leaves danmaku mode off.
			isOpenDan = true;
			danmaBtnStatusChannge();
			commentLayout.setVisibility(View.GONE);
			lrv_bottom.show();
			mInputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
			hiddenGiftView();
			mGiftBottomView.hiddenGiftGiftTime();

			mLiveRoomSocket.SendPariseLiveRoom();
			if(lrv_bottom!=null){
				lrv_bottom.getLrv_crv().setVisibility(View.VISIBLE);
				lrv_bottom.getSysLrv_crv().setVisibility(View.VISIBLE);
				showScreenComeIn=true;
			}


			if (zanView != null) {

				if (!isAnchor) {
					heartLayout.addFavor();//发点赞
					++totalLoveCount;
				}

			}

			return super.onSingleTapUp(e);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Any touch-down first hides the bottom bar's extra buttons.
			lrv_bottom.goneMoreBtn();
			return super.onDown(e);

		}



	}

	/**
	 * GIFT sizes the gift panel after it has been set to WRAP_CONTENT. HOS sets view_temp_height
	 * to the screen height minus the comment layout's top plus 60 dp.
	 */
	class DetailRunnable implements Runnable {
		private RelativeLayout.LayoutParams mLayoutParams;
		private int mWhich;
		private static final int GIFT = 528;
		private static final int HOS = 256;

		public DetailRunnable(int which) {
			mWhich = which;
		}

		public void setLayoutParams(RelativeLayout.LayoutParams lp) {
			mLayoutParams = lp;
		}

		@Override
		public void run() {
			switch (mWhich) {
				case GIFT:
					if (mGiftBottomView != null) {
						mLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
						mGiftBottomView.setLayoutParams(mLayoutParams);
						// The panel's measured height and the room details are passed to the panel
						// along with the line view it aligns to.
						mGiftBottomView.setGiftViewHeight(bottom_line_view, mGiftBottomView.getHeight(), roomId, anchorId, anchorName);
						mGiftBottomView.getMoney(false);
					}
					break;
				case HOS:
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_temp_height.getLayoutParams();
					layoutParams.height = Utils.getScreenHeight(mContext) - commentLayout.getTop() + Utils.dip2px(mContext, 60);
					view_temp_height.setLayoutParams(layoutParams);

					break;
			}
		}
	}

	/**
	 * Unblocks the comment taps that commentItemClick blocked.
	 */
	@Override
	public void animationFinish(boolean touchable) {
		mTouchAble = touchable;
		lrv_bottom.setRecyclerClickAble(true);
	}

	/**
	 * Caches the level config; errors are ignored.
	 */
	public void getLevelConfig() {
		Map<String, String> param = new HashMap<>();
		param.put(NetConfig.LevelConfig.PARAMS_LEVEL_CONFIG_TOKEN, UserPreferences.getToken());
		ApiClient.getUserLevelConfig(Appli.getContext(), param, NetConfig.LevelConfig.URL_LEVEL_CONFIG).subscribe(
				LevelConfigAction.lambdaFactory$(this),
				LevelConfigErrorAction.lambdaFactory$());
	}

	void _lambda$getLevelConfig$40(UserLevelConfigEntity userLevelConfigEntity) {
		mLevelConfig = userLevelConfigEntity;
	}

	static void _lambda$getLevelConfig$41(Throwable error) {
	}

	@Override
	public void animationfinish() {
		// The removal animation has finished, so the system entries it showed are cleared.
		lrv_bottom.getSysCommentAdapter().clear();
	}

	/**
	 * Returns the room to its plain state: danmaku off, input closed, gift panel collapsed, and
	 * both comment lists shown with join animations on.
	 */
	@Override
	public void popWindowDismiss() {
		isOpenDan = true;
		danmaBtnStatusChannge();
		commentLayout.setVisibility(View.GONE);
		lrv_bottom.show();
		mInputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
		hiddenGiftView();
		mGiftBottomView.hiddenGiftGiftTime();
		if(lrv_bottom!=null){
			lrv_bottom.getLrv_crv().setVisibility(View.VISIBLE);
			lrv_bottom.getSysLrv_crv().setVisibility(View.VISIBLE);
			showScreenComeIn=true;
		}

	}

	/**
	 * Keeps the comment text within the active limit after each change: 50 characters for chat and
	 * 20 for danmaku. Rewriting the text calls afterTextChanged again with the shorter text, which
	 * then passes.
	 */
	class CommentTextWatcher implements TextWatcher {
		private CharSequence temp;


		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
									  int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			/**
			 * 粘贴时屏蔽回掉
			 */
			temp = s;
			if (!mIsPasted) {
				// While set, text over 20 trimmed characters is cut to its own trimmed length
				// rather than to 20; at 20 characters or fewer, the normal 20-character cut
				// applies.
				if (mIsUnNullChangeDan) {
					int count = lrv_comment_et.getText().toString().trim().length();
					temp = s.toString().substring(0, count);
					if (count > 20) {
						if (s.length() > count) {
							lrv_comment_et.setText(s.toString().substring(0, count));
							lrv_comment_et.setSelection(count);   //设置光标在最后
						}
					} else if (temp.length() > 20) {
						temp = s.toString().substring(0, 20);
						lrv_comment_et.setText(s.toString().substring(0, 20));
						lrv_comment_et.setSelection(20);   //设置光标在最后
						ToastUtil.show(mContext, R.string.live_room_talk_limit, 500);
					}
				} else if (isOpenDan) {
					/**
					 * 弹幕截取到上限字数20
					 */
					if (temp.length() > 20) {
						// For example, 25 characters in danmaku mode become the first 20, with the
						// cursor at 20 and a toast shown.
						temp = s.toString().substring(0, 20);
						lrv_comment_et.setText(s.toString().substring(0, 20));
						lrv_comment_et.setSelection(20);   //设置光标在最后
						ToastUtil.show(mContext, R.string.live_room_talk_limit, 500);
					}
				} else {
					/**
					 * 截取到50
					 */
					if (temp.length() > 50) {
						temp = s.toString().substring(0, 50);
						lrv_comment_et.setText(s.toString().substring(0, 50));
						lrv_comment_et.setSelection(50);   //设置光标在最后
						ToastUtil.show(mContext, R.string.live_room_talk_limit, 500);
					}
				}
			} else if (mIsPasted && !CheckUtil.isEmpty(mPasteContent)) {
				mPasteContent = "";
				lrv_comment_et.setText(lrv_comment_et.getText().toString().trim() + String.valueOf(mPasteContent));
				lrv_comment_et.setSelection(lrv_comment_et.getText().toString().trim().length());   //设置光标在最后
			} else {
				// After a paste, the paste flag is cleared only once the trimmed length is back
				// within 20 for danmaku or 50 for chat.
				int count = lrv_comment_et.getText().toString().trim().length();
				temp = s.toString().substring(0, count);
				if (isOpenDan) {
					if (count <= 20) {
						mIsPasted = false;
					}
				} else {
					if (count <= 50) {
						mIsPasted = false;
					}
				}
			}
		}
	}

	@Override
	public void dismissPop(CommentEntity object) {
		lrv_top_lrapv.setenable();
		// Closing the menu re-enables the top bar and removes the like view's touch listener.
		zanView.setOnTouchListener(null);

	}

	@Override
	public void fabCardClicked(CommentEntity object) {
		dismissAllPopWindow(true, true);
		lrv_top_lrapv.setenable();
		// A comment with no user, or with user id 0, only closes the input; otherwise the user's
		// card opens.
		if(object.getUser()==null||object.getUser().getU()==0){
			commentLayout.setVisibility(View.GONE);
			lrv_bottom.show();
			mInputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
		}else {
			if (CheckUtil.isEmpty(cardPopupWindow))
				cardPopupWindow = new LiveUserInfoCardPopupWindow(activity, this);
			cardPopupWindow.setData("live", mLiveId + "", anchorId, object.getUser().getU() + "", object.getSex(), object.getqLevel());
			cardPopupWindow.showUserInfoCard();
			cardPopupWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.widget_live_room, null),
					Gravity.CENTER, 0, 0);
			cardPopupWindow.setCardViewClickListener(this);
		}

	}

	@Override
	public void fabSilenceClicked(CommentEntity object) {

		lrv_top_lrapv.setenable();
		// The anchor bans through a confirm dialog and the host endpoint, while audience members
		// use the silence skill directly. Neither may target themselves, and the audience may not
		// target the anchor.
		if (isAnchor) {
			if (String.valueOf(object.getUser().getU()).equals(UserPreferences.getUserInfo().getId())) {
				ToastUtil.show(mContext, "不能对自己使用禁言技能", 500);
			} else {
				stopStreamDialog = new SimpleDialogAlert(mContext);
				stopStreamDialog.setContent("确定禁言" + object.getUserName());
				stopStreamDialog.setBtnLeftText("取消");
				stopStreamDialog.setBtnRightText("确定");
				stopStreamDialog.show();
				stopStreamDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
					@Override
					public void onClick() {
						stopStreamDialog.dismiss();

					}
				});
				stopStreamDialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
					@Override
					public void onClick() {
						stopStreamDialog.dismiss();
						doSilenceByHost(String.valueOf(object.getUser().getU()), String.valueOf(mLiveId));
					}
				});
			}
		} else {
			if (String.valueOf(object.getUser().getU()).equals(UserPreferences.getUserInfo().getId())) {
				ToastUtil.show(mContext, "不能对自己使用沉默技能", 500);
			} else if (String.valueOf(object.getUser().getU()).equals(anchorId)) {
				ToastUtil.show(mContext, "不能对主播使用沉默技能", 500);
			} else {
				doSilenceByAudience(String.valueOf(mLiveId), String.valueOf(object.getUser().getU()));
			}
		}
	}

	@Override
	public void fabAtClicked(CommentEntity object) {
		lrv_top_lrapv.setenable();
		dismissAllPopWindow(true, false);
		openMsgWindow();
		// The tab after the name is one character, so the cursor lands after "@", the name and the
		// tab: name length plus 2.
		lrv_comment_et.setText("@" + object.getUserName() + "\t");
		lrv_comment_et.setSelection(object.getUserName().length() + 2);

	}

}
