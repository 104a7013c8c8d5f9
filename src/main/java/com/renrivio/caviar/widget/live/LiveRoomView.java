package com.renrivio.caviar.widget.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.enrique.stackblur.StackBlurManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.AllSkillEntity;
import com.renrivio.caviar.model.entity.live.CommentEntity;
import com.renrivio.caviar.model.entity.live.GiftEntity;
import com.renrivio.caviar.model.entity.live.ToastContentStr;
import com.renrivio.caviar.model.entity.live.gift.GObject;
import com.renrivio.caviar.model.entity.live.status.LiveStatusEntity;
import com.renrivio.caviar.model.entity.live.status.shareStatus;
import com.renrivio.caviar.model.entity.live.status.skillStatus;
import com.renrivio.caviar.model.entity.live.status.taskStatus;
import com.renrivio.caviar.model.entity.live.status.unlockStatus;
import com.renrivio.caviar.model.entity.live.ws.receive.WSDANMAEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.util.AnimationUtils;
import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.InterfaceUtils;
import com.renrivio.caviar.util.cache.GiftUtil;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cocos2d.Cocos2dAnimGLSurfaceView;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.widget.CommentInputEditText;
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
import java.util.List;

import rx.Observable;

public class LiveRoomView implements Constant,LiveRoomAnchorPhotoView.OnLRAPVFunctionListener,
		LiveRoomContributionView.OnLRBVFunctionListener, LiveRoomBottomView.OnLRFVFuctionListener,
		View.OnClickListener, View.OnTouchListener, EditInputFilter.OnFullListener, LabelClickSpan.OnSpanClickListener,
		GiftBottomView.OnGiftGridViewItemClickListener, LiveChatWindowPopMenuDialog.MenuClickListener,
		AnimationUtils.AnimationFinishListener,
		InterfaceUtils.PopwindowDismissListener, LiveUserInfoCardPopupWindow.CardViewClickListener {

	private String TAG = LiveRoomView.class.getSimpleName();
	private static final int TEXT_MAX = 50;
	private static String[] bottomExitStrs = {"\u9000\u51fa"};
	private static int[] bottomExitIds = {4112};
	private Context mContext;
	private View mParentView;
	private WeakHandler weakHandler;
	private Activity activity;
	private ImageView iv_guide_bottom_skill, iv_guide_head_focus, iv_big_gift_anim, lrv_switch_dan;
	private RelativeLayout rl_tips, rl_mask_guide, lrv_bottom_layout, rl_dan;
	private boolean isClickedGuideKnow = false; // 是否点击了知道了
	private ImageView tips_follow_for_love;
	private View bottom_line_view, backView, view_temp_height;
	private boolean isFullScreen = false;
	private boolean isRoomFinish = false;
	private boolean isHidden = false;

	private boolean isAnchor = false; // 主播or观众
	public boolean isHostLeave = false; // 主播离开

	private boolean mIsSoftInputVisable = false;
	@SuppressWarnings("unused")
	private boolean isKeyBoardVisible;
	private boolean mFirstTouch = false;
	private boolean isAppTop = true;
	private String mTitle = null;
	private boolean isOpenDan = false; // ”隐藏or显示“弹幕
	private boolean mIsFollow = false; // 是否关注
	private int mAudienceNum = 0; // 在线人数
	// 弹幕
	private List<WSDANMAEntity.DanmaRoom> DanMuList = new ArrayList<>();
	// 低级消息
	private List<CommentEntity> LowList = new ArrayList<>();
	// 高级消息
	private List<CommentEntity> HightList = new ArrayList<>();
	/**
	 * Bound to the Looper of the thread that constructs this view. All four queue loops run on it,
	 * so the unsynchronized lists they drain should be touched only from that thread.
	 */
	private Handler handler = new Handler();
	private UserLevelConfigEntity mLevelConfig = null;
	private Bitmap bm = null;
	public boolean isReceveMessageSocket = true;

	// 观众收入
	private int mAudienceIncome = 0;
	private boolean mIsPasted = false;
	private CharSequence mPasteContent = "";

	private boolean mIsUnNullChangeDan = false; // 观众变为有弹幕用户
	private boolean mIsUnAllowSpeak = false; // 当前用户被禁言
	private boolean mIsKeepSlience = false; // 当前直播间被禁言
	private String mUnAllowSpeakToastStr = "";
	private String mKeepSlienceToastStr = "";
	private String mKeepSlienceTime = "";

	private Observable<String> mSendGiftObservable;

	private boolean isDisplaySysNotice = true;
	private boolean mTouchAble = true;

	private float alpha = 0.9f;
	private ToastContentStr toastContentStr = new ToastContentStr();
	private int mInitTotalCount = 0;
	// 分享浮层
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

	public boolean isOpenShareActivity;

	/**
	 * Static, so a single listener is shared by every LiveRoomView instance and outlives any one
	 * of them.
	 */
	private static SendMessageToastListener mSendMessageToastListener;

	/**
	 * Hides the toast 3 s after start(). The 1 s tick does nothing.
	 */
	private CountTime countTime = new CountTime(3000, 1000);
	private boolean showScreenComeIn = true;

	/**
	 * 全屏送爱心
	 */
	private HeartLayout heartLayout;
	private ZanView zanView;

	Runnable danmaRunnable = new Runnable() {
		@Override
		public void run() {
			// Rescheduling first keeps a steady 2 s cadence whether or not the queue has anything.
			// At most one danmaku is shown per tick, oldest first.
			handler.postDelayed(this, 2000);
			if (DanMuList.size() > 0) {
				displayDanma(DanMuList.get(0));
				DanMuList.remove(0);
			}
		}
	};

	/**
	 * Written by higherRunnable and read by lowRunnable; true while high-priority entries are
	 * being drained.
	 */
	private boolean priorityComein = false;

	Runnable lowRunnable = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, 1500);
			if (LowList.size() > 0) {
				lrv_bottom.getSysCommentAdapter().append(LowList.get(0));
				LowList.remove(0);
				// Skipped while high-priority entries are being shown, so the two queues do not
				// both restart the comment view's animation.
				if (!priorityComein) {
					if (showScreenComeIn && mHandler != null)
						mHandler.obtainMessage(3, "").sendToTarget();
				}
			}
		}
	};

	/**
	 * Drains the high-priority queue one entry every 1.5 s. priorityComein stays true until a tick
	 * finds this queue empty, which keeps lowRunnable from starting its own removal animation
	 * meanwhile.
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
						// While the comment view is still animating, an extra run is posted 500 ms
						// later; the offset above is only logged.
						handler.postDelayed(this, 500);
					}
					// Message 4 clears the running animation first, so the removal animation
					// restarts at once instead of waiting for the current one to end.
					mHandler.obtainMessage(4, "").sendToTarget();
				}
			} else {
				priorityComein = false;
			}
		}
	};

	Runnable giftRunnable = new Runnable() {
		@Override
		public void run() {
			// Polls every 100 ms. Queue 1 feeds the bottom gift view and queue 0 the top one, each
			// only while that view's mConinute flag is set.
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
	 * Also bound to the constructing thread's Looper; that thread must have a Looper, or
	 * construction throws.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages are handled only on the audience side; for the anchor every message is
			// dropped, including 3 and 4.
			if (!isAnchor) {
				if (CheckUtil.isEmpty(msg) || CheckUtil.isEmpty(msg.obj)) {
					return;
				}
				// A non-Bitmap obj fails this cast, the exception is caught, and bm keeps whatever
				// bitmap it held before. The blur manager below is rebuilt from bm on every
				// message, whatever its what value.
				try {
					bm = (Bitmap) msg.obj;
				} catch (Exception e) {
					e.printStackTrace();
				}

				_stackBlurManager = new StackBlurManager(bm);
				switch (msg.what) {
					case 1:
						try{
							// Blurs the received frame with radius 100 and uses it as the room
							// background behind the loading animation.
							bd = new BitmapDrawable(mContext.getResources(), _stackBlurManager.process(100));
							// setBackground exists only from API 16; older devices need the
							// deprecated setBackgroundDrawable.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								widget_live_room_bg.setBackground(bd);
							} else {
								widget_live_room_bg.setBackgroundDrawable(bd);
							}
							mLoadingLayout.setVisibility(View.VISIBLE);
							mLoadView.setVisibility(View.VISIBLE);
							mTextLoading.setVisibility(View.VISIBLE);
							mLoadView.setBackgroundResource(R.drawable.live_loading_animation);
							// Alpha is on a 0 to 255 scale, so 30 leaves the loading frames about
							// 12% opaque.
							mLoadView.getBackground().setAlpha(30);
							// The animation resource has to be set as the background first,
							// because the drawable is read back from the view and then started.
							mLoadingDrawable = (AnimationDrawable) mLoadView.getBackground();
							if (mLoadingDrawable != null) {
								mLoadingDrawable.start();
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						break;
					case 2:
						if (mBlurView != null) {
							mBlurView.setVisibility(View.VISIBLE);
						}
						break;
					case 3:
						lrv_bottom.getSysLrv_crv().startAnimation(AnimationUtils.removeAnimation(LiveRoomView.this));
						break;
					case 4:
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

	private String roomId;
	private String anchorId;
	private String anchorName;
	private String isVip;
	private String anchorPhoto;
	private String qLevel;
	private ArrayList<AllSkillEntity.skill> mSkillData;
	private String mPlayUrl;
	private String mActivityId;
	private String mCoinOut;
	private AnimationDrawable mLoadingDrawable;
	private long allreadyTime;

	private String activityId;
	private AnimationSet animationSet;
	private LiveUserInfoCardPopupWindow cardPopupWindow;
	private RelativeLayout commentLayout;
	private SimpleDialogAlert dialog;
	private ContributionRankingPopupWindow gagPopupWindow;
	private boolean isFollow;
	private LiveNewPeopleGuidePop liveNewPeopleGuidePop;
	private CommentInputEditText lrv_comment_et;
	private TextView lrv_send_btn;
	private LiveRoomAnchorPhotoView lrv_top_lrapv;
	private String mActHtml;
	private String mActIcon;
	private int mActId;
	private String mAnchorGb;
	private int mAnchorLevel;
	private String mAnchorSex;
	private AuthenticateInfoEntity.AuthenticateInfo mAuth;
	private Cocos2dAnimGLSurfaceView mCocos2dAnimGLSurfaceView;
	private int mCoin;
	private int mCurGiftId;
	private DanmakuLayout mDanmaLayout;
	private DialogPrivateMsg mDialogPrivateMsg;
	private long mDurationSeconds;
	private GiftBottomView mGiftBottomView;
	private GiveGiftsAnimationBottomView mGiftViewBottom;
	private GiveGiftsAnimationTopView mGiftViewTop;
	private int mIntimacy;
	private String mLevel;
	private LiveCameraMenuPopWindow mLiveCameraMenuPopWindow;
	private LiveChatWindowPopMenuDialog mLiveChatWindowPopMenuDialog;
	private int mLiveId;
	private LiveIntimiteDialog mLiveIntimiteDialog;
	private LiveRoomContributionView mLiveRoomContributionView;
	private LiveRoomSocket mLiveRoomSocket;
	private LiveShareMenuPopWindow mLiveShareMenuPopWindow;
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
	private WeakHandler socketLiveRoomMsgHandler;
	private Long startStreamTimeStamp;
	private long startTime;
	private SimpleDialogAlert stopStreamDialog;
	private Bitmap tmpBlur;
	private int totalLoveCount;
	private TextView tvHostNo;
	private TextView tvLiveDate;
	private TextView tv_mask_guide_know;
	private TextView tv_toast;
	private RelativeLayout widget_live_room_bg;
	private LiveRoomBottomView lrv_bottom;
	private DetailRunnable mHOSDetailRunnable;
	private DetailRunnable mGiftRunnable;
	private ShowSoftInputRunnable mShowSoftInputRunnable;
	private InputMethodManager mInputMethodManager;
	private EditInputFilter mEditInputFilter;
	private Animation animationAlphaIn;
	private Animation animationAlphaOut;
	private LiveStatusEntity statusEntity;
	private ArrayList<shareStatus> mShare;
	private ArrayList<taskStatus> mTask;
	private ArrayList<skillStatus> mSkill;
	private ArrayList<unlockStatus> mUnlock;

	interface SendMessageToastListener {
		void doToastStr(boolean isClearView, boolean anchor, String title, String mCoinOut, String content);
	}

	public interface OnLiveFinishListener {
		void onLiveFinishListener();
	}

	public LiveRoomView(Context context) {
		mContext = context;
		// initView must run first: the bottom view is built from mParentView, and lrv_comment_et
		// gets its input filter a few lines down.
		initView();
		weakHandler = new WeakHandler(Looper.getMainLooper());

		lrv_bottom = new LiveRoomBottomView(mContext, mParentView);
		gestureDetectorCompat = new GestureDetectorCompat(mContext, new GestureListener());
		mHOSDetailRunnable = new DetailRunnable(256);
		mGiftRunnable = new DetailRunnable(528);
		mShowSoftInputRunnable = new ShowSoftInputRunnable();
		mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		mEditInputFilter = new EditInputFilter(1000, false);
		lrv_comment_et.setFilters(new EditInputFilter[]{mEditInputFilter});
		animationAlphaIn = android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
		animationAlphaOut = android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.alpha_out);
		initObservable();
		statusEntity = new LiveStatusEntity();
		mShare = new ArrayList<shareStatus>();
		mTask = new ArrayList<taskStatus>();
		mSkill = new ArrayList<skillStatus>();
		mUnlock = new ArrayList<unlockStatus>();
		setViewListener();
		// The four loops start here and each reposts itself on every run, so they keep running
		// until they are removed from handler.
		handler.post(danmaRunnable);
		handler.post(lowRunnable);
		handler.post(higherRunnable);
		handler.post(giftRunnable);

		// Both preference values are reset to 0 every time a room view is created.
		UserPreferences.put("anchorFollowState", 0);
		UserPreferences.put("AnimationCount", 0);
	}

	// 全局手势处理
	private GestureDetectorCompat gestureDetectorCompat;

	public interface OnCommentLabelShowListener {
		void onCommentLabelShow(boolean isShow);
	}

	private Observable<Integer> chargeObserver, supportTaObserver, intimateObserver, intimateSendMsgObserver;
	// 分享的Observable
	private Observable<shareStatus> shareObserver;
	// 礼物列表更新的Observable
	private Observable<GiftEntity> giftListObserver;
	// 主播开启分享的Observable
	private Observable<Boolean> OpenShareObservable;

	private Observable<ToastContentStr> mToastObserver;

	private SimpleDialogAlert NetTipDialog;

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
	class ShowSoftInputRunnable implements Runnable {
		@Override
		public void run() {
			// The field must be focusable and hold focus before showSoftInput is called, otherwise
			// the input method ignores the request.
			lrv_comment_et.setFocusable(true);
			lrv_comment_et.setFocusableInTouchMode(true);
			lrv_comment_et.requestFocus();
			mInputMethodManager.showSoftInput(lrv_comment_et, 0);
		}
	}
}
