/*
 * Hosts the app's main tabbed screen, where a bottom menu picks among fragments supplied by
 * HomeTabManager and this activity shows and hides them in one container. init starts location,
 * update checks, chat login and the RxBus subscriptions, and creates a WeakHandler that receives
 * live-socket messages. data() then adds the first fragment and attaches that handler to the
 * LiveRoomSocket singleton, so it relies on the fragment manager and handler that init creates.
 * dispatchTouchEvent watches vertical drags to slide the bottom bar out and back and to drive
 * header scrolling in the home and activity tabs; the drag distances and visibility flag are
 * fields shared across one gesture. onDestroy unregisters the bus streams, detaches and closes the
 * socket and clears the handler.
 */
package com.renrivio.caviar.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.AppUpdateContract;
import com.renrivio.caviar.model.entity.AppUpdateEntity;
import com.renrivio.caviar.model.entity.live.status.SocketItemsEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSLoginFailedEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSLoginSuccEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSSystemMessageEntity;
import com.renrivio.caviar.model.entity.live.ws.receive.WSUserStopEntity;
import com.renrivio.caviar.presenter.person.AppUpdatePresenter;
import com.renrivio.caviar.util.File.ConfigManager;
import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.util.ListHolder;
import com.renrivio.caviar.util.LocationService;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.GiftManager;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cache.UtilPreferences;
import com.renrivio.caviar.util.chat.EMChatHelper;
import com.renrivio.caviar.util.manager.ActivityManager;
import com.renrivio.caviar.util.manager.HomeTabManager;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.HttpManager;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.MyLoggerUtil;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.view.fragment.DynamicFragment;
import com.renrivio.caviar.view.fragment.MainFragment;
import com.renrivio.caviar.view.fragment.PersonalFragment;
import com.renrivio.caviar.view.fragment.SceneFragment;
import com.renrivio.caviar.widget.BottomMenu;
import com.renrivio.caviar.widget.LoadingDialog;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;
import com.renrivio.caviar.widget.live.SocketEntity;
import com.renrivio.caviar.widget.live.socket.LiveRoomSocket;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Receives Baidu location callbacks through onReceiveLocation and app-update results through
 * updateStatus and noUpdate, using the presenter built in checkForUpdate.
 */
public class MainPageActivity extends BaseActivity
        implements BDLocationListener, AppUpdateContract.View {

    private static final String LOG_TAG = "MainPageActivity";
    @ViewInject(R.id.home_container)
    private FrameLayout mHomeContainer;
    @ViewInject(R.id.bm_main_menu)
    private BottomMenu mBottomMenu;
    @ViewInject(R.id.rl_bottom_view)
    private RelativeLayout mBottomView;

    private FragmentManager mFragmentManager;
    private Fragment mContentFragment;
    /**
     * View id of the selected bottom menu item. It is also the key passed to
     * HomeTabManager.getFragmentByIndex, and dispatchTouchEvent compares it with bottom_home and
     * bottom_activity to decide which fragment gets header scroll calls.
     */
    private int mCurrentCheckId;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * is always more than 2000 ms after it.
     */
    private long exitTime;
    /**
     * Time of the last tap on the home tab. Tapping any other tab resets it to 0, so only two taps
     * on the same tab in a row can count as a double tap.
     */
    private long mClickHomeTabTime;
    private long mClickDynamicTabTime;
    private LocationService mLocationService;
    private static Boolean isExit = false;
    /**
     * Carries live-socket messages to the main looper: arg1 holds the message type and obj the
     * JSON payload, which socketHandler parses. Every message must carry a non-null obj, because
     * toString is called on it.
     */
    private WeakHandler socketMsgHandler;
    private LiveRoomSocket mLiveRoomSocket;
    private WSLoginSuccEntity loingSuccEntity;
    /**
     * Set by updateStatus from the presenter's version check.
     */
    private AppUpdateEntity appUpdateEntity;
    private AppUpdatePresenter updatePresenter;
    private LoadingDialog mLoadingDialog;
    /**
     * Bus streams registered in init. They are kept so onDestroy can unregister each one under the
     * same key it was registered with.
     */
    private Observable<Object> mustUpdate;
    private Observable<Integer> mUpObservable;
    private Observable<Integer> mHeadViewHeightObservable;
    private Observable<Object> gotoPageObservable;
    private Observable<Boolean> mIsHasNewPushObservable;
    private Observable<Boolean> mGetGiftObservable;

    /**
     * Start point of the current touch gesture, recorded on ACTION_DOWN and reset to 0 on
     * ACTION_UP.
     */
    private float mStartPosX;
    private float mStartPosY;
    /**
     * Signed vertical drag for the bottom bar, where positive means the finger moved down. It is
     * clamped to plus or minus bottomViewHight and cleared on ACTION_UP.
     */
    private float mBottomViewTouchDistance = 0;
    /**
     * Signed vertical drag for the fragment header, clamped to plus or minus mHeadViewHeight. It
     * is updated only while the home or activity tab is selected.
     */
    private float mHeadViewTouchDistance = 0;
    /**
     * True while the bottom bar is fully shown. onScrollEvent only moves the bar away from this
     * state, and goBackPosition or a drag of full bar height flips it.
     */
    private boolean mBottomVisible = true;
    /**
     * Enables the drag handling in dispatchTouchEvent. click sets it true for the home and
     * activity tabs and false for the scene and personal tabs.
     */
    private boolean canScrollHeadBottomView = true;
    @ViewInject(R.id.rl_background)
    private RelativeLayout mBackground;
    /**
     * Header height posted by a fragment on "fragment_head_view_height". It stays 0 until one is
     * received, which caps the header drag at 0.
     */
    private int mHeadViewHeight = 0;
    /**
     * Natural height of the bottom bar, measured in init. It is the full slide distance and,
     * halved, the snap threshold.
     */
    private int bottomViewHight;
    private int topViewHight;
    /**
     * 60 dp converted to pixels in init.
     */
    private int bottomHeight;



    @Override
    public int layoutID() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        // The location service comes from the application. This activity registers as listener
        // before start, so the first fix reaches onReceiveLocation, which stops the service again.
        mLocationService = Appli.getContext().getLocationService();
        //注册监听
        mLocationService.registerListener(this);
        mLocationService.start();

        mLoadingDialog = LoadingDialog.getLoadingDialog(this, getContext()
                .getString(R.string.please_waiting_monent), false, false);

        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateOnlyWifi(true); // 当且仅当wifi网络下自动
        // 设置推送
        Utils.regPushAlias(this);

        // Built on the main looper so socketHandler runs on the UI thread, whichever thread the
        // socket posts from. Returning false lets the message go on to normal handling.
        socketMsgHandler = new WeakHandler(getMainLooper(), msg -> {
            socketHandler(msg.arg1, msg.obj.toString());
            return false;
        });

        // The home tab is selected first, and data() uses this id to pick the fragment it adds.
        mCurrentCheckId = R.id.bottom_home;
        mFragmentManager = getSupportFragmentManager();

        // Menu clicks come back to onClick, which forwards the view id to click.
        mBottomMenu.setMenuClickListener(this);
        mBottomMenu.checked(mCurrentCheckId);

        bottomHeight = Utils.convertDipOrPx(this.mActivity,60);

        // Each register call returns an Observable bound to its key string. Posts on that key from
        // other classes arrive here until onDestroy unregisters them.
        mustUpdate = RxBus.get().register("mainpage_must_update", Object.class);
        mUpObservable = RxBus.get().register("mainpage_to_scroll", Integer.class);
        mHeadViewHeightObservable = RxBus.get().register("fragment_head_view_height", Integer.class);
        gotoPageObservable = RxBus.get().register("goto_main_page", Object.class);
        mIsHasNewPushObservable = RxBus.get().register("is_has_new_msg_push_main", Boolean.class);
        mGetGiftObservable = RxBus.get().register("get_gift_list_succ", Boolean.class);

        // The posted Boolean is ignored; any post only makes the gift manager check its update
        // status. Errors are swallowed.
        mGetGiftObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(isScrollUp -> {
                    GiftManager.getInstance().checkGiftUpdateStatus();
                }, error -> {
                });


        // The payload must be an Integer tab id, or the cast throws. The tab's current fragment is
        // removed and the tab manager is cleared before click switches to that id, so click looks
        // the fragment up again after the clear.
        gotoPageObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(object -> {
            int ids = (int) object;

            removeFragment(HomeTabManager.getInstance().getFragmentByIndex(ids));

            click(ids);

        }, error -> {

        });

        // Shows or hides the unread-message dot on the bottom menu from the posted flag. No error
        // handler is given here.
        mIsHasNewPushObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(isHas -> {
                    if (isHas) {
                        mBottomMenu.setMsgVisable(View.VISIBLE);

                    } else {
                        mBottomMenu.setMsgVisable(View.GONE);
                    }

                });

        // Any post forces a shutdown: all activities are finished, the service and pending
        // requests are stopped, the tab manager is cleared, and this activity finishes.
        mustUpdate.observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            ActivityManager.getInstance().finishAllActivity();
            Utils.stopService(this);
            HttpManager.getInstance(this).stopAllRequest();
            HomeTabManager.getInstance().destory();
            finish();
        }, error -> {

        });

        // Stores the header height that dispatchTouchEvent uses to clamp and snap header drags.
        mHeadViewHeightObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            mHeadViewHeight = s;
        }, error -> {

        });

        UserPreferences.reportAddr();

        // Chat login is attempted only when not already logged in and both a user id and a stored
        // chat password exist. Otherwise nothing is done here.
        if (!EMChatHelper.getInstance().isLogined()) {
            String pwd = UserPreferences.getEMPwd();
            String userId = UserPreferences.getUserInfo().getId();
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(pwd)) {
                EMChatHelper.getInstance().login(userId, pwd);
            }
        }

        checkForUpdate();

        // A type-3 socket entity wraps the cached socket status and is sent through
        // updateAnchorStatus. Nothing is sent when no status is cached.
        SocketEntity entity = new SocketEntity<>();
        entity.setType(3);
        SocketItemsEntity items = UtilPreferences.getSocketStatus();
        if (items != null) {
            entity.setMsg(items);
            updateAnchorStatus(new Gson().toJson(entity));
        }

        // UNSPECIFIED specs with size 0 let the bar report its natural height before any layout
        // pass, so bottomViewHight is known before the first touch.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mBottomView.measure(w, h);
        mBottomView.measure(w, h);
        bottomViewHight = mBottomView.getMeasuredHeight();
        MyLoggerUtil.gshLog().d("bottomViewHight===>"+bottomViewHight);
        //上传个推ID
        if (!CheckUtil.isEmpty(UserPreferences.getClientId())) {
            postGeTuiId(UserPreferences.getClientId());
        }

    }

    /**
     * Posts the token and the push client id. A response where isOk is true is logged, and
     * failures are ignored.
     */
    private void postGeTuiId(String clientid) {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("push", clientid);
        ApiClient.postGeTuiId(this, param, NetConfig.Login.POST_GETUI_ID).subscribe(baseEntity -> {
                    if (baseEntity.isOk()) {
                        MyLoggerUtil.gshLog().d("上传个推ID成功");
                    }
                }, throwable -> {
                }
        );

    }

    /**
     * The cached socket status is cleared after an ok response and also after an error. Only a
     * response that arrives but is not ok keeps the cache, so the next init sends it again.
     */
    public void updateAnchorStatus(String msg) {
        Log.d("huxiubo", "=========updateAnchorStatus: " + msg);
        ApiClient.updateAnchorStatus(Appli.getContext(), msg,
                NetConfig.Live.URL_ANCHOR_STATUX_UPDATE)
                .subscribe(userInfoEntity -> {
                    if (userInfoEntity.isOk()) {
                        UtilPreferences.clearCacheSocketInfo();
                    }
                }, error -> {
                    UtilPreferences.clearCacheSocketInfo();
                });
    }

    /**
     * A new presenter is built on every call. Its answer comes back through updateStatus or
     * noUpdate.
     */
    public void checkForUpdate() {
        updatePresenter = new AppUpdatePresenter(this, this);
        updatePresenter.checkForNewVersion(0);
        updatePresenter.initShuMeng();
    }

    @Override
    public void setPresenter(AppUpdateContract.Presenter presenter) {

    }

    /**
     * Dispatches on the message type in arg1 and parses the JSON string into the entity class for
     * that type. Unlisted types are ignored.
     */
    private void socketHandler(int type, String entity) {
        switch (type) {
            // Type -1 fetches the socket singleton and reopens the connection when one is
            // returned.
            case -1:
                mLiveRoomSocket = LiveRoomSocket.getInstance(this);
                if (mLiveRoomSocket != null) {
                    mLiveRoomSocket.openWebSocket();
                }
                break;
            // Type 2 shows the failure reason, opens LoginActivity and finishes this screen.
            case 2:
                WSLoginFailedEntity loingFaield = new Gson().fromJson(entity, WSLoginFailedEntity.class);
                showToast(loingFaield.getMsg().reason());

                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);

                finish();

                break;
            // Type 3 is parsed, but nothing is done with the result.
            case 3:
                WSLoginSuccEntity entity1 = new Gson().fromJson(entity, WSLoginSuccEntity.class);

                break;
            // Type 15 is handled only when the inner message type is 3. Its txt field is itself
            // JSON and is parsed into getNumber for the unread moment count.
            case 15:
                WSSystemMessageEntity sysMsgEntity = new Gson().fromJson(entity, WSSystemMessageEntity.class);
                DynamicFragment dynamicFragment = HomeTabManager.getInstance().getActivityFragment();
                if (sysMsgEntity.getMsg().getType() == 3) {
                    // The menu badge is set only while the menu's checked() returns false. The
                    // dynamic fragment, if it exists, receives the same count either way.
                    if (!mBottomMenu.checked()) {
                        mBottomMenu.setDynamicNumber(new Gson().fromJson(sysMsgEntity
                                .getMsg().getTxt(), getNumber.class).getMomUnreadCount());
                    }
                    if (dynamicFragment != null) {
                        dynamicFragment.setNoOpenMessage(new Gson().fromJson(sysMsgEntity
                                .getMsg().getTxt(), getNumber.class).getMomUnreadCount());
                    }
                }
                break;

            // Type 17 detaches the handler and closes the socket first, then shows the reason in a
            // dialog. The dialog cannot be cancelled with back or an outside touch.
            case 17:
                mLiveRoomSocket.setMainPageSocketHandler(null);
                mLiveRoomSocket.closeChat();
                mLiveRoomSocket = null;
                WSUserStopEntity userStopEntity = new Gson().fromJson(entity, WSUserStopEntity.class);
                String stopUserReason = userStopEntity.getMsg().getReason();
                final SimpleDialogAlert stopStreamDialog = new SimpleDialogAlert(this);
                stopStreamDialog.setContent(stopUserReason);
                stopStreamDialog.setRighButtonVisible();
                stopStreamDialog.setBtnLeftText("确定");
                stopStreamDialog.setBtnRightText("确定");
                stopStreamDialog.setCanceledOnTouchOutside(false);
                stopStreamDialog.setCancelable(false);
                stopStreamDialog.show();
                stopStreamDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
                // Only the right button acts, opening LoginActivity; the left button's listener
                // does nothing.
                stopStreamDialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(MainPageActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                break;

            // Type 24 is re-posted on the bus as "kickout_event" with the value 1, for whichever
            // subscriber handles it.
            case 24:
                RxBus.get().post("kickout_event", 1);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the update entity the presenter found.
     */
    @Override
    public void updateStatus(AppUpdateEntity appUpdateEntity) {
        this.appUpdateEntity = appUpdateEntity;
    }

    @Override
    public void noUpdate() {

    }

    @Override
    public void data() {
        super.data();
        // On first run the fragment for mCurrentCheckId is not yet added, so it goes into
        // home_container. commitAllowingStateLoss lets the commit proceed even after state has
        // been saved.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        mContentFragment = HomeTabManager.getInstance().getFragmentByIndex(mCurrentCheckId);
        if (mContentFragment.isAdded()) {
            transaction.show(mContentFragment);
        } else {
            transaction.add(R.id.home_container, mContentFragment);
            transaction.commitAllowingStateLoss();
        }
        // The handler is attached before openWebSocket so messages from the new connection reach
        // socketHandler. initStatusInfo runs only when the socket reports no connection.
        mLiveRoomSocket = LiveRoomSocket.getInstance(this);
        if (mLiveRoomSocket != null) {
            mLiveRoomSocket.setMainPageSocketHandler(socketMsgHandler);
            if (!mLiveRoomSocket.isConnection()) {
                mLiveRoomSocket.initStatusInfo();
            }
            mLiveRoomSocket.openWebSocket();
        }
        
        GiftManager.getInstance();
    }

    @Override
    public void onClick(View v) {
        click(v.getId());
    }

    /**
     * Maps a tab id to flags, a double-tap check and a fragment switch. For example, taps on home
     * at t=1000 and t=1300 differ by 300 ms, which is under 500, so "scroll_home_recycler_top" is
     * posted. A tap on another tab in between resets the time to 0 and prevents this.
     */
    private void click(int clickId) {

        if (clickId == R.id.bottom_activity) {
            canScrollHeadBottomView = true;
            mBottomMenu.setDynamicNumber(-1);

            if (System.currentTimeMillis() - mClickDynamicTabTime < 500) {
                RxBus.get().post("scroll_dynamic_recycler_top", true);
            }
            mClickDynamicTabTime = System.currentTimeMillis();

        } else {
            mClickDynamicTabTime = 0;
        }

        if (clickId == R.id.bottom_home) {
            canScrollHeadBottomView = true;
            if (System.currentTimeMillis() - mClickHomeTabTime < 500) {
                RxBus.get().post("scroll_home_recycler_top", true);
            }
            mClickHomeTabTime = System.currentTimeMillis();
        } else {
            mClickHomeTabTime = 0;
        }

        // The scene and personal tabs turn the drag handling off, so the bar and header stay where
        // they are on those tabs.
        if (clickId == R.id.bottom_scene) {
            canScrollHeadBottomView = false;
        }

        if (clickId == R.id.bottom_personal) {
            canScrollHeadBottomView = false;
        }

        // The menu is checked before the switch, and mCurrentCheckId is updated last, so
        // switchFragment still sees the old mContentFragment.
        mBottomMenu.checked(clickId);
        switchFragment(HomeTabManager.getInstance().getFragmentByIndex(clickId));
        mCurrentCheckId = clickId;
    }



    /**
     * Clears the tab manager and then removes the given fragment with the fade animation. A null
     * fragment does nothing.
     */
    private void removeFragment(Fragment fragment) {

        if (fragment != null) {
            HomeTabManager.getInstance().destory();
            FragmentTransaction transaction = mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
            transaction.remove(fragment).commitAllowingStateLoss();

        }
    }

    /**
     * Hides the current fragment and adds or shows the target in one faded transaction. Switching
     * to the fragment already shown does nothing.
     */
    private void switchFragment(Fragment to) {
        if (mContentFragment != to) {

            FragmentTransaction transaction = mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);

            if (!to.isAdded()) {
                transaction.hide(mContentFragment)
                        .add(R.id.home_container, to)
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(mContentFragment).show(to).commitAllowingStateLoss();
            }

            operationOnFragmentChange();

            // Recorded after the commit, so the next switch hides this fragment.
            mContentFragment = to;
        }

    }

    private void operationOnFragmentChange() {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is detached before closeChat so no further socket message is routed to this
        // destroyed activity.
        if (mLiveRoomSocket != null) {
            mLiveRoomSocket.setMainPageSocketHandler(null);
            mLiveRoomSocket.closeChat();
            mLiveRoomSocket = null;
        }

        if (mUpObservable != null) {
            RxBus.get().unregister("mainpage_to_scroll", mUpObservable);
            mUpObservable = null;
        }

        if (mustUpdate != null) {
            RxBus.get().unregister("mainpage_must_update", mustUpdate);
            mustUpdate = null;
        }
        if (gotoPageObservable != null) {
            RxBus.get().unregister("goto_main_page", gotoPageObservable);
            gotoPageObservable = null;
        }

        if (mIsHasNewPushObservable != null) {
            RxBus.get().unregister("is_has_new_msg_push_main", mIsHasNewPushObservable);
            mIsHasNewPushObservable = null;
        }

        if (mGetGiftObservable != null) {
            RxBus.get().unregister("get_gift_list_succ", mGetGiftObservable);
            mGetGiftObservable = null;
        }
        if (mHeadViewHeightObservable != null) {
            RxBus.get().unregister("fragment_head_view_height", mHeadViewHeightObservable);
            mHeadViewHeightObservable = null;
        }
        if (gotoPageObservable != null) {
            RxBus.get().unregister("fragment_head_view_height", gotoPageObservable);
            gotoPageObservable = null;
        }

        // The location listener is unregistered, and every queued socket message is dropped from
        // the handler before it is cleared.
        mLocationService.unregisterListener(this);
        socketMsgHandler.removeCallbacksAndMessages(null);
        socketMsgHandler = null;

    }


    /**
     * 在指定view的位置显示
     */
    private void moveToVisible(View view) {
        view.startAnimation(moveToViewLocation());

        // The flag in ListHolder is set when the animation starts, not when it ends.
        ListHolder.INSTANCE.mIsBottomMenuVisable = true;
    }

    /**
     * 设置到底部
     */
    public AnimationSet moveToViewBottom() {
        AnimationSet mHiddenAction;


        // from top to bottom with duration of half a second
        mHiddenAction = new AnimationSet(true);
        // Moves the view from its place down by its own full height, since RELATIVE_TO_SELF 1.0 is
        // one view height, over 500 ms. setFillAfter keeps it at the end position.
        TranslateAnimation hiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        hiddenAction.setDuration(500);
        mHiddenAction.addAnimation(hiddenAction);
        mHiddenAction.setFillAfter(true);


        return mHiddenAction;
    }

    /**
     * 隐藏当前的view
     */
    private void moveToGone(View view) {
        view.startAnimation(moveToViewBottom());

        ListHolder.INSTANCE.mIsBottomMenuVisable = false;
    }

    /**
     * 设置到view的位置
     */
    public AnimationSet moveToViewLocation() {
        AnimationSet mShowAction;

            mShowAction = new AnimationSet(true);
            // The reverse of moveToViewBottom: the view starts one height below its place and
            // slides back up over 500 ms.
            TranslateAnimation showAction = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            showAction.setDuration(500);
            mShowAction.addAnimation(showAction);
            mShowAction.setFillAfter(true);
        return mShowAction;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unread dots are refreshed on every resume, because chat messages that arrive while
        // paused reach no listener.
        refreshUIWithMessage();

        // The analytics page start here is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getContext().getString(R.string.main_page_activity_text));
        MobclickAgent.onResume(this);

        // The chat listener is active only between onResume and onPause, where it is removed
        // again.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isLiveComeFromNotify(intent);
    }

    private void isLiveComeFromNotify(Intent intent) {

    }

    /**
     * Directory sizes are read on a new thread, and deletion then runs on the UI thread when the
     * summed sizes reach 100. Exceptions thrown while deleting are printed and not rethrown.
     */
    private void autoClearCache() {
        new Thread(() -> {
            double fileSize = Utils.getDirSize(new File(Utils.getExternalStorageDirectory() + "/qsyy"));
            double cacheApkSize = Utils.getDirSize(new File(ConfigManager.getCachePath(mActivity, 256)));
            double cachePicSize = Utils.getDirSize(new File(ConfigManager.getCachePath(mActivity, 1024)));
            double cacheVideoSize = Utils.getDirSize(new File(ConfigManager.getCachePath(mActivity, 768)));
            double cacheVoiceSize = Utils.getDirSize(new File(ConfigManager.getCachePath(mActivity, 512)));
            runOnUiThread(() -> {
                if ((fileSize + cacheApkSize + cachePicSize + cacheVideoSize + cacheVoiceSize) >= 100) {
                    Utils.delAllCache();
                    try {
                        FileUtils.delete(new File(ConfigManager.getCachePath(mActivity, 512)));
                        FileUtils.delete(new File(ConfigManager.getCachePath(mActivity, 768)));
                        FileUtils.delete(new File(ConfigManager.getCachePath(mActivity, 256)));
                        FileUtils.delete(new File(ConfigManager.getCachePath(mActivity, 1024)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getContext().getString(R.string.main_page_activity_text));
        MobclickAgent.onPause(this);

        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * 环信消息的监听
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // 收到消息
            refreshUIWithMessage();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // 收到透传消息
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            // 收到已读回执
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            // 收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            // 消息状态变动
        }
    };
    /**
     * The first back key press shows the exit toast and records the time. A second press within 2000 ms
     * closes the socket and the service, cancels requests, clears tabs and exits the app. For
     * example, presses at t and t+1500 exit, while a press at t+2500 only shows the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key gets the double-press exit logic; other keys go straight to the
        // default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if ((System.currentTimeMillis() - exitTime) > 2000) { // System.currentTimeMillis()无论何时调用，肯定大于2000
            Toast.makeText(this, getString(R.string.main_exit_toast),
                    Toast.LENGTH_LONG).show();
            // 如果两次按下的时间差大于2秒，则不退出
            exitTime = System.currentTimeMillis();// 更新exitTime
            return super.onKeyDown(keyCode, event);
        } else {

            if (mLiveRoomSocket != null) {
                mLiveRoomSocket.closeChat();
                mLiveRoomSocket = null;
            }
            finish();
            Utils.stopService(this);
            HttpManager.getInstance(this).stopAllRequest();
            HomeTabManager.getInstance().destory();
            ActivityManager.getInstance().appExit();
            return true;
        }
    }

    /**
     * A null location or one typed as a server error stores nothing. Zero coordinates and empty
     * address or city strings are skipped, so a partial fix keeps earlier stored values.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && location.getLocType() != BDLocation.TypeServerError) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String city = location.getCity();
            String addrStr = location.getAddrStr();
            if (latitude != 0) {
                UserPreferences.putLatitude(String.valueOf(latitude));
            }
            if (longitude != 0) {
                UserPreferences.puLontitude(String.valueOf(longitude));
            }
            if (!TextUtils.isEmpty(addrStr)) {
                UserPreferences.putAddr(addrStr);
            }
            if (!TextUtils.isEmpty(city)) {
                UserPreferences.putPosition(city);
            }
        }
        // The service is stopped after the first callback in every case, so location is taken once
        // per init.
        if (mLocationService != null) {
            mLocationService.stop();
        }
    }

    /**
     * The menu badge changes only when the server count is above 0; a count of 0 leaves the
     * current badge as it is. Errors are ignored.
     */
    private void reqUnReadDynamicMsg() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", UserPreferences.getToken());
        ApiClient.reqUnReadDynamicMsg(getContext(), paramsMap,
                NetConfig.Dynamic.URL_UNREAD_MSG)
                .subscribe(dynamicMsgEntity -> {
                            int msgCount = dynamicMsgEntity.getMsg().getCount();
                            if (msgCount > 0 && mBottomMenu != null) {
                                mBottomMenu.setDynamicNumber(msgCount);
                            }
                        },
                        throwable -> {
                        });
    }

    /**
     * 刷新各页面的未读消息红点
     */
    private void refreshUIWithMessage() {
        // Posted to the UI thread so the chat SDK callback can call it. Each tab fragment is
        // refreshed only if the tab manager returns one.
        runOnUiThread(() -> {
            MainFragment fragment = HomeTabManager.getInstance().getLiveFragment();
            SceneFragment sceneFragment = HomeTabManager.getInstance().getSceneFragment();
            DynamicFragment dynamicFragment = HomeTabManager.getInstance().getActivityFragment();
            PersonalFragment personalFragment = HomeTabManager.getInstance().getPersonalFragment();
            if (fragment != null) {
                fragment.refreshUnreadMsgRedDot();
            }
            if (sceneFragment != null) {
                sceneFragment.refreshUnreadMsgRedDot();
            }
            if (dynamicFragment != null) {
                dynamicFragment.refreshUnreadMsgRedDot();
            }
            if (personalFragment != null) {
                personalFragment.refreshUnreadMsgRedDot();
            }
        });
    }

    /**
     * On ACTION_MOVE the vertical drag from the down point is clamped and forwarded on each event,
     * moving the bar and the current tab's header with the finger. On ACTION_UP both snap to fully
     * shown or fully hidden. super is always called, so child views still receive every event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(canScrollHeadBottomView) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStartPosX = ev.getX();
                    mStartPosY = ev.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    // The header snaps in the drag direction when it was dragged at least half the
                    // bar height and no more than the header height. For example, with a bar of
                    // 150 and a header of 300, a drag of -100 passes 75 and sends "scrollUp","up"
                    // to the fragment.
                    if (Math.abs(mHeadViewTouchDistance) >= bottomViewHight / 2 && Math.abs(mHeadViewTouchDistance) <= mHeadViewHeight){
                        if(mHeadViewTouchDistance<0){
                            if(mCurrentCheckId == R.id.bottom_home){
                                HomeTabManager.getInstance().getLiveFragment().goBackPosition(mHeadViewTouchDistance, "scrollUp", "up");

                            }else if(mCurrentCheckId == R.id.bottom_activity){
                                HomeTabManager.getInstance().getActivityFragment().goBackPosition(mHeadViewTouchDistance, "scrollUp", "up");
                            }

                        }else {
                            if(mCurrentCheckId == R.id.bottom_home){
                                HomeTabManager.getInstance().getLiveFragment().goBackPosition(mHeadViewTouchDistance, "scrollDown", "down");

                            }else if(mCurrentCheckId == R.id.bottom_activity){
                                HomeTabManager.getInstance().getActivityFragment().goBackPosition(mHeadViewTouchDistance, "scrollDown", "down");
                            }
                        }
                    }else if(Math.abs(mHeadViewTouchDistance) < bottomViewHight / 2 && Math.abs(mHeadViewTouchDistance) > 0){
                        if(mHeadViewTouchDistance>0){
                            if(mCurrentCheckId == R.id.bottom_home){
                                HomeTabManager.getInstance().getLiveFragment().goBackPosition(mHeadViewTouchDistance, "scrollDown", "up");

                            }else if(mCurrentCheckId == R.id.bottom_activity){
                                HomeTabManager.getInstance().getActivityFragment().goBackPosition(mHeadViewTouchDistance, "scrollDown", "up");
                            }

                        }else {
                            if(mCurrentCheckId == R.id.bottom_home){
                                HomeTabManager.getInstance().getLiveFragment().goBackPosition(mHeadViewTouchDistance, "scrollUp", "down");

                            }else if(mCurrentCheckId == R.id.bottom_activity){
                                HomeTabManager.getInstance().getActivityFragment().goBackPosition(mHeadViewTouchDistance, "scrollUp", "down");
                            }
                        }
                    }


                    // With a bar of 150, a drag of -100 is at least 75, so it calls scrollUp/down
                    // and the bar ends hidden. A drag of -40 is short, so it calls scrollUp/up and
                    // the bar returns to shown. Downward drags mirror this.
                    if (Math.abs(mBottomViewTouchDistance) >= bottomViewHight / 2 && Math.abs(mBottomViewTouchDistance) <= bottomViewHight){
                        if (mBottomViewTouchDistance < 0) {
                            goBackPosition(mBottomViewTouchDistance, "scrollUp", "down");
                        } else {
                            goBackPosition(mBottomViewTouchDistance, "scrollDown", "up");
                        }
                    }else if (Math.abs(mBottomViewTouchDistance) < bottomViewHight / 2 && Math.abs(mBottomViewTouchDistance) > 0){
                        if (mBottomViewTouchDistance > 0) {
                            goBackPosition(mBottomViewTouchDistance, "scrollDown", "down");
                        } else {
                            goBackPosition(mBottomViewTouchDistance, "scrollUp", "up");
                        }
                    }

                    // Cleared so the next gesture starts from zero and a tap with no movement
                    // triggers no snapping.
                    mHeadViewTouchDistance = 0;
                    mBottomViewTouchDistance = 0;
                    mStartPosX = 0;
                    mStartPosY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    MyLoggerUtil.gshLog().d("Math.abs(event.getY()-mStartPosY)===>"+Math.abs(ev.getY()-mStartPosY));
                    MyLoggerUtil.gshLog().d("Math.abs(event.getX() - mStartPosX ===>"+Math.abs(ev.getX() - mStartPosX));
                    // The drag counts only when it is more vertical than horizontal and has
                    // drifted less than 180 px sideways, so horizontal swipes are left alone.
                    if (Math.abs(ev.getY()-mStartPosY) > Math.abs(ev.getX() - mStartPosX) && Math.abs(ev.getX() - mStartPosX) < 180) {
                        if (ev.getY()-mStartPosY > 0) {
                            if(mCurrentCheckId == R.id.bottom_home || mCurrentCheckId == R.id.bottom_activity){
                                // Clamped to the header height: with a header of 300, a drag of
                                // +350 gives 300 and a drag of +120 gives 120.
                                mHeadViewTouchDistance = Math.abs(ev.getY()-mStartPosY) >= mHeadViewHeight ? mHeadViewHeight : ev.getY()-mStartPosY ;
                            }

                            // The same clamp with the bar height, so onScrollEvent never gets more
                            // than a full bar of travel.
                            mBottomViewTouchDistance = Math.abs(ev.getY()-mStartPosY) >= bottomViewHight ? bottomViewHight : ev.getY()-mStartPosY ;

                        } else {
                            if(mCurrentCheckId == R.id.bottom_home || mCurrentCheckId == R.id.bottom_activity){
                                mHeadViewTouchDistance = Math.abs(ev.getY()-mStartPosY) >= mHeadViewHeight ? -mHeadViewHeight : ev.getY()-mStartPosY ;
                            }

                            mBottomViewTouchDistance = Math.abs(ev.getY()-mStartPosY) >= bottomViewHight ? -bottomViewHight : ev.getY()-mStartPosY ;

                        }

                        // At the clamp the fragment gets exactly plus or minus the header height;
                        // otherwise it gets the raw signed distance.
                        if(Math.abs(mHeadViewTouchDistance) >= mHeadViewHeight){
                            if(mHeadViewTouchDistance>0){
                                if(mCurrentCheckId == R.id.bottom_home){
                                    HomeTabManager.getInstance().getLiveFragment().onScrollEvent(mHeadViewHeight);
                                }else if(mCurrentCheckId == R.id.bottom_activity){
                                    HomeTabManager.getInstance().getActivityFragment().onScrollEvent(mHeadViewHeight);
                                }

                            }else {
                                if(mCurrentCheckId == R.id.bottom_home){
                                    HomeTabManager.getInstance().getLiveFragment().onScrollEvent(-mHeadViewHeight);
                                }else if(mCurrentCheckId == R.id.bottom_activity){
                                    HomeTabManager.getInstance().getActivityFragment().onScrollEvent(-mHeadViewHeight);
                                }

                            }

                        }else {
                            if(mCurrentCheckId == R.id.bottom_home){
                                HomeTabManager.getInstance().getLiveFragment().onScrollEvent(mHeadViewTouchDistance);
                            }else if(mCurrentCheckId == R.id.bottom_activity){
                                HomeTabManager.getInstance().getActivityFragment().onScrollEvent(mHeadViewTouchDistance);
                            }

                        }

                        // The bar gets the clamped distance, and reaching exactly plus or minus
                        // bottomViewHight lets onScrollEvent flip mBottomVisible.
                        if(Math.abs(mBottomViewTouchDistance) >= bottomViewHight){
                            if(mBottomViewTouchDistance>0){
                                onScrollEvent(bottomViewHight);

                            }else {
                                onScrollEvent(-bottomViewHight);
                            }
                        }else {
                            onScrollEvent(mBottomViewTouchDistance);
                        }
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }





    /**
     * A negative distance pulls the bar down only while it is shown, and a positive one brings it
     * back only while it is hidden. With a bar of 150, -60 scrolls to -60, and -150 marks it
     * hidden. From hidden, +60 scrolls to -90, and +150 scrolls to 0 and marks it shown.
     */
    private void onScrollEvent(float distance) {
        MyLoggerUtil.gshLog().d("distance===>"+distance);
        MyLoggerUtil.gshLog().d("mBottomVisible===>"+mBottomVisible);

        if (distance < 0) {
            // 向上滑动
            if (mBottomVisible) {
                // A negative scrollY shifts the bar's content downward, out of its bounds.
                mBottomView.scrollTo(0,(int) distance);
                if (distance == -bottomViewHight) {
                    mBottomVisible = false;

                }
            }
        } else if (distance > 0) {
            // 向下滑动
            if (!mBottomVisible) {
                mBottomView.scrollTo(0, (int) (-bottomViewHight + distance));
                if (distance == bottomViewHight) {
                    mBottomVisible = true;
                }
            }
        }
    }

    /**
     * Sets the bar to its final position when a gesture ends. "up" puts it at 0 and marks it
     * shown; any other value puts it at -bottomViewHight and marks it hidden. Both scrollType
     * values give the same positions, and any other scrollType leaves the bar unchanged.
     */
    private void goBackPosition(float distance, String scrollType, String upOrdown) {

        if (scrollType.equals("scrollUp")) {
            if (upOrdown.equals("up")) {
                mBottomView.scrollTo(0, 0);
                mBottomVisible = true;
            } else {
                mBottomView.scrollTo(0, -bottomViewHight);
                mBottomVisible = false;
            }
        } else if (scrollType.equals("scrollDown")) {
            if (upOrdown.equals("up")) {
                mBottomView.scrollTo(0, 0);
                mBottomVisible = true;
            } else {
                mBottomView.scrollTo(0, -bottomViewHight);
                mBottomVisible = false;
            }
        }
        MyLoggerUtil.gshLog().d("goBackPosition===>mBottomVisible===>"+mBottomVisible);
    }

    /**
     * Gson target for the nested txt JSON of a system message. momUnreadCount stays 0 when the
     * field is absent.
     */
    class getNumber {
        private int momUnreadCount;

        public int getMomUnreadCount() {
            return momUnreadCount;
        }
    }
}
