/*
 * Ties the streamer, the room view, the chat SDK and three RxBus channels to the activity
 * lifecycle. init reads the extras, configures the streamer, subscribes to camera-menu events,
 * builds the room view, opens the room on the chat socket and creates the presenter. onResume
 * resumes the streamer, shows the room and starts the presenter; onPause reverses this, except
 * that the streamer keeps running while a share is open. isStreaming is changed only by the
 * streamer's status callback and stopStream, and it guards both starting and stopping the push. A
 * server stop event and the room's finish callback each end the screen. onDestroy unregisters
 * every channel, stops the push and releases the streamer and the room.
 */
package com.renrivio.caviar.view.activity.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badoo.mobile.util.WeakHandler;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralviria.recordlib.service.core.KSYStreamer;
import com.ralviria.recordlib.service.core.KSYStreamerConfig;
import com.ralviria.recordlib.service.streamer.OnStatusListener;
import com.ralviria.recordlib.service.view.CameraGLSurfaceView;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.live.LivePushConrtract;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.presenter.live.LivePushPresenter;
import com.renrivio.caviar.util.UserLevelUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.base.BaseEntity;
import com.renrivio.caviar.widget.live.LiveRoomView;
import com.renrivio.caviar.widget.popupwindow.LiveCameraMenuPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Host-side live screen. LivePrepareActivity opens it after the live is created, with the extras
 * rtmpUrl, liveId, liveTitle, actId and camerFacing. KSYStreamer pushes the camera to rtmpUrl and
 * LiveRoomView, in anchor mode, shows chat, audience and gifts. The push starts once the streamer
 * reports its init done (1000); when it reports the stream opened (0) the server is told, so fans
 * get the start notice.
 */
public class LivePushActivity extends BaseActivity implements LivePushConrtract.LivePushView,
        LiveRoomView.OnLiveFinishListener, OnStatusListener {

    private static final String TAG = "LivePushActivity";
    // streamer status codes
    private static final int STATUS_STREAM_OPENED = 0;
    private static final int STATUS_INIT_DONE = 1000;
    // beauty filter levels: 0 none
    private static final int BEAUTY_OFF = 0;
    private static final int BEAUTY_ON = 1;

    @ViewInject(R.id.camera_preview)
    private CameraGLSurfaceView mCameraPreview;
    @ViewInject(R.id.coordinatorLayout)
    private CoordinatorLayout coordinatorLayout;

    private KSYStreamer mStreamer;
    private LiveRoomView mLiveRoomView;
    private LivePushConrtract.LivePushPresenter mPresenter;
    private WeakHandler mWeakHandler;

    private String mRtmpUrl;
    private String mLiveId;
    private String mLiveTitle;
    private String mActId;
    private int mCameraFacing;
    /**
     * Level and certification are kept as strings for sendStartLive and are fixed at init.
     */
    private String moneyLevel;
    private String oauth;

    /**
     * True only from the streamer's stream-opened status until stopStream or an error status; it
     * keeps startStream and stopStream from running twice.
     */
    private boolean isStreaming;
    // 闪光灯：菜单要的状态和实际状态
    private boolean isFlashWanted;
    /**
     * isFlashOpen changes only when toggleTorch reports success, so a failed toggle leaves the
     * last real state in place.
     */
    private boolean isFlashOpen;
    // 去第三方分享时不暂停推流
    private boolean isShareOut;

    /**
     * Each subscription is kept so onDestroy can unregister it under the same channel name.
     */
    private Observable<Object[]> cameraMenuObserver;
    private Observable<HashMap> stopStreamObserver;
    private Observable<Boolean> openShareObserver;

    @Override
    public int layoutID() {
        return R.layout.activity_live_push;
    }

    @Override
    public void setStatusBarStyle() {
        // The camera preview runs under a transparent status bar.
        setStatusBarColor(false, Color.TRANSPARENT);
    }

    @Override
    public void init() {
        mRtmpUrl = getIntent().getStringExtra("rtmpUrl");
        mLiveId = getIntent().getStringExtra("liveId");
        mLiveTitle = getIntent().getStringExtra("liveTitle");
        mActId = getIntent().getStringExtra("actId");
        // 1 is the front camera
        mCameraFacing = getIntent().getIntExtra("camerFacing", 1);
        // Main-looper handler for torch toggles; onDestroy clears its pending callbacks before the
        // streamer is released.
        mWeakHandler = new WeakHandler(getMainLooper());

        // 推流器：预览开始后回调1000，再开始推流
        KSYStreamerConfig config = new KSYStreamerConfig.Builder()
                .setmUrl(mRtmpUrl)
                .setEncodeMethod(KSYStreamerConfig.ENCODE_METHOD.SOFTWARE)
                .setDefaultFront(mCameraFacing == 1)
                .build();
        mStreamer = new KSYStreamer(this);
        mStreamer.setConfig(config);
        // onStatus starts the push only on status 1000, so no push begins without this listener.
        mStreamer.setOnStatusListener(this);
        mStreamer.setInitDoneCallbackEnable(true);
        // Beauty starts on; the camera menu can turn it off later through MENU_BEAUTY.
        mStreamer.setBeautyFilter(BEAUTY_ON);
        mStreamer.setDisplayPreview(mCameraPreview);

        // 摄像头菜单（LiveCameraMenuPopWindow）
        cameraMenuObserver = RxBus.get().register("live_camera_menu", Object[].class);
        // Menu events are handled on the main thread, and errors from the channel are dropped.
        cameraMenuObserver.observeOn(AndroidSchedulers.mainThread())
                .subscribe(LivePushActivity$$Lambda$1.lambdaFactory$(this), LivePushActivity$$Lambda$2.lambdaFactory$());

        // The level comes from the "coinOut" entry of the "level_config" preferences, which
        // defaults to an empty string when absent.
        String level_config = Appli.getContext().getSharedPreferences("level_config", Context.MODE_PRIVATE).getString("coinOut", "");
        // Prefixing "" turns the int level into the string that sendStartLive takes.
        moneyLevel = "" + UserLevelUtils.getLevelByCoinOut(level_config);
        oauth = "" + UserPreferences.getUserInfo().getOauth();

        // The room view is created and attached before initWebSocket and initLiveRoomView, since
        // both call into it.
        mLiveRoomView = new LiveRoomView(this);
        coordinatorLayout.addView(mLiveRoomView.getLiveRoomView());
        mLiveRoomView.setOnLiveEndListener(this);
        initWebSocket();
        initLiveRoomView();

        // Assigned here directly; the presenter is only started in onResume.
        mPresenter = new LivePushPresenter(this, mActId, mLiveId);
        // 监听整个主Activity的高度变化以调整输入框的位置
        mLiveRoomView.monitorKeyboardHeight((View) coordinatorLayout.getParent());
    }

    /**
     * menu[0] is the menu code; for flash and beauty, menu[1] is the Boolean on/off chosen in the
     * menu.
     */
    void _lambda$init$0(Object[] menu) {
        switch ((Integer) menu[0]) {
            case LiveCameraMenuPopWindow.MENU_SWITCH_CAMERA:
                mStreamer.switchCamera();
                // the torch goes off with the camera it belonged to
                isFlashOpen = false;
                isFlashWanted = false;
                break;
            case LiveCameraMenuPopWindow.MENU_FLASH:
                isFlashWanted = (Boolean) menu[1];
                // isFlashWanted is set first because the posted toggle reads it when it runs.
                switchTorch();
                break;
            case LiveCameraMenuPopWindow.MENU_BEAUTY:
                mStreamer.setBeautyFilter((Boolean) menu[1] ? BEAUTY_ON : BEAUTY_OFF);
                break;
        }
    }

    static void _lambda$init$1(Throwable throwable) {
    }

    /**
     * Any exception in the socket setup is only printed; the stop-stream subscription below is
     * registered either way.
     */
    private void initWebSocket() {
        try {
            mLiveRoomView.setSocket();
            mLiveRoomView.initWarmMessageRoom();
            // WS→2: open the room on the chat server
            mLiveRoomView.sendStartLive(mLiveId, mLiveTitle, UserPreferences.getUserInfo().nickName,
                    UserPreferences.getUserInfo().getPhoto(), UserPreferences.getUserInfo().getSex(), moneyLevel, oauth);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server cut the push: type "1" for a violation (with its reason), "2" when the account
        // was signed in elsewhere.
        stopStreamObserver = RxBus.get().register("event_stop_stream", HashMap.class);
        stopStreamObserver.observeOn(AndroidSchedulers.mainThread())
                .subscribe(LivePushActivity$$Lambda$3.lambdaFactory$(this), LivePushActivity$$Lambda$4.lambdaFactory$());
    }

    /**
     * Reception is turned off and the push stopped before any new screen opens; a type other than
     * "1" or "2" just closes the screen.
     */
    void _lambda$initWebSocket$2(HashMap params) {
        mLiveRoomView.isReceveMessageSocket = false;
        stopStream();
        if ("1".equals(params.get("type"))) {
            Intent intent = new Intent(this, LiveIllegalFinishActivity.class);
            // The reason is joined to a string, so a missing reason arrives as "null".
            intent.putExtra("reason", "" + params.get("reason"));
            intent.putExtra("FinishEntity", mLiveRoomView.getCurrentLiveFinishData());
            startActivity(intent);
        }
        if ("2".equals(params.get("type"))) {
            // For a sign-in elsewhere, the host leaves the room before the login screen opens.
            mLiveRoomView.exitAuthorLiveRoom();
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finish runs for every type, after any replacement screen has been started.
        finish();
    }

    static void _lambda$initWebSocket$3(Throwable throwable) {
    }

    private void initLiveRoomView() {
        String userId = UserPreferences.getUserInfo().getId();
        mLiveRoomView.setActivity(this);
        // mLiveId must parse as an int here, or init fails with NumberFormatException.
        mLiveRoomView.setLiveId(Integer.parseInt(mLiveId));
        mLiveRoomView.setRoomId(mLiveId, UserPreferences.getLiveCover());
        // anchorId before setIsAnchor, which reads it
        mLiveRoomView.setAnchorId(userId, mActId);
        mLiveRoomView.setAnchorHead(UserPreferences.getUserInfo().getPhoto());
        mLiveRoomView.setAnchorName(UserPreferences.getUserInfo().nickName);
        if (!TextUtils.isEmpty(mActId)) {
            mLiveRoomView.setActId(Integer.parseInt(mActId));
        }
        // The audience count starts at "0" for a new live.
        mLiveRoomView.setAudienceNum("0");
        mLiveRoomView.setUserId(userId);
        mLiveRoomView.setUserNickName(UserPreferences.getUserInfo().nickName);
        mLiveRoomView.setSign(UserPreferences.getUserInfo().getSign());
        mLiveRoomView.setUserSex(UserPreferences.getUserInfo().getSex());
        mLiveRoomView.setUserLevel(UserPreferences.getUserInfo().getConLevel());
        mLiveRoomView.setIsAnchor(true);
        // after setIsAnchor: the anchor's gestures go to the room background
        mLiveRoomView.setBackgroundView(coordinatorLayout);
        UserPreferences.putLiveId(mLiveId);

        // A share opened from the room leaves this screen for the share app; the push goes on.
        openShareObserver = RxBus.get().register("Live_room_open_share", Boolean.class);
        // Share events set isShareOut, which onPause reads to decide whether to pause the
        // streamer.
        openShareObserver.observeOn(AndroidSchedulers.mainThread())
                .subscribe(LivePushActivity$$Lambda$6.lambdaFactory$(this), LivePushActivity$$Lambda$7.lambdaFactory$());
    }

    void _lambda$initLiveRoomView$5(Boolean isOpenShare) {
        isShareOut = isOpenShare;
    }

    static void _lambda$initLiveRoomView$6(Throwable throwable) {
    }

    /**
     * The torch works on the back camera only; the wanted state is applied on the next loop pass.
     */
    private void switchTorch() {
        // Posting defers the toggle to the main looper, and onDestroy drops it if it has not run
        // yet.
        mWeakHandler.post(LivePushActivity$$Lambda$5.lambdaFactory$(this));
    }

    void _lambda$switchTorch$4() {
        // On an unsupported camera neither flag changes, and the host gets a toast.
        if (!mStreamer.isTorchSupported()) {
            showToast("当前摄像头不支持闪光灯");
            return;
        }
        // isFlashOpen follows the wanted state only when the toggle succeeds.
        if (mStreamer.toggleTorch(isFlashWanted)) {
            isFlashOpen = isFlashWanted;
        }
    }

    @Override
    public void onStatus(int what, int arg1, int arg2, String msg) {
        Log.d(TAG, "streamer status " + what + " " + msg);
        switch (what) {
            case STATUS_INIT_DONE:
                // A repeated 1000 does not start a second push while one is live.
                if (!isStreaming) {
                    mStreamer.startStream();
                }
                break;
            case STATUS_STREAM_OPENED:
                isStreaming = true;
                // The open time goes to the room view before the server notice is sent.
                mLiveRoomView.setStartStreamTimeStamp(System.currentTimeMillis());
                postNewLiveNotify2Server();
                break;
            default:
                // negative codes are errors; the streamer has already stopped the push
                if (what < 0) {
                    isStreaming = false;
                    showToast("推流失败（" + what + "）");
                }
                break;
        }
    }

    /**
     * 通知服务器开播，服务器给粉丝发开播提醒
     */
    private void postNewLiveNotify2Server() {
        Map<String, String> params = new HashMap<>();
        // The token and live id are posted; the reply and any failure are only logged, and nothing
        // is retried.
        params.put("token", UserPreferences.getToken());
        params.put("liveId", mLiveId);
        ApiClient.postNewLiveNotify(this, params, NetConfig.URL_START_LIVE_NOTIFY)
                .subscribe(LivePushActivity$$Lambda$8.lambdaFactory$(), LivePushActivity$$Lambda$9.lambdaFactory$());
    }

    static void _lambda$postNewLiveNotify2Server$7(BaseEntity baseEntity) {
        Log.d(TAG, "start notify: " + baseEntity.getRet());
    }

    static void _lambda$postNewLiveNotify2Server$8(Throwable throwable) {
        Log.d(TAG, "start notify failed: " + throwable.getMessage());
    }

    private void stopStream() {
        // Guarded so that a second call, such as a stop event followed by onDestroy, does not stop
        // the streamer again.
        if (isStreaming) {
            isStreaming = false;
            mStreamer.stopStream();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        MobclickAgent.onResume(this);
        // Reset on every return, so the next pause pauses the streamer unless a new share event
        // sets it again.
        isShareOut = false;
        mStreamer.onResume();
        mLiveRoomView.setHidden(false);
        mLiveRoomView.setIsOnResume();
        mLiveRoomView.bottomBtnLayout2Show(true);
        // Refreshing here picks up chat messages that came while the listener was off.
        refreshUIWithMessage();
        // The presenter is started on every resume, not only the first.
        mPresenter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // While a share app is in front the streamer keeps running, so viewers still get the push.
        if (!isShareOut) {
            mStreamer.onPause();
        }
        mLiveRoomView.setHidden(true);
        mLiveRoomView.setIsOnPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each channel is unregistered and its field nulled; a null field means there is nothing
        // to unregister.
        if (cameraMenuObserver != null) {
            RxBus.get().unregister("live_camera_menu", cameraMenuObserver);
            cameraMenuObserver = null;
        }
        if (stopStreamObserver != null) {
            RxBus.get().unregister("event_stop_stream", stopStreamObserver);
            stopStreamObserver = null;
        }
        if (openShareObserver != null) {
            RxBus.get().unregister("Live_room_open_share", openShareObserver);
            openShareObserver = null;
        }
        // Pending torch toggles are dropped first, so none runs against the streamer released
        // below.
        mWeakHandler.removeCallbacksAndMessages(null);
        // The push is stopped before the streamer is released.
        stopStream();
        mStreamer.onDestroy();
        mLiveRoomView.destory();
    }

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

    public void refreshUIWithMessage() {
        // Posted to the UI thread because the chat listener also calls this.
        runOnUiThread(LivePushActivity$$Lambda$10.lambdaFactory$(this));
    }

    void _lambda$refreshUIWithMessage$9() {
        // Guards a call made before init has created the room view.
        if (mLiveRoomView != null) {
            mLiveRoomView.refreshUIWithMessage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event is handled, and returning true keeps the default back handling
        // from closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back ends the live like the close button of the room header.
            mLiveRoomView.lrapvFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mLiveRoomView != null) {
            // A touch that reaches the activity dismisses the room's message window.
            mLiveRoomView.dimssMsgWindow();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onLiveFinishListener() {
        // Hidden before finish so the room overlay is not shown during the exit.
        mLiveRoomView.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void setActIcon(String url, String imageUri, String title) {
        // Presenter results are forwarded unchanged to the room view.
        mLiveRoomView.setActIcon(url, imageUri, title);
    }

    @Override
    public void setUserInfo(UserRemoteInfoEntity userInfo) {
        mLiveRoomView.setUserInfo(userInfo);
        // Both the entity and its msg must be non-empty; the room view's setUserInfo has already
        // run either way.
        if (!CheckUtil.isEmpty(userInfo) && !CheckUtil.isEmpty(userInfo.getMsg())) {
            // the anchor's own level icon; an empty sex counts as 2, an empty coinOut as 0
            String sex = userInfo.getMsg().getSex();
            String coinOut = userInfo.getMsg().getCoinOut();
            // coinOut may carry a fraction and is truncated: "1520.7" parses to 1520.7 and the
            // cast gives 1520.
            mLiveRoomView.setAnchorLevelIconFromHost(userInfo.getMsg().getOauth(),
                    TextUtils.isEmpty(coinOut) ? 0 : (int) Double.parseDouble(coinOut),
                    TextUtils.isEmpty(sex) ? 2 : Integer.parseInt(sex));
        }
    }

    @Override
    public void setCoinOut(String coin) {
        mLiveRoomView.setCoinOut(coin);
    }

    @Override
    public void setUserAuth(AuthenticateInfoEntity.AuthenticateInfo authInfo) {
        mLiveRoomView.setUserAuth(authInfo);
    }

    @Override
    public void setUserLevelConfig(UserLevelConfigEntity levelConfig) {
        mLiveRoomView.setUserLevelConfig(levelConfig);
    }

    @Override
    public void setPresenter(LivePushConrtract.LivePushPresenter presenter) {
        mPresenter = presenter;
    }
}
