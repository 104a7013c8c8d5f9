/*
 * Runs the gift panel at the bottom of a live room: it shows the coin balance, pages the gift list
 * into a ViewPager of four-column grids with eight gifts per page and a dot indicator, and sends
 * the selected gift. Picking a grid item copies that gift's id, price and page into shared fields
 * and enables the giving button. The giving button posts the gift id on the RxBus topic
 * "send_gift_observable" after 200 ms. A WSRxSendGiftEntity arriving on "get_actorinfo_observable"
 * sets the room and anchor, then calls sendGifts, which checks and deducts coins, notifies the
 * listener and, for gift type 1, opens a 3-second combo button whose taps keep sending.
 * initObservable must be called to subscribe, and destoryObservable to release the subscriptions
 * and listeners.
 */
package com.renrivio.caviar.widget.live.gift;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.GiftEntity;
import com.renrivio.caviar.model.entity.live.LiveGiftEntity;
import com.renrivio.caviar.model.entity.live.WSRxSendGiftEntity;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.GiftManager;
import com.renrivio.caviar.util.cache.SettingPreference;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.view.activity.person.MyWalletActivity;
import com.renrivio.caviar.view.adapter.live.GiftGridRecyclerAdapter;
import com.renrivio.caviar.view.adapter.live.GiftNumAdapter;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;
import com.renrivio.caviar.widget.live.DividerGridItemDecoration;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements Runnable so the giving button can post this instance through mWeakHandler, and run()
 * then publishes the chosen gift id.
 */
public class GiftBottomView extends RelativeLayout implements Runnable, Constant, View.OnClickListener {

    /**
     * Rebuilt by setGiftData with the same entries as createDataList.
     */
    public List<LiveGiftEntity.Result> dataList;
    /**
     * One grid adapter per page, in page order, so index i is the adapter of page i; getNowPageNo
     * and giftOnPageNum index into it.
     */
    List<GiftGridRecyclerAdapter> list_adapter;
    /**
     * Page of the selected gift, used by sendGifts to clear that page's selection;
     * onGridItemUnSelect sets it to -1.
     */
    int giftOnPageNum;
    /**
     * Runs the 200 ms delayed sends and page-change clears; destoryObservable removes all its
     * pending callbacks.
     */
    WeakHandler mWeakHandler = new WeakHandler();
    private TextView gift_giving;
    private CircleProgressBar circle_progress_bar;
    private TextView tv_send_gift_time;
    private ViewPager gift_viewPager;
    private TextView gift_money_str;
    private LinearLayout gift_recharge;
    private LinearLayout _llDot;
    /**
     * One dot per page; the single disabled dot marks the current page. It is null when there is
     * only one page.
     */
    private ImageView[] dots;
    private Context mContext;
    private GiftNumWindow mGiftNumWindow;
    /**
     * Page count, ceil(gift count / 8), computed in initFootDots.
     */
    private int viewPager_size;
    /**
     * NONE after a grid item is deselected, which makes the giving button show a toast instead of
     * sending; NOMAL after a selection.
     */
    private TYPE type = TYPE.NOMAL;
    private List<RecyclerView> list_Views;
    private GiftGridRecyclerAdapter giftGridRecyclerAdapter;
    /**
     * Coin price of the selected gift. It is checked by isHasMoney and subtracted by consumeMoney.
     * It stays 2 until a default gift is set or a grid item is selected.
     */
    private int mSelectGiftCoin = 2;
    //选中的礼物
    private int mSelect = -1;
    //送礼物数量
    private int giftSendNum = 0;
    private String giftId;
    private String giftName;
    //动画url
    private String animURL;
    private boolean loopSupport;
    private OnGiftGridViewItemClickListener mOnGiftGridViewItemClickListener;
    private Timer delayTimer;
    private TimerTask task;
    private long interval = 3000;
    private boolean canHit = false;
    private boolean durSendGift = false;
    private boolean gift_area_show = false;
    /**
     * Countdown for the combo button, replaced on every send; the old one is cancelled first so
     * only one runs.
     */
    private TimeCount giftTime;
    private RelativeLayout gift_bottom_layout;
    /**
     * Full converted gift list that getGridViewData slices into pages.
     */
    private List<LiveGiftEntity.Result> createDataList;
    private String toUid;
    private String toName;
    private String roomId;
    private ImageView mSendGiftToucherView;
    private RelativeLayout mSendGiftLayout;
    private int caromCount;
    private Observable<WSRxSendGiftEntity> mGetActorInfoObservable;
    /**
     * Groups a combo: built once per sendGifts from the current millis followed by the user id,
     * and reused by every combo tap.
     */
    private String taskId;
    /**
     * Combo counter passed to the listener. sendGifts sends 1, then leaves it at 2, so the first
     * combo tap reports 2 and the next reports 3.
     */
    private int caromSum;
    private Observable<Integer> sendDanmuObservable;
    private boolean mIsFollow = false;
    private boolean isFree;
    /**
     * onTick sets it false and onFinish sets it true; onGridItemSelect reads it to decide whether
     * to hide the combo layout.
     */
    private boolean isContinous = false;
    private int giftPosOnPage;
    private Observable<Boolean> giftFollowObserver;
    private int currentIndex;
    private long firstTime = 0;

    /**
     * Each constructor runs init before listener, because listener attaches handlers to views and
     * to the GiftNumWindow that init creates.
     */
    public GiftBottomView(Context context) {
        super(context);
        mContext = context;
        init();
        listener();
    }

    public GiftBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        listener();
    }

    public GiftBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        listener();
    }

    public void setIsFollow(boolean isFollow) {
        mIsFollow = isFollow;
    }

    /**
     * CountDownTimer.cancel stops the timer without calling onFinish, so the combo layout and
     * button state stay as they are.
     */
    public void setCancalTime() {
        if (giftTime != null) {
            giftTime.cancel();
        }
    }

    /**
     * Updates both the visible balance and the coin stored in UserPreferences; setCoin below only
     * writes the stored value.
     */
    public void setGiftBottomCoin(String coin) {

        gift_money_str.setText(coin);
        UserInfoEntity userInfo = UserPreferences.getUserInfo();
        userInfo.setCoin(coin);
        UserPreferences.putUserInfo(userInfo);
    }

    public void setCoin(String coin) {
        UserInfoEntity userInfo = UserPreferences.getUserInfo();

        userInfo.setCoin(coin);
        UserPreferences.putUserInfo(userInfo);
    }

    public String getCoin() {
        UserInfoEntity userInfo = UserPreferences.getUserInfo();
        String coin = userInfo.getCoin();
        return coin;
    }

    /**
     * Inflates the panel, finds its views and starts the giving button disabled and gray until a
     * gift is selected.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.live_play_gift, this);

        gift_money_str = (TextView) Utils.findViewById(this, R.id.gift_money_str);
        gift_recharge = (LinearLayout) Utils.findViewById(this, R.id.gift_recharge);
        gift_viewPager = (ViewPager) Utils.findViewById(this, R.id.gift_viewPager);//礼物
        _llDot = (LinearLayout) Utils.findViewById(this, R.id.dotLayout);//viewpager底下的点个数，按屏幕设置
        gift_giving = (TextView) Utils.findViewById(this, R.id.gift_giving);//赠送礼物
        gift_bottom_layout = (RelativeLayout) Utils.findViewById(this, R.id.gift_bottom_layout);//最底部控件

        mSendGiftToucherView = (ImageView) Utils.findViewById(this, R.id.send_gift_toucher);
        mSendGiftLayout = (RelativeLayout) Utils.findViewById(this, R.id.rl_send_gift);
        tv_send_gift_time = (TextView) Utils.findViewById(this, R.id.tv_send_gift_time);
        circle_progress_bar = (CircleProgressBar) Utils.findViewById(this, R.id.circle_progress_bar);

        createDataList = new ArrayList<LiveGiftEntity.Result>();

        dataList = new ArrayList<LiveGiftEntity.Result>();

        // The quantity popup is anchored to the giving button.
        mGiftNumWindow = new GiftNumWindow(mContext, gift_giving);

        list_Views = new ArrayList<>();
        list_adapter = new ArrayList<>();
        gift_bottom_layout.setOnClickListener(this);
        gift_giving.setVisibility(VISIBLE);
        gift_giving.setBackgroundResource(R.drawable.btn_shape_info_gray_back);
        gift_giving.setTextColor(getResources().getColor(R.color.white));
        gift_giving.setEnabled(false);
        // Refreshes the stored coin from the server in the background; the balance label is not
        // changed here.
        getUserInfo();

        setGiftNum(0);
        // A combo tap sends one more gift only when the balance covers the price. It deducts the
        // price, reports the current caromSum and then increments it, and restarts the 3-second
        // countdown, so each tap extends the combo window.
        mSendGiftToucherView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHasMoney()) {
                    if (mOnGiftGridViewItemClickListener != null) {
                        consumeMoney();
                        // giftId must hold a numeric id here; sendGifts or the default selection
                        // in setGiftData sets it before this button is shown.
                        mOnGiftGridViewItemClickListener.onGiftItemClick(Integer.parseInt(giftId), 1, caromSum++, taskId);
                    }
                    if (giftTime != null) {
                        giftTime.cancel();
                    }
                    giftTime = new TimeCount(3000, 100);
                    giftTime.start();

                }
            }
        });
        // Returning false leaves the event unconsumed, so the click listener above still fires.
        mSendGiftToucherView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.send_gift_toucher) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                    }
                    if (event.getAction() == MotionEvent.ACTION_POINTER_1_DOWN) {

                    }
                }
                return false;
            }
        });
    }


    /**
     * Subscribes both RxBus topics on the main thread. It must be balanced by destoryObservable,
     * which unregisters them by the same topic names.
     */
    public void initObservable(final Context context) {
        mGetActorInfoObservable = RxBus.get().register("get_actorinfo_observable", WSRxSendGiftEntity.class);
        mGetActorInfoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<WSRxSendGiftEntity>() {
            @Override
            public void call(WSRxSendGiftEntity sendGiftEntity) {
                // The room and recipient are stored before sendGifts runs, because the listener it
                // notifies acts on them.
                roomId = sendGiftEntity.getRoomId();
                toUid = sendGiftEntity.getAnchorId();
                toName = sendGiftEntity.getAnchorName();
                sendGifts(sendGiftEntity.getGiftId());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        sendDanmuObservable = RxBus.get().register("send_danmu_observable", Integer.class);
        sendDanmuObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer num) {
                // Each danmu costs one coin, taken from the balance stored in preferences. A
                // non-numeric balance counts as 0, which gives -1, so nothing is
                // written.
                int momeny;
                String moneyStr = String.valueOf(UserPreferences.getUserInfo().getCoin());
                if (Utils.isNumber(moneyStr)) {
                    momeny = Integer.parseInt(moneyStr);
                } else {
                    momeny = 0;
                }
                int nowCoin = --momeny;
                if (nowCoin >= 0) {
                    gift_money_str.setText(String.valueOf(nowCoin));
                    UserInfoEntity userInfo = UserPreferences.getUserInfo();
                    gift_money_str.setText(nowCoin + "");
                    userInfo.setCoin(String.valueOf(nowCoin));
                    UserPreferences.putUserInfo(userInfo);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Subtracts mSelectGiftCoin from the stored balance and writes the result to the label and to
     * UserPreferences. When the result is zero or less, the recharge dialog is shown before the
     * write. Example: stored "10", price 10 gives 0, so the dialog opens and "0" is saved.
     */
    private void consumeMoney() {

        UserInfoEntity userInfo = UserPreferences.getUserInfo();
        int nowCoin = Integer.valueOf(userInfo.getCoin()) - mSelectGiftCoin;

        Log.d("consumeMoney", "mSelectGiftCoin: " + mSelectGiftCoin);
        Log.d("consumeMoney", "扣钱之前: " + userInfo.getCoin());
        Log.d("consumeMoney", "扣钱之后: " + nowCoin);
        if (nowCoin > 0) {

        } else {
            noMoneyDialog();

        }
        gift_money_str.setText(nowCoin + "");
        userInfo.setCoin(String.valueOf(nowCoin));
        UserPreferences.putUserInfo(userInfo);
    }


    /**
     * 判断是否够钱付钱
     *
     * @return
     */
    public boolean isHasMoney() {
        // An empty stored coin counts as 0. When the balance is short, it cancels any running
        // combo countdown and shows the recharge dialog itself, so callers only need to return.
        // Example: coin 5, price 2 gives true.
        boolean isMoney = false;
        int coin = 0;
        if (!CheckUtil.isEmpty(UserPreferences.getUserInfo().getCoin())) {
            coin = Integer.valueOf(UserPreferences.getUserInfo().getCoin());
        }
        if (coin >= mSelectGiftCoin) {
            isMoney = true;
        } else {
            if (giftTime != null) {
                giftTime.cancel();
            }
            noMoneyDialog();
        }
        return isMoney;
    }


    /**
     * The right button opens MyWalletActivity. FLAG_ACTIVITY_NEW_TASK is needed when mContext is
     * not an Activity.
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


    public void getUserInfo() {
        // Skipped in the layout editor so the preview makes no network or preference calls.
        if (!isInEditMode()) {
            Map<String, String> param = new HashMap<>();
            param.put("token", UserPreferences.getToken());
            ApiClient.getPersonProperty(Appli.getContext(), param, NetConfig.PropertyInfo.URL_PROPERTY_INFO).subscribe(new Action1<UserPropertyEntity>() {
                @Override
                public void call(UserPropertyEntity userPropertyEntity) {
                    String coin = userPropertyEntity.getMsg().getCoin();
                    UserInfoEntity userInfo = UserPreferences.getUserInfo();
                    userInfo.setCoin(userPropertyEntity.getMsg().getCoin());
                    userInfo.setCoin(userPropertyEntity.getMsg().getCoin());

                    UserPreferences.putUserInfo(userInfo);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    }

    /**
     * 这个方法需要放在需要的销毁的地方，要不oberver不能被释放导致内存泄漏
     */
    public void destoryObservable() {
        // giftGridRecyclerAdapter refers to the adapter of the last page built by
        // getViewPagerItem.
        if (!CheckUtil.isEmpty(giftGridRecyclerAdapter)) {
            giftGridRecyclerAdapter.destoryObservable();
        }
        if (mGetActorInfoObservable != null) {
            RxBus.get().unregister("get_actorinfo_observable", mGetActorInfoObservable);
            mGetActorInfoObservable = null;
        }
        if (sendDanmuObservable != null) {
            RxBus.get().unregister("send_danmu_observable", sendDanmuObservable);
            sendDanmuObservable = null;
        }

        gift_bottom_layout.setOnClickListener(null);
        gift_recharge.setOnClickListener(null);
        mWeakHandler.removeCallbacksAndMessages(null);
        gift_giving.setOnClickListener(null);
        gift_viewPager.setOnPageChangeListener(null);
        if (!CheckUtil.isEmpty(list_adapter)) {
            for (int i = 0; i < list_adapter.size(); i++) {
                list_adapter.get(i).setOnGiftGridItemClickListener(null);
            }
            list_adapter.clear();
            list_adapter = null;
        }
    }

    /**
     * Stores the room id and the recipient's id and name.
     */
    public void setGiftViewHeight(View giftView, int height, String roomId, String toUid, String toName) {

        this.roomId = roomId;
        this.toUid = toUid;
        this.toName = toName;
    }

    /**
     * Positional arguments: [0] room id, [1] recipient id, [2] recipient name. Missing trailing
     * arguments keep their current values. Example: setInfo("r1") changes only roomId.
     */
    public void setInfo(String... strings) {
        if (strings.length > 0 && !TextUtils.equals(roomId, strings[0])) {
            roomId = strings[0];
        }
        if (strings.length > 1 && !TextUtils.equals(toUid, strings[1])) {
            toUid = strings[1];
        }
        if (strings.length > 2 && !TextUtils.equals(toName, strings[2])) {
            toName = strings[2];
        }
    }


    /**
     * Rebuilds the whole panel from a new gift list. It replaces the lists, removes the old dots,
     * converts each gift, picks a default selection, then builds the dots and pages. Example: 10
     * gifts give two pages, holding 8 and 2.
     */
    public void setGiftData(ArrayList<GiftEntity.gift> list) {
        getMoney(true);
        list_adapter.clear();
        list_Views.clear();
        createDataList.clear();
        dataList.clear();

        list_adapter = null;
        list_Views = null;
        createDataList = null;
        dataList = null;

        list_adapter = new ArrayList<>();
        list_Views = new ArrayList<>();
        createDataList = new ArrayList<>();
        dataList = new ArrayList<>();

        _llDot.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            LiveGiftEntity.Result lge = new LiveGiftEntity().result;
            lge.id = String.valueOf(list.get(i).getGiftId());
            lge.name = list.get(i).getName();
            lge.giftIconUrl = list.get(i).getImageUrl();
            // The gift's type is stored both as the loopSupport string, which onGridItemSelect
            // compares with "1", and as giftType.
            lge.loopSupport = String.valueOf(list.get(i).getType());
            lge.price = String.valueOf(list.get(i).getCoin());
            lge.isFollow = mIsFollow;
            lge.giftType = list.get(i).getType();
            createDataList.add(lge);
            dataList.add(lge);
        }
        // With more than one gift, the second entry becomes the preselected gift, so its id and
        // price are ready before any grid tap. With one gift or none, the previous selection
        // fields stay.
        if (list.size() > 1) {
            LiveGiftEntity.Result _result = createDataList.get(1);
            animURL = _result.effectFileUrl;
            giftId = _result.id;
            giftName = _result.name;
            giftPosOnPage = 1;
            giftOnPageNum = 1;
            mSelectGiftCoin = Integer.valueOf(_result.price);
            isFree = TextUtils.equals(_result.isFree, "1");
            setGiftNum(1);
        }
        // initFootDots must run first because it computes viewPager_size, which sets how many
        // pages the loop below builds.
        initFootDots();
        for (int i = 0; i < viewPager_size; i++) {
            list_Views.add(getViewPagerItem(i));
        }
        gift_viewPager.setAdapter(new ViewPageAdapter(list_Views));

    }

    /**
     * Ends the combo display: cancels the countdown, hides the combo layout and shows the giving
     * button. When no grid item is selected, it also grays and disables that button.
     */
    public void hiddenGiftGiftTime() {
        if (giftTime != null) {
            giftTime.cancel();
        }
        mSendGiftLayout.setVisibility(GONE);
        gift_giving.setVisibility(VISIBLE);
        if (CheckUtil.isEmpty(getNowPageNo()) || CheckUtil.isEmpty(list_adapter) || list_adapter.get(getNowPageNo()) == null)
            return;
        if (mSelect < 0) {
            gift_giving.setVisibility(VISIBLE);
            gift_giving.setBackgroundResource(R.drawable.btn_shape_info_gray_back);
            gift_giving.setTextColor(getResources().getColor(R.color.white));
            gift_giving.setEnabled(false);
        }

    }


    /**
     * When logged in, shows the money stored in SettingPreference, or "0" when that value is
     * empty.
     */
    public void getMoney(boolean isNeedGet) {

        if (SettingPreference.isLogin(getContext())) {
            String money = SettingPreference.getMoney(getContext());
            if (!TextUtils.isEmpty(money)) {
                gift_money_str.setText(money);
            } else {
                gift_money_str.setText("0");
            }
        }


    }

    /**
     * Sends the first gift of a possible combo. It checks the balance, starts a new taskId with
     * caromSum 1, deducts the price, reports count 1 and carom 1, then raises caromSum to 2 for
     * the combo taps.
     */
    private void sendGifts(final String giftId) {
        if (isHasMoney()) {
            caromSum = 1;
            taskId = String.valueOf(System.currentTimeMillis()) + UserPreferences.getUserInfo().getId();
            if (mOnGiftGridViewItemClickListener != null) {
                consumeMoney();
                mOnGiftGridViewItemClickListener.onGiftItemClick(Integer.parseInt(giftId), 1, 1, taskId);
            }

            if (giftTime != null) {
                giftTime.cancel();
            }
            ++caromSum;

            // Gift type 1 opens the 3-second combo button. Any other type ends at once by clearing
            // the selection on the gift's page and disabling the giving button.
            int giftType = GiftManager.getInstance().getGiftType(Integer.parseInt(giftId));
            if (giftType == 1) {
                mSendGiftLayout.setVisibility(VISIBLE);
                gift_giving.setVisibility(GONE);
                giftTime = new TimeCount(3000, 100);
                giftTime.start();
            } else {
                mSendGiftLayout.setVisibility(GONE);
                gift_giving.setVisibility(VISIBLE);
                // The bounds check guards giftOnPageNum, which can be -1 after a deselect.
                if (giftOnPageNum >= 0 && giftOnPageNum < list_adapter.size()
                        && list_adapter.get(giftOnPageNum) != null) {
                    list_adapter.get(giftOnPageNum).clearSelected();
                    gift_giving.setBackgroundResource(R.drawable.btn_shape_info_gray_back);
                    gift_giving.setTextColor(getResources().getColor(R.color.white));
                    gift_giving.setEnabled(false);
                }
            }
        }
    }

    private void listener() {
        gift_recharge.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(mContext, MyWalletActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        mGiftNumWindow.setOnGiftNumFunctionListener(new GiftNumAdapter.OnGiftNumFunctionListener() {
            @Override
            public void itemClick(int num) {
                // A count of zero or less is ignored, but the popup still closes.
                if (num > 0) {
                    setGiftNum(num);
                    giftSendNum = num;
                }
                mGiftNumWindow.close();
            }
        });
        gift_giving.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is disabled before the delayed post and re-enabled in run(), so
                // repeated taps inside the 200 ms cannot queue more than one send.
                if (!gift_giving.isEnabled()) {
                    return;
                }
                if (!isHasMoney()) {
                    return;
                }
                gift_giving.setEnabled(false);
                if (type != TYPE.NONE) {
                    mWeakHandler.postDelayed(GiftBottomView.this, 200);
                } else {
                    Toast.makeText(mContext, "请选择一个礼物", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Runs 200 ms after the giving button is pressed. It re-enables the button and publishes the
     * current giftId for the send flow.
     */
    @Override
    public void run() {
        gift_giving.setEnabled(true);
        RxBus.get().post("send_gift_observable", giftId);
    }


    /**
     * Builds one dot per page. Example: 17 gifts give ceil(17 / 8) = 3 pages. With a single page,
     * the dots are hidden and the array is null. An empty list returns early and leaves the
     * previous page count.
     */
    private void initFootDots() {
        if (createDataList.size() == 0) {
            return;
        }
        viewPager_size = (int) Math.ceil(createDataList.size() * 1f / 8);
        if (viewPager_size > 0) {
            if (viewPager_size == 1) {
                _llDot.setVisibility(View.GONE);
            } else {
                _llDot.setVisibility(View.VISIBLE);
                int height;
                int width = Utils.convertDipOrPx(getContext(), 0);
                height = Utils.convertDipOrPx(getContext(), 0);
                if (Utils.getScreenWidth(getContext()) > 480) {
                    height += 0;
                    width += 0;
                } else {
                    width += 0;
                }
                for (int j = 0; j < viewPager_size; j++) {
                    ImageView image = new ImageView(getContext());
                    image.setTag(j);
                    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
                    image.setImageResource(R.drawable.gift_dots_set);
                    image.setEnabled(false);
                    image.setLayoutParams(params);
                    _llDot.addView(image);
                }
            }
        }
        if (1 == viewPager_size) {
            dots = null;
            return;
        }
        // Every dot starts enabled except page 0's dot, because the disabled dot is how
        // getNowPageNo finds the current page.
        dots = new ImageView[viewPager_size];
        for (int i = 0; i < viewPager_size; i++) {
            dots[i] = (ImageView) _llDot.getChildAt(i);
            dots[i].setEnabled(true);
            dots[i].setTag(i);
        }
        currentIndex = 0;
        dots[currentIndex].setEnabled(false);
        // Registered only when there are at least two pages, since a single page returns above.
        gift_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }

            // Moves the dot, then after 200 ms clears any selection on the new page unless it is
            // the page that holds the selected gift.
            @Override
            public void onPageSelected(final int pos) {
                setCurDot(pos);
                mWeakHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (giftOnPageNum != pos) {
                            if (list_adapter.get(pos) != null) {
                                list_adapter.get(pos).clearSelected();
                            }
                        }
                    }
                }, 200);
            }
        });
    }

    public void dismissGiftKeyboardWindow() {
    }

    /**
     * Ignores positions outside the page range and the page already shown; otherwise it swaps
     * which dot is disabled.
     */
    final void setCurDot(int positon) {
        if (positon < 0 || positon > viewPager_size - 1 || currentIndex == positon) {
            return;
        }
        dots[positon].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = positon;
    }

    // The current page is the one whose dot is disabled
    private int getNowPageNo() {
        // Returns -1 if no dot is disabled, and 0 when dots is null, the single-page case.
        if (dots != null) {
            for (int i = 0; i < dots.length; i++) {
                if (!dots[i].isEnabled()) {
                    return i;
                }
            }
            return -1;
        }
        return 0;
    }

    /**
     * Builds one page: a four-column grid filled with that page's slice of up to eight gifts. Its
     * adapter is appended to list_adapter, and pages are built in order 0..n-1, so the list index
     * matches the page number.
     */
    private RecyclerView getViewPagerItem(int position) {
        RecyclerView mRecyclerView = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.item_live_gift_grid_recycle, null);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));
        mSelect = -1;
        giftGridRecyclerAdapter = new GiftGridRecyclerAdapter(getContext());
        giftGridRecyclerAdapter.appendToList(getGridViewData(position), mSelect);
        giftGridRecyclerAdapter.setOnGiftGridItemClickListener(new GiftGridRecyclerAdapter.OnGiftGridItemClickListener() {
            @Override
            public void onGridItemSelect(LiveGiftEntity.Result result, int positon, View view) {

                mSelect = positon;
                Log.d("consumeMoney", "onGridItemSelect: " + result.id);
                // After a countdown has finished (isContinous true is the else case), the combo
                // layout stays. Otherwise the giving button is shown again, the countdown
                // cancelled and caromSum incremented.
                if (!isContinous) {
                    gift_giving.setVisibility(VISIBLE);
                    mSendGiftLayout.setVisibility(GONE);
                    if (giftTime != null) {
                        giftTime.cancel();
                    }
                    caromSum++;
                    isContinous = true;
                } else {
                    if (giftTime != null) {
                        giftTime.cancel();
                    }

                }

                animURL = result.effectFileUrl;
                if (result.loopSupport.equals("1")) {
                    loopSupport = true;
                } else {
                    loopSupport = false;
                }
                mSelectGiftCoin = Integer.valueOf(result.price);

                giftId = result.id;
                giftName = result.name;
                giftPosOnPage = positon;
                giftOnPageNum = getNowPageNo();
                isFree = TextUtils.equals(result.isFree, "1");
                type = TYPE.NOMAL;
                gift_giving.setEnabled(true);
                gift_giving.setBackgroundResource(R.drawable.btn_shape_info_yellow_back);
                gift_giving.setTextColor(getResources().getColor(R.color.black));
                setGiftNum(1);
            }

            @Override
            public void onGridItemUnSelect() {
                gift_giving.setBackgroundResource(R.drawable.btn_shape_info_gray_back);
                gift_giving.setTextColor(getResources().getColor(R.color.white));
                gift_giving.setEnabled(false);
                setGiftNum(0);
                type = TYPE.NONE;
                giftPosOnPage = -1;
                giftOnPageNum = -1;
            }
        });
        mRecyclerView.setAdapter(giftGridRecyclerAdapter);
        list_adapter.add(giftGridRecyclerAdapter);
        return mRecyclerView;
    }

    /**
     * Page p covers indexes from 8p up to, but not including, min(8p + 8, total). Example: 10
     * gifts and page 1 give indexes 8 and 9.
     */
    private List<LiveGiftEntity.Result> getGridViewData(int position) {
        int _page = position + 1;
        int from = (_page - 1) * 8;
        int to = _page * 8;
        if (to > createDataList.size()) {
            to = createDataList.size();
        }
        List<LiveGiftEntity.Result> this_list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            this_list.add(createDataList.get(i));
        }
        return this_list;
    }

    public void setOnGiftGridViewItemClickListener(OnGiftGridViewItemClickListener listener) {
        mOnGiftGridViewItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_bottom_layout:
                break;
            default:
                break;
        }
    }

    /**
     * The giving button is enabled only for a nonzero count.
     */
    private void setGiftNum(int num) {
        if (num == 0) {
            gift_giving.setEnabled(false);
        } else {
            gift_giving.setEnabled(true);
        }
        String numText = "数量：" + num;
        SpannableStringBuilder stype = new SpannableStringBuilder(numText);
        stype.setSpan(new ForegroundColorSpan(0xff999999), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //设置指定位置文字的颜色
        stype.setSpan(new ForegroundColorSpan(0xff91c41f), 2, numText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //设置指定位置文字的颜色
    }

    /**
     * Of these values, only NONE and NOMAL are assigned in this class.
     */
    public enum TYPE {
        NONE, NOMAL, TOBIG, SNOW, FIREWORK, EXPLODE
    }

    /**
     * Combo countdown, created with 3000 ms total and 100 ms ticks by its callers.
     */
    class TimeCount extends CountDownTimer {
        NumberFormat nf = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Ends the combo: resets the combo flags and counter, clears the selection on the current
         * page, and grays and disables the giving button.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            isContinous = true;
            mSendGiftLayout.setVisibility(GONE);
            gift_giving.setVisibility(VISIBLE);
            hiddenGiftGiftTime();
            gift_area_show = false;
            canHit = false;
            durSendGift = false;
            caromCount = 0;

            if (giftTime != null) {
                giftTime.cancel();
            }
            if (CheckUtil.isEmpty(getNowPageNo()) || CheckUtil.isEmpty(list_adapter) || list_adapter.get(getNowPageNo()) == null)
                return;
            list_adapter.get(getNowPageNo()).clearSelected();
            gift_giving.setBackgroundResource(R.drawable.btn_shape_info_gray_back);
            gift_giving.setTextColor(getResources().getColor(R.color.white));
            gift_giving.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            isContinous = false;
            if (mSendGiftToucherView != null && circle_progress_bar != null && tv_send_gift_time != null) {
                // The progress shows elapsed milliseconds. Example: 2400 ms left gives 600.
                circle_progress_bar.setProgress(3000 - (int) millisUntilFinished);
                // Seconds left with one decimal. Locale.US keeps '.' as the separator so
                // parseDouble accepts it. Example: 2400 ms shows 2.4.
                double i = millisUntilFinished / 1000.0;
                i = Double.parseDouble(nf.format(i));
                tv_send_gift_time.setText("连击\n" + i);
            }
        }
    }

    /**
     * Serves the prebuilt RecyclerView pages. Each page view is also its key object, which is why
     * isViewFromObject compares identity.
     */
    class ViewPageAdapter extends PagerAdapter {
        private List<RecyclerView> mListViews;

        public ViewPageAdapter(List<RecyclerView> list) {
            mListViews = list;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * POSITION_NONE makes the ViewPager rebuild every page whenever the adapter reports a data
         * change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The index is checked because the list may be shorter than the position being
            // destroyed.
            if (position < mListViews.size()) {
                container.removeView(mListViews.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }


    }

    public interface OnNoGiftListener {
        void noGift(LiveGiftEntity.Result _result);
    }

    /**
     * Called for each sent gift. In this class giftCount is always 1, caromCount is the combo
     * step, and taskId groups the steps of one combo.
     */
    public interface OnGiftGridViewItemClickListener {
        void onGiftItemClick(int giftID, int giftCount, int caromCount, String taskId);
    }

}
