/*
 * Lets a user buy coins through WeChat Pay and shows the coin balance. initData reads the saved
 * user id, coin count and token, shows the cached count, then starts threads that ask the server
 * whether this is a first deposit and fetch fresh user details. Tapping one of four price tiles
 * sets moneyCount and moneyCash and posts a prepay order; a 200 reply makes mHandler build a
 * PayReq and hand it to the WeChat API. The first WXPayEventBus event after that triggers an order
 * check by tradeNo, and a 200 reply updates the balance and posts InsertMoneyEvent. Network
 * callbacks store results in fields and change the UI only by sending mHandler messages.
 */
package com.renrivio.caviar.fragment.rightfragment.money;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.bean.RePay;
import com.renrivio.caviar.bean.WXPayResult;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.event.IncomeEventBus;
import com.renrivio.caviar.event.InsertMoneyEvent;
import com.renrivio.caviar.event.WXPayEventBus;
import com.renrivio.caviar.utils.CommonUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.utils.ToastUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 兑换页面
 */
public class ExchangeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回按钮
     */
    @InjectView(R.id.back_img)
    ImageView backImg;
    /**
     * A second touch target that onClick handles the same way as backImg.
     */
    @InjectView(R.id.back_img_touch)
    ImageView back_img_touch;
    /**
     * 余额提示
     */
    @InjectView(R.id.et_balls)
    TextView et_Balls;
    /**
     * 余额数量
     */
    @InjectView(R.id.tv_balls_number)
    TextView tv_balls_number;
    /**
     * 充值金额
     */
    @InjectView(R.id.tv_shrkfin)
    TextView tv_Shrk_fin;


    /**
     * 充值选项的点击布局
     */
    @InjectView(R.id.rl_do_second)
    RelativeLayout rl_do_second;
    @InjectView(R.id.rl_do_third)
    RelativeLayout rl_do_third;
    @InjectView(R.id.rl_do_first)
    RelativeLayout rl_do_first;
    @InjectView(R.id.rl_do_free)
    RelativeLayout rl_do_free;

    /**
     * App Indexing client built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;

    /**
     * Made visible only when the isDeposit reply parses to 1, and hidden after a successful order
     * check.
     */
    @InjectView(R.id.tv_first_recharge)
    TextView tv_first_recharge;

    /**
     * Sent as total_fee, while moneyCash is sent as cashFee. onClick sets both together before
     * payMoney starts the prepay thread.
     */
    private String moneyCount;
    private int moneyCash;

    /**
     * Millisecond time taken in rePayThread. It is used both as the "time" form value and as the
     * tail of tradeNo.
     */
    private String timeStamp;
    /**
     * MD5 hex sent as the "key" form value of the prepay request.
     */
    private String skSign;
    /**
     * Replaced by getUserInfo's callback before GET_USER_INFO_SUCCESS is sent, and read only in
     * that handler branch.
     */
    private PeopleDetails mPerson;
    /**
     * Cached coin string from preferences, shown until the server reply arrives; an empty string
     * displays as "0".
     */
    private String coin;
    /**
     * appID
     */
    private String mAppId = "YOUR_WECHAT_APP_ID";
    /**
     * api
     */
    private IWXAPI api;
    /**
     * 个人信息
     */
    private String userId, mPhoneIp, accessToken;
    /**
     * Application context handed to WXAPIFactory, so the API object does not depend on this
     * activity's context.
     */
    private Context mContext;
    /**
     * Message codes for mHandler. Code 0 is not among them: getImg's failure callback sends it,
     * and it falls to the default branch.
     */
    public static final int GET_USER_INFO_SUCCESS = 6;
    private final int REPAY_INFO_SUCCESS_NULL = 1;
    private final int REPAY_INFO_FAILED_NULL = 2;
    private final int REPAY_INFO_DEFAULT = 3;
    private final int WX_RES_OK = 4;
    private final int WX_RES_FAILED = 5;
    public static final int IS_FIRST_MONEY_INFO = 7;
    /**
     * 微信返回的对象
     */
    private WXPayResult mWxRes = new WXPayResult();
    /**
     * 微信支付对象 bean
     */
    private RePay mRePay = new RePay();
    /**
     * 我的总钻石
     */
    private int myTotalBean;
    /**
     * Response taken from the first WXPayEventBus event of each order.
     */
    private BaseResp mResp;
    /**
     * Counts WXPayEventBus events since the last PayReq was sent. Only an event that finds it at 0
     * starts an order check; it is reset in initData and just before sendReq.
     */
    private int returnTimes;
    /**
     * Built in rePayThread; while it is empty, MyMoney starts no order check.
     */
    private String tradeNo;

    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs there and
     * may touch views. OkHttp callbacks run on other threads and only send it messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REPAY_INFO_SUCCESS_NULL:
                    try {
                        // Reset so the first payment result event for this new order triggers the
                        // check in onEvent.
                        returnTimes = 0;
                        PayReq request = new PayReq();
                        // The app is registered before sendReq. Every PayReq field except appId
                        // and partnerId comes from the obj of the prepay reply stored by
                        // postRePay.
                        api.registerApp(mAppId);
                        request.appId = mAppId;
                        request.partnerId = "YOUR_PARTNER_ID";
                        request.prepayId = mRePay.getObj().getPrepayid();
                        request.nonceStr = mRePay.getObj().getNoncestr();
                        request.timeStamp = mRePay.getObj().getTimestamp();
                        request.packageValue = mRePay.getObj().getPackage_str();
                        request.sign = mRePay.getObj().getSign();
                        Log.d("PayLog", "sign: " + mRePay.getObj().getSign());
                        // The payment outcome returns later as a WXPayEventBus event delivered to
                        // onEvent.
                        api.sendReq(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REPAY_INFO_FAILED_NULL:
                    // The obj here is the server's responseMsg from a non-200 prepay reply.
                    String str = (String) msg.obj;
                    Toast.makeText(ExchangeActivity.this, str, Toast.LENGTH_LONG).show();
                    break;
                case WX_RES_OK:
                    // The obj here is the order-check reply's obj, shown as the new balance.
                    String money = (String) msg.obj;
                    tv_balls_number.setText(money);
                    EventBus.getDefault().post(new InsertMoneyEvent());
                    tv_first_recharge.setVisibility(View.GONE);
                    break;
                // The "-1" sent with this code is ignored, so the screen keeps its current values.
                case WX_RES_FAILED:
                    break;
                case IS_FIRST_MONEY_INFO:
                    // isDeposit is parsed as an int: "1" shows the first-recharge note and "0"
                    // hides it.
                    int ms = Integer.parseInt((String) msg.obj);
                    if (ms == 1) {
                        tv_first_recharge.setVisibility(View.VISIBLE);
                    } else {
                        tv_first_recharge.setVisibility(View.GONE);
                    }
                    break;
                case GET_USER_INFO_SUCCESS:
                    // The coin value is turned into a string, parsed as a double and truncated, so
                    // 125.7 shows "125". It is also stored in myTotalBean for the back-button
                    // event.
                    String str1 = String.valueOf(mPerson.getCoin());
                    if (str1.length() > 0) {
                        int a = (int) Double.parseDouble(str1);
                        myTotalBean = a;
                        tv_balls_number.setText(a + "");
                    } else {
                        tv_balls_number.setText("0");
                    }

                    break;
                // Reached by code 0 from getImg's failure callback, and by REPAY_INFO_DEFAULT,
                // which no sender in this class uses.
                default:
                    Toast.makeText(ExchangeActivity.this, "支付异常", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * The layout must be set before ButterKnife.inject so the ids resolve. EventBus registration
     * is what routes WXPayEventBus events to onEvent.
     */
    @Override
    public void setContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exchange_money);
        //添加Activity到堆栈
        Appli.getInstance().addActivity(this);
        //绑定注释Activity
        ButterKnife.inject(this);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {

    }

    /**
     * All six clickable views share onClick, so the injected fields must already be bound here.
     */
    @Override
    public void initListeners() {
        backImg.setOnClickListener(this);
        rl_do_first.setOnClickListener(this);
        back_img_touch.setOnClickListener(this);
        rl_do_second.setOnClickListener(this);
        rl_do_third.setOnClickListener(this);
        rl_do_free.setOnClickListener(this);
    }

    /**
     * The preferences are read before the threads start, because both request URLs embed userId.
     * The cached coin count is cut at its last dot, so "120.50" shows "120".
     */
    @Override
    public void initData() {
        returnTimes = 0;
        mContext = getApplicationContext();
        api = WXAPIFactory.createWXAPI(mContext, mAppId);
        //获 取 个 人 信 息
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        coin = (String) SharedPreferencesUtils.getParam(this, "userInfo", "coin", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
        //phone-ip
        mPhoneIp = getPhoneIp();
        //判 断 是 否 为 第 一 次 充 值
        new Thread(new IsFirstRechargeMoney()).start();
        if (coin.length() > 0) {
            if (-1 == coin.indexOf(".")) {
                tv_balls_number.setText(coin);
            } else {
                tv_balls_number.setText(coin.substring(0, coin.lastIndexOf(".")));
            }
        } else {
            tv_balls_number.setText("0");
        }

        // Also asynchronous; the fresh balance overwrites the cached text when
        // GET_USER_INFO_SUCCESS arrives.
        new Thread(new getUserInfoThread()).start();
    }

    /**
     * Performs a GET and parses the body as PeopleDetails. Transport failures and non-2xx replies
     * send no message, so the cached balance stays on screen.
     */
    public void getUserInfo(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();

            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();

                if (response.isSuccessful()) {

                    // mPerson is assigned before the message is sent, so the handler reads the new
                    // value.
                    mPerson = gson.fromJson(response.body().charStream(), PeopleDetails.class);
                    Message msg = new Message();
                    msg.what = GET_USER_INFO_SUCCESS;
                    mHandler.sendMessage(msg);

                }

            }
        });
    }

    /**
     * Called by EventBus with each WXPayEventBus event. If two events follow one sendReq, the
     * first stores the response and checks the order, and the second only raises returnTimes to 2.
     */
    public void onEvent(WXPayEventBus event) {
        if (returnTimes == 0) {
            Log.d("PayLog", "exchangeActivity onEvent");
            mResp = event.getmResp();
            MyMoney();

        }
        returnTimes++;
    }

    //获取手机ip
    private String getPhoneIp() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = intToIp(ipAddress);
        return ip;
    }

    private String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * The indexing client is built here because onStart connects it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    /**
     * Shows an amount with a yuan sign, for example 98 becomes "￥98".
     */
    public void regularNum(int number) {
        tv_Shrk_fin.setText("￥" + number);
    }

    /**
     * The four tiles map coins to cash as 10→1, 100→10, 500→50 and 980→98, and each tile first
     * checks that WeChat is installed. Both back views finish the activity and post events.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
            case R.id.back_img_touch:
                //返回按钮
                finish();
                // finish does not end this method, so both events are still posted. myTotalBean is
                // 0 if user details never arrived.
                EventBus.getDefault().post(new IncomeEventBus(myTotalBean));
                EventBus.getDefault().post(new InsertMoneyEvent());
                break;
            case R.id.rl_do_first://第一项充值
                if (CommonUtils.isWeixinAvilible(this)) {
                    moneyCount = "10";
                    moneyCash = 1;
                    payMoney();
                } else {
                    ToastUtils.showShort(ExchangeActivity.this, "请您先安装微信客户端");

                }
                break;
            case R.id.rl_do_second://第二项充值
                if (CommonUtils.isWeixinAvilible(this)) {
                    moneyCount = "100";
                    moneyCash = 10;
                    payMoney();
                } else {
                    ToastUtils.showShort(ExchangeActivity.this, "请您先安装微信客户端");
                }
                break;
            case R.id.rl_do_third://第三项充值
                if (CommonUtils.isWeixinAvilible(this)) {
                    moneyCount = "500";
                    moneyCash = 50;
                    payMoney();
                } else {
                    ToastUtils.showShort(ExchangeActivity.this, "请您先安装微信客户端");
                }
                break;
            case R.id.rl_do_free://第四项充值
                if (CommonUtils.isWeixinAvilible(this)) {
                    moneyCount = "980";
                    moneyCash = 98;
                    payMoney();
                } else {
                    ToastUtils.showShort(ExchangeActivity.this, "请您先安装微信客户端");
                }
                break;
        }
    }

    /**
     * The thread reads moneyCount and moneyCash, which onClick sets just before this call.
     */
    public void payMoney() {
        Thread rePayThread = new Thread(new rePayThread());
        rePayThread.start();
    }

    /**
     * The Action built here is rebuilt with the same values in onStop to end the same view.
     */
    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Exchange Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.renrivio.caviar/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    /**
     * end runs before disconnect because it uses the connected client.
     */
    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Exchange Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.renrivio.caviar/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    /**
     * Starts the order check only after rePayThread has produced a tradeNo in this activity
     * instance.
     */
    public void MyMoney() {
        if (!TextUtils.isEmpty(tradeNo)) {
            Thread MyPayThread = new Thread(new MyPayThread());
            MyPayThread.start();
        }
    }

    /**
     * A non-2xx reply, or a responseCode other than "200", sends WX_RES_FAILED. A transport
     * failure sends nothing.
     */
    void postWXPay(String url, RequestBody formBody) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();


        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();

                if (response.isSuccessful()) {
                    mWxRes = gson.fromJson(response.body().charStream(), new TypeToken<WXPayResult>() {
                    }.getType());
                    if ((mWxRes.getResponseCode()).equals("200")) {
                        Message msg = new Message();
                        msg.what = WX_RES_OK;
                        // The reply's obj becomes the balance text in the WX_RES_OK branch.
                        msg.obj = mWxRes.getObj();
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = WX_RES_FAILED;
                        msg.obj = "-1";
                        mHandler.sendMessage(msg);
                    }

                } else {
                    Message msg = new Message();
                    msg.what = WX_RES_FAILED;
                    msg.obj = "-1";
                    mHandler.sendMessage(msg);
                }
            }

        });
    }

    /**
     * The parsed reply is stored in mRePay before the message is sent, because the
     * REPAY_INFO_SUCCESS_NULL branch reads it from there. Non-2xx replies and transport failures
     * send nothing.
     */
    void postRePay(String url, RequestBody formBody) throws IOException {

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();


        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {


            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();

                if (response.isSuccessful()) {

                    mRePay = gson.fromJson(response.body().charStream(), new TypeToken<RePay>() {
                    }.getType());
                    Message msg = new Message();
                    if ((mRePay.getResponseCode()).equals("200")) {
                        msg.what = REPAY_INFO_SUCCESS_NULL;
                        mHandler.sendMessage(msg);

                    } else {

                        msg.what = REPAY_INFO_FAILED_NULL;
                        msg.obj = mRePay.getResponseMsg();
                        mHandler.sendMessage(msg);
                    }
                }
            }

        });
    }

    /**
     * The back key posts only InsertMoneyEvent, without IncomeEventBus. Returning false for every
     * key lets the system handle the event as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("TabHost_Index.java onKeyDown");

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            EventBus.getDefault().post(new InsertMoneyEvent());

            finish();
        }
        return false;
    }


    /**
     * Returns 32 lowercase hex characters, padding bytes below 0x10 with a zero, so byte 0x0A
     * becomes "0a". getBytes uses the platform default charset.
     */
    private String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Fetches the isDeposit flag. Only a 2xx reply with responseCode "200" sends
     * IS_FIRST_MONEY_INFO, while a transport failure sends code 0 and shows the default toast.
     */
    void getImg(String url) {

        //创建一个Request
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    Deposit deposit = gson.fromJson(response.body().charStream(), new TypeToken<Deposit>() {
                    }.getType());
                    if ((deposit.getResponseCode()).equals("200")) {
                        String dep = deposit.getIsDeposit();
                        Message msg = new Message();
                        msg.obj = dep;
                        msg.what = IS_FIRST_MONEY_INFO;
                        mHandler.sendMessage(msg);
                    }

                }
            }
        });
    }

    /**
     * Gson target for the isDeposit reply. isDeposit holds a string such as "1" that the handler
     * parses as an int.
     */
    class Deposit implements Serializable {
        private String responseCode;

        private String responseMsg;

        public String isDeposit;

        public String getIsDeposit() {
            return isDeposit;
        }

        public void setIsDeposit(String isDeposit) {
            this.isDeposit = isDeposit;
        }

        public String getResponseCode() {
            return this.responseCode;
        }

        public void setResponseCode(String responseCode) {
            this.responseCode = responseCode;
        }

        public String getResponseMsg() {
            return this.responseMsg;
        }

        public void setResponseMsg(String responseMsg) {
            this.responseMsg = responseMsg;
        }
    }

    /**
     * The URL embeds userId, which initData reads before starting this thread.
     */
    class IsFirstRechargeMoney implements Runnable {

        @Override
        public void run() {
            String url = "https://app.example/isDeposit?userId=" + userId;
            getImg(url);
        }
    }

    /**
     * Builds the prepay form on a background thread and enqueues it through postRePay.
     */
    class rePayThread implements Runnable {

        @Override
        public void run() {
            FormEncodingBuilder Body = new FormEncodingBuilder();
            String url = "https://pay.app.example/pay/weChat/prePay";
            //与服务器约定的签名
            timeStamp = Long.toString(System.currentTimeMillis());
            // Seconds are read from a separate clock call, so they may not equal timeStamp divided
            // by 1000.
            String timeSec = String.valueOf(System.currentTimeMillis() / 1000);

            // key is the MD5 of the salt followed by the seconds value, while "time" carries
            // milliseconds.
            skSign = md5("YOUR_SIGN_SALT" + timeSec);
            // For example, userId "42" and timeStamp "1234567890123" give "qsyy421234567890123".
            tradeNo = "qsyy" + userId + timeStamp;

            Body.add("userId", userId)
                    .add("tradeNo", tradeNo)
                    .add("total_fee", moneyCount)
                    .add("ip", mPhoneIp)
                    .add("time", timeStamp)
                    .add("key", skSign)
                    .add("cashFee", String.valueOf(moneyCash))
                    .add("token", accessToken);

            try {
                postRePay(url, Body.build());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server about the order named by tradeNo, and postWXPay turns the reply into a
     * handler message.
     */
    class MyPayThread implements Runnable {

        @Override
        public void run() {
            FormEncodingBuilder Body = new FormEncodingBuilder();
            String url = "https://pay.app.example/pay/weChat/checkPayOrder";

            Body.add("userId", userId)
                    .add("tradeNo", tradeNo);
            try {
                postWXPay(url, Body.build());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The request sends userId as both the userId and the id parameter.
     */
    public class getUserInfoThread implements Runnable {

        @Override
        public void run() {
            String url = "https://app.example/user?userId=" + userId + "&id=" + userId;

            try {
                getUserInfo(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
