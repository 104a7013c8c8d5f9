/*
 * Plays one live stream for a viewer and lays the chat and gift overlay (LiveRoomView) over the
 * video. init reads the room item from the Intent, builds the overlay, sends an enter-room message
 * over its socket, and creates the player wrapper and the presenter; onResume must come after it,
 * because it uses both of them. onResume starts the presenter and the player, and onPause releases
 * the player, so each time the screen comes back, playback is rebuilt from the play URL. Player
 * callbacks restart playback, toggle the loading indicator and resize the video texture to cover
 * the screen. Two RxBus events close the room or queue a slide-in, frame, slide-out animation on
 * keep_slience, with the queued count kept in UserPreferences.
 */
package com.renrivio.caviar.view.activity.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.badoo.mobile.util.WeakHandler;
import com.google.android.gms.common.api.GoogleApiClient;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.live.LiveRoomConrtract;
import com.renrivio.caviar.model.entity.AllSkillEntity;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.presenter.live.LiveRoomPresenter;
import com.renrivio.caviar.util.UserLevelUtils;
import com.renrivio.caviar.util.cache.GiftUtil;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cocos2d.Cocos2dAnimGLSurfaceView;
import com.renrivio.caviar.util.manager.ShareManager;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.ScreenUtils;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.live.LiveRoomView;
import com.renrivio.caviar.widget.live.LiveVideoView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the listener for the player's error, end, buffering and size events and as the contract
 * view, passing most presenter results on to mLiveRoomView unchanged.
 */
public class LiveRoomActivity extends BaseActivity implements LiveVideoView.OnLiveErrorListener, LiveVideoView.OnLiveEndListener,
        LiveRoomView.OnLiveFinishListener, LiveVideoView.OnLiveBufferingListener,
        LiveVideoView.OnLiveSizeChangeListener, LiveRoomConrtract.LiveRoomView {

    @ViewInject(R.id.coordinatorLayout)
    private CoordinatorLayout coordinatorLayout;
    /**
     * Created in init and wired to this activity; almost every UI change in this class goes
     * through it, so most methods assume it is non-null after init.
     */
    private LiveRoomView mLiveRoomView;

    /**
     * Both are set once in init and only passed along with the enter-room message; oauth is "0"
     * when the user's value is empty.
     */
    private String moneyLevel;
    private String oauth;

    @ViewInject(R.id.player_surface)
    private SurfaceView mVideoSurfaceView;
    @ViewInject(R.id.player_texture)
    private TextureView mVideoTextureView;
    @ViewInject(R.id.cocos_anim_view)
    private Cocos2dAnimGLSurfaceView mCocos2dAnimGLSurfaceView;
    private LiveVideoView mLiveVideoView;
    private boolean isLiveRestore;
    /**
     * The first buffering start and the first buffering end are skipped for timing; only later
     * events set firstStartTime and firstDelayTime.
     */
    private boolean isFirstBufferStart = true;
    private boolean isFirstBufferEnd = true;
    private long firstStartTime;
    private boolean isCouldSendFristDelay;
    private long firstDelayTime = 0l;
    private int netErrorNum = 0;
    /**
     * Set on the first buffering code 48; after that, a 48 makes the room view visible again
     * instead of only hiding the loading indicator.
     */
    private boolean isLiveFirstConnectionSuccess;                       // 直播流首次是否连接成功
    private boolean isNowLiveReConnection;                              // 视频和链接是否同时断开
    private boolean isNeedSendNetError = true;
    private int NOW_CONNVIDEO_NUM = 0;
    private final int MAX_CONNVIDEO_NUM = 2;


    private LiveRoomConrtract.LiveRoomPresenter mPresenter;
    private MainLiveDataEntity.LiveItem mData;

    private GoogleApiClient client;
    private Handler mHandler;
    private AnimationDrawable animfram;
    private ObjectAnimator enteranimator, exitanimator;
    private WeakHandler mWeakHandler;

    /**
     * mCurrentAnimationCount is a per-event snapshot of the persisted "AnimationCount";
     * isFinishAnimation is true only while no silence animation cycle runs, so enterScreen is
     * never started twice at once.
     */
    private int mCurrentAnimationCount = 0;
    private boolean isFinishAnimation = true;

    /**
     * Registered in initLiveRoomView and unregistered in onDestroy under the same tags.
     */
    private Observable<HashMap> stopStreamObserver;
    private Observable<Boolean> openSilenceAnimationObserver;

    @ViewInject(R.id.keep_slience)
    private ImageView keep_slience;

    /**
     * Last size reported by the player in onLiveSizeChange.
     */
    private int videoWidth;
    private int videoHeight;

    @Override
    public int layoutID() {
        return R.layout.activity_live_room;
    }

    @Override
    public void setStatusBarStyle() {
        setStatusBarColor(false, Color.TRANSPARENT);
    }

    @Override
    public void init() {
        // Every later step dereferences mData without a null check, so the starting Intent must
        // carry a LiveItem under "liveItem".
        mData = (MainLiveDataEntity.LiveItem) getIntent().getSerializableExtra("liveItem");

        // The overlay's root view goes into the coordinator layout, which it also uses as its
        // background view; it also gets the GL animation view.
        mLiveRoomView = new LiveRoomView(this);
        coordinatorLayout.addView(mLiveRoomView.getLiveRoomView());
        mLiveRoomView.setBackgroundView(coordinatorLayout);
        mLiveRoomView.setOnLiveEndListener(this);
        mLiveRoomView.setCocos2dAnimGLSurfaceView(mCocos2dAnimGLSurfaceView);

        // 显示用户消费等级
        String level_config = Appli.getContext().getSharedPreferences("level_config", Context.MODE_PRIVATE).getString("coinOut", "");
        // The level comes from the "coinOut" string in the "level_config" preferences, with an
        // empty default, and is turned into a string for the enter-room message.
        moneyLevel = "" + UserLevelUtils.getLevelByCoinOut(level_config);
        if (CheckUtil.isEmpty(UserPreferences.getUserInfo().getOauth())) {
            oauth = "0";
        } else {
            oauth = "" + UserPreferences.getUserInfo().getOauth();
        }

        // moneyLevel and oauth are computed above because the enter-room message sent here needs
        // them; initLiveRoomView creates mWeakHandler and the RxBus subscriptions before any
        // animation can run.
        initWebSocket();
        initLiveRoomView();
        mLiveVideoView = new LiveVideoView(mVideoTextureView, mVideoSurfaceView);
        mLiveVideoView.setScreenSize(getRealScreenWidth(), getRealScreenHeight());

        // The presenter gets the current user's id, the anchor's id as a string and the activity
        // id; setScreenSize below needs mLiveRoomView, which already exists.
        mPresenter = new LiveRoomPresenter(this, this,
                UserPreferences.getUserInfo().getId(),
                mData.getUserId() + "", mData.getActId());

        // 设置视频显示区域的高度
        setScreenSize();

        // 监听整个主Activity的高度变化以调整输入框的位置
        mLiveRoomView.monitorKeyboardHeight((View) coordinatorLayout.getParent());
    }

    /**
     * Sizes the video surface, the texture and the GL view to the screen height. On API 19 and up
     * they take the full virtual height; below that, the status bar height is subtracted, e.g.
     * 1920 - 75 = 1845. The existing LayoutParams objects are edited in place.
     */
    private void setScreenSize() {
        ViewGroup.LayoutParams surfaceViewLayoutParams = mVideoSurfaceView.getLayoutParams();
        ViewGroup.LayoutParams textureViewLayoutParams = mVideoTextureView.getLayoutParams();
        ViewGroup.LayoutParams carAnimationViewLayoutParams = mCocos2dAnimGLSurfaceView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 19) {
            carAnimationViewLayoutParams.height = (ScreenUtils.getScreenVirtualHeight(this));
            surfaceViewLayoutParams.height = (ScreenUtils.getScreenVirtualHeight(this));
            textureViewLayoutParams.height = (ScreenUtils.getScreenVirtualHeight(this));
        } else {
            surfaceViewLayoutParams.height = (ScreenUtils.getScreenVirtualHeight(this) - ScreenUtils.getStatusHeight(this));
            textureViewLayoutParams.height = (ScreenUtils.getScreenVirtualHeight(this) - ScreenUtils.getStatusHeight(this));
            carAnimationViewLayoutParams.height = (ScreenUtils.getScreenVirtualHeight(this) - ScreenUtils.getStatusHeight(this));
        }
        // 重新设置聊天区域位置
        mLiveRoomView.monitorKeyboardHeight((View) coordinatorLayout.getParent());

    }

    /**
     * Opens the overlay's socket, prepares the warm-message room and announces the viewer with
     * live id "0" when none is set; any exception is printed and swallowed, so init goes on even
     * if the socket setup fails.
     */
    private void initWebSocket() {
        try {
            mLiveRoomView.setSocket();
            mLiveRoomView.initWarmMessageRoom();
            mLiveRoomView.SendEnterLiveRoom((CheckUtil.isEmpty(mData.getLiveId()) ? "0" : mData.getLiveId()) + "",
                    UserPreferences.getUserInfo().nickName, UserPreferences.getUserInfo().getPhoto(),
                    UserPreferences.getUserInfo().getSex(), moneyLevel, oauth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds playback from scratch: configure, attach callbacks, then start only when the RTMP
     * URL is non-empty. onResume, onLiveEndListener and onLiveErrorListener all call it, each
     * after the player has been released or has ended.
     */
    private void initVideoView() {
        mLiveVideoView.initLsyMediaPlayer();    // 初始化配置
        initVideoViewSet();                     // 初始化播放器回调
        if (!TextUtils.isEmpty(mData.getRtmpPlayUrl()) && mData.getRtmpPlayUrl().length() > 0) { // 开始直播
            mLiveVideoView.startPlayLive(mData.getRtmpPlayUrl());
        }
        if (isLiveFirstConnectionSuccess && mLiveRoomView != null) {
        }
    }

    // 播放器回调
    private void initVideoViewSet() {
        // onDestroy sets these same four listeners back to null, so late player callbacks don't
        // reach a destroyed activity.
        mLiveVideoView.setOnVideoErrorListener(this);
        mLiveVideoView.setOnLiveBufferingListener(this); // 缓冲
        mLiveVideoView.setOnLiveSizeChangeListener(this);
        mLiveVideoView.setOnLiveEndListener(this);
    }

    // 赋值
    private void initLiveRoomView() {


        // Bound to the main looper; exitScreen uses it to schedule the next silence animation
        // pass.
        mWeakHandler = new WeakHandler(getMainLooper());
        mLiveRoomView.setActivity(this);
        mLiveRoomView.setLiveId(mData.getLiveId());
        mLiveRoomView.setAnchorHead(mData.getUserLogo());
        // The anchor's logo stands in as the background when the live image is empty.
        if (!CheckUtil.isEmpty(mData.getLiveImg())) {
            mLiveRoomView.setAnchorBg(mData.getLiveImg());
        } else {
            mLiveRoomView.setAnchorBg(mData.getUserLogo());
        }
        mLiveRoomView.setAnchorName(mData.getNickName());
        mLiveRoomView.setActId(mData.getActId());
        mLiveRoomView.setAudienceNum(String.valueOf(mData.getAudienceNum()));
        mLiveRoomView.setPlayTime("2016-08-22");
        mLiveRoomView.setAnchorId(String.valueOf(mData.getUserId()), "");
        mLiveRoomView.setIsAnchor(false);
        mLiveRoomView.setUserId(UserPreferences.getUserInfo().getId());
        mLiveRoomView.setUserNickName(UserPreferences.getUserInfo().nickName);
        mLiveRoomView.setSign(UserPreferences.getUserInfo().getSign());
        mLiveRoomView.setUserSex(UserPreferences.getUserInfo().getSex());
        mLiveRoomView.setUserLevel(UserPreferences.getUserInfo().getConLevel());
        // Stored as a string so that other screens can read the current live id from preferences.
        UserPreferences.putLiveId(String.valueOf(mData.getLiveId()));

        stopStreamObserver = RxBus.get().register("event_stop_stream", HashMap.class);
        // Socket message handling is switched off first. Type "1" opens the illegal-finish screen
        // with the reason and the finish data, and type "2" leaves the room and opens login; e.g.
        // {type:"1", reason:"x"} shows reason "x". Every event then finishes this activity. Errors
        // reach an empty handler.
        stopStreamObserver.observeOn(AndroidSchedulers.mainThread()).subscribe(params -> {
                    mLiveRoomView.isReceveMessageSocket = false;
                    if (params.get("type").equals("1")) {
                        Intent intent = new Intent(this, LiveIllegalFinishActivity.class);
                        intent.putExtra("reason", "" + params.get("reason"));
                        intent.putExtra("FinishEntity", mLiveRoomView.getCurrentLiveFinishData());
                        startActivity(intent);
                    }
                    if (params.get("type").equals("2")) {
                        mLiveRoomView.exitLiveRoom();
                        Intent intent1 = new Intent(this, LoginActivity.class);
                        startActivity(intent1);
                    }
                    finish();
                }
                , throwable -> {
                });

        /**
         * 当开启消音座驾后 进行动画输入显示
         */
        openSilenceAnimationObserver = RxBus.get().register("open_silence_animation", Boolean.class);
        // Each event adds one to the persisted count (a negative count is reset to 0 instead) and
        // starts a cycle only when none is running; otherwise, the raised count makes exitScreen
        // run another pass.
        openSilenceAnimationObserver.observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            mCurrentAnimationCount = (int) UserPreferences.get("AnimationCount", 0);
            if (mCurrentAnimationCount >= 0) {
                UserPreferences.put("AnimationCount", mCurrentAnimationCount + 1);
            } else {
                UserPreferences.put("AnimationCount", 0);
            }
            if (isFinishAnimation) {
                isFinishAnimation = false;
                enterScreen();
            }
        }, throwable -> {
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the chat listener is registered only while the
        // screen is visible.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        MobclickAgent.onPageStart(getString(R.string.mobclickt_live_room_play));
        MobclickAgent.onResume(this);
        if (mLiveRoomView != null) {
            mLiveRoomView.setHidden(false);
            mLiveRoomView.setIsOnResume();
            mLiveRoomView.bottomBtnLayout2Show(true);
        }
        refreshUIWithMessage();
        // The player was released in onPause, so playback is started again here rather than
        // resumed.
        mPresenter.start();
        initVideoView();
        mCocos2dAnimGLSurfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.mobclickt_live_room_play));
        MobclickAgent.onPause(this);
        if (mLiveRoomView != null) {
            // The player is released only when mLiveRoomView exists, which is always the case once
            // init has run.
            mLiveVideoView.release();
            mLiveRoomView.setHidden(true);
            mLiveRoomView.setIsOnPause();
        }
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        mCocos2dAnimGLSurfaceView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Tears down in this order: the global gift array, the player and its four listeners, the
     * overlay, both RxBus subscriptions, pending handler callbacks (so takeTimeRunable can't fire
     * afterwards), then the enter animator.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GiftUtil.getInstance().mGObjectArray.clear();
        mLiveVideoView.release();

        mLiveVideoView.setOnVideoErrorListener(null);
        mLiveVideoView.setOnLiveBufferingListener(null);
        mLiveVideoView.setOnLiveSizeChangeListener(null);
        mLiveVideoView.setOnLiveEndListener(null);
        mLiveRoomView.destory();

        if (stopStreamObserver != null) {
            RxBus.get().unregister("event_stop_stream", stopStreamObserver);
            stopStreamObserver = null;
        }
        if (openSilenceAnimationObserver != null) {
            RxBus.get().unregister("open_silence_animation", openSilenceAnimationObserver);
            openSilenceAnimationObserver = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (enteranimator != null) {
            enteranimator.removeAllListeners();
            enteranimator.cancel();
        }
        enteranimator = null;
        exitanimator = null;

    }

    /**
     * Only onMessageReceived acts; refreshUIWithMessage moves to the UI thread itself, so this
     * callback needs no thread handling.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refreshUIWithMessage();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    // 正常结束
    @Override
    public void onLiveEndListener() {
        // A normal stream end is handled like a resume: the presenter and the player start again
        // instead of the screen closing.
        mPresenter.start();
        initVideoView();
    }

    // 错误回调
    @Override
    public void onLiveErrorListener(int arg1) {
        // The error code is not inspected; each error shows the loading indicator, releases the
        // old player and starts a full re-initialisation.
        mLiveRoomView.setStartLoading();  // 开启菊花
        mLiveVideoView.release();
        initVideoView();                  // 重新初始化播放
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        boolean result;
        // Only the back key's down action is consumed: socket message handling stops, the room is
        // exited and the activity finishes; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mLiveRoomView.isReceveMessageSocket=false;
            mLiveRoomView.exitLiveRoom();
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    // 直播状态
    @Override
    public void onLiveBuffering(int arg1, boolean isStart) {
        // Branches on the player's buffering codes 16, 32 and 48; any other code does nothing. For
        // 16, a repeat (not the first one) records the milliseconds since firstStartTime in
        // firstDelayTime.
        if (arg1 == 16) {
            if (mLiveRoomView != null && isStart) {
            }
            if (isFirstBufferStart) {
                isFirstBufferStart = false;
            } else {
                firstDelayTime = System.currentTimeMillis() - firstStartTime;
                isCouldSendFristDelay = true;
            }
        } else if (arg1 == 32) {
            // Code 32 shows the screen and hides loading; a repeat stamps firstStartTime.
            // netErrorNum counts every 32, and once it passes 240, isNeedSendNetError is cleared,
            // one time only.
            if (mLiveRoomView != null) {
                mLiveRoomView.visableScreen();
            }
            if (isFirstBufferEnd) {
                isFirstBufferEnd = false;
            } else {
                firstStartTime = System.currentTimeMillis();
            }
            netErrorNum++;
            if (netErrorNum > 240 && isNeedSendNetError) {
                isNeedSendNetError = false;
            }
            mLiveRoomView.setStopLoading();
        } else if (arg1 == 48) {

            // Code 48 resets the reconnect counter and the restore flag, clears the host-leave
            // flag on repeats, ends the buffering display and then reconnects the socket if it
            // dropped.
            NOW_CONNVIDEO_NUM = 0;
            isLiveRestore = false;
            if (!isLiveFirstConnectionSuccess) {
                mLiveRoomView.setStopLoading();
                isLiveFirstConnectionSuccess = true;
            } else {
                mLiveRoomView.setVisibility(View.VISIBLE);
                if (mLiveRoomView.isHostLeave) {
                    mLiveRoomView.isHostLeave = false;
                }
            }
            mLiveRoomView.endVideoBuffing();
            isNowLiveReConnection = false;
            reConnectSocket();
        }
    }

    /**
     * Reconnects only when the overlay's socket reports that it is disconnected; the loading
     * indicator is hidden either way.
     */
    private void reConnectSocket() {
        if (!mLiveRoomView.isSocketConnect()) {
            mLiveRoomView.reConnectSocket();
        }
        mLiveRoomView.setStopLoading();
    }

    @Override
    public void onLiveSizeChange(int width, int height) {
        // The size is kept in the fields, and only the texture view is resized (isChangeAll
        // false).
        videoWidth = width;
        videoHeight = height;
        resetViewSize(width, height, false);
    }

    /**
     * Scales the video to cover the screen and keeps its aspect ratio, centring any overflow with
     * negative margins. E.g. a 640x360 video on a 1080x1920 screen with top 0 gives a height of
     * 1920 and a width of 1920*640/360 = 3413, so marginLR = -(3413-1080)/2 = -1166. A square
     * video matches neither branch and keeps -1 (MATCH_PARENT) with zero margins; a zero width or
     * height in a scaling branch throws ArithmeticException.
     */
    private void resetViewSize(int videoWidth, int videoHeight, boolean isChangeAll) {
        int setWidth = -1;
        int setHeight = -1;
        int marginTB = 0;
        int marginLR = 0;

        int screenWidth = getRealScreenWidth();
        int screenHeight = getRealScreenHeight();
        int top = getTop();
        int navigation = getNavigationBarHeight();

        // 保存宽高比填充
        if (videoHeight > videoWidth) {
            // 1、若宽度自适应屏幕，如果高小于屏幕则取屏幕高
            setWidth = screenWidth + navigation;
            setHeight = setWidth * videoHeight / videoWidth;
            if (setHeight < screenHeight) {
                setHeight = screenHeight + top;
                setWidth = setHeight * videoWidth / videoHeight;
            }
        }
        if (videoHeight < videoWidth) {
            // 2、若高度自适应屏幕，如果宽小于屏幕则取屏幕宽
            setHeight = screenHeight + top;
            setWidth = setHeight * videoWidth / videoHeight;
            if (setWidth < screenWidth) {
                setWidth = screenWidth + navigation;
                setHeight = setWidth * videoHeight / videoWidth;
            }
        }
        if (setHeight > screenHeight) {
            marginTB = -(setHeight - screenHeight) / 2;
        }
        if (setWidth > screenWidth) {
            marginLR = -(setWidth - screenWidth) / 2;
        }
        if (!isChangeAll) {
            // The cast needs the texture view's parent to be a FrameLayout, or it throws
            // ClassCastException.
            FrameLayout.LayoutParams clrp_LP = (FrameLayout.LayoutParams) mVideoTextureView.getLayoutParams();
            clrp_LP.width = setWidth;
            clrp_LP.height = setHeight;
            clrp_LP.setMargins(marginLR, marginTB, marginLR, marginTB);
            mVideoTextureView.setLayoutParams(clrp_LP);
        }
    }

    // 结束直播
    @Override
    public void onLiveFinishListener() {
        // Hides the overlay before finishing, so it is not shown during the close.
        if (mLiveRoomView != null) {
            mLiveRoomView.setVisibility(View.GONE);
        }
        finish();
    }

    /**
     * From here to setActIcon, the presenter callbacks pass their values straight to the overlay.
     */
    @Override
    public void setCoinOut(String coinOut) {
        mLiveRoomView.setCoinOut(coinOut);
    }

    @Override
    public void setUserAuth(AuthenticateInfoEntity.AuthenticateInfo auth) {
        mLiveRoomView.setUserAuth(auth);
    }

    @Override
    public void setUserInfo(UserRemoteInfoEntity info) {
        mLiveRoomView.setUserInfo(info);
    }

    @Override
    public void setHostUserNoAndLiveDate(String hostUserNo, String date) {
        mLiveRoomView.setHostUserNoAndLiveDate(hostUserNo, date);
    }

    @Override
    public void setOwnSkill(boolean isOwnSkill) {
        mLiveRoomView.setOwnSkill(isOwnSkill);
    }

    @Override
    public void setIntimacy(int intimacy) {
        mLiveRoomView.setIntimacy(intimacy);
    }

    @Override
    public void setSkillDate(ArrayList<AllSkillEntity.skill> skillLists) {
        mLiveRoomView.setSkillDate(skillLists);
    }

    @Override
    public void setRoomCoin(String roomCoin) {

        mLiveRoomView.setRoomCoin(roomCoin);
    }

    @Override
    public void setAnchorLevelIcon(UserRemoteInfoEntity userRemoteInfoEntity, int level) {
        // The anchor's sex is parsed as an int, with 2 used when it is empty; getMsg() must be
        // non-null, and a non-numeric value throws NumberFormatException.
        mLiveRoomView.setAnchorLevelIcon(userRemoteInfoEntity, level, !CheckUtil.isEmpty(userRemoteInfoEntity.getMsg().getSex()) ? Integer.parseInt(userRemoteInfoEntity.getMsg().getSex()) : 2);
    }

    @Override
    public void setIsFollow(boolean isFollow) {
        mLiveRoomView.setIsFollow(isFollow);
    }

    @Override
    public void setActIcon(String actIcon, String actUrl, String actId) {
        mLiveRoomView.setActIcon(actIcon, actUrl, actId);
    }

    /**
     * The argument is ignored; mPresenter is created in init instead.
     */
    @Override
    public void setPresenter(LiveRoomConrtract.LiveRoomPresenter presenter) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share manager's handler after the default
        // handling.
        ShareManager.getInstance().getQQShare().onActivityResultData(requestCode, resultCode, data);
    }

    public void refreshUIWithMessage() {
        // Posts to the UI thread, so chat callbacks from other threads can call it; it does
        // nothing until the overlay exists.
        runOnUiThread(() -> {
            if (mLiveRoomView != null) {
                mLiveRoomView.refreshUIWithMessage();
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mLiveRoomView != null) {
                    // A touch down closes the overlay's message window; the event still goes to
                    // super, so the return value is unchanged.
                    mLiveRoomView.dimssMsgWindow();
                }

                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 进入界面的动画和持续时间
     */
    private void enterScreen() {
        // Slides keep_slience from its current X offset to -200 px over 500 ms; when the slide
        // ends, the frame animation plays.
        float curTranslationX = keep_slience.getTranslationX();
        enteranimator = ObjectAnimator.ofFloat(keep_slience, "translationX", curTranslationX, -200);
        enteranimator.setDuration(500);
        enteranimator.setInterpolator(new LinearInterpolator());
        enteranimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                /**
                 * 开始加载相应的座驾动画
                 */
                enteranimator.cancel();
                // The view's background becomes the frame animation, so getBackground() can be
                // cast to AnimationDrawable.
                keep_slience.setBackgroundResource(R.drawable.keep_silence_fram);
                animfram = (AnimationDrawable) keep_slience.getBackground();
                animfram.start();

                // Sums the frame durations so that the slide-out starts 80 ms after the last
                // frame, e.g. 10 frames of 100 ms give a delay of 1080 ms.
                int durationTime = 0;
                for(int i =0; i< animfram.getNumberOfFrames(); i++){
                    durationTime = durationTime + animfram.getDuration(i);
                }
                // A new handler is created for each cycle; onDestroy clears its callbacks, and
                // exitScreen drops it once it is used.
                mHandler = new Handler();
                mHandler.postDelayed(takeTimeRunable, durationTime+80);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        enteranimator.start();
    }

    /**
     * Stops the frame animation and starts the slide-out at the scheduled time.
     */
    Runnable takeTimeRunable = new Runnable() {
        @Override
        public void run() {
            animfram.stop();
            exitScreen();
        }
    };

    /**
     * 退出界面和持续时间
     */
    private void exitScreen() {
        // Removes any pending takeTimeRunable and drops the handler before the slide-out starts.
        if (!CheckUtil.isEmpty(mHandler)) {
            if (!CheckUtil.isEmpty(takeTimeRunable)) {
                mHandler.removeCallbacks(takeTimeRunable);
                mHandler = null;
            }
        }
        float curTranslationX = keep_slience.getTranslationX();
        // Slides keep_slience to +200 px over 500 ms.
        exitanimator = ObjectAnimator.ofFloat(keep_slience, "translationX", curTranslationX, 200);
        exitanimator.setDuration(500);
        exitanimator.setInterpolator(new LinearInterpolator());
        exitanimator.start();
        exitanimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each finished slide-out uses up one queued pass and, 500 ms later, starts
                // another pass if any remain. E.g. with two events the count goes 1, then 2; the
                // first exit leaves 1 and runs again, and the second exit leaves 0 and sets
                // isFinishAnimation back to true.
                if ((int) UserPreferences.get("AnimationCount", 0) > 0) {
                    UserPreferences.put("AnimationCount", (int) UserPreferences.get("AnimationCount", 0) - 1);
                    mWeakHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if ((int) UserPreferences.get("AnimationCount", 0) > 0) {
                                enterScreen();
                            } else {
                                isFinishAnimation = true;
                                UserPreferences.put("AnimationCount", 0);
                            }
                        }
                    }, 500);
                } else {
                    isFinishAnimation = true;
                    UserPreferences.put("AnimationCount", 0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

}
