/*
 * Shows the signed-in user's bean count and withdrawable money, and sends taps to the rules, draw
 * and exchange screens. Each onResume starts a thread that calls getUserInfo. Its OkHttp callback
 * parses the reply into user and posts GET_USERINFO_SUCCESS or GET_USERINFO_FAILED to mHandler,
 * which fills tv_my_piao and tv_draw_money. postDrawMoney and getCounts follow the same pattern
 * and report through message codes. The userId, accessToken and userNickName values that initViews
 * reads from preferences feed the request URLs and form fields.
 */
package com.renrivio.caviar.fragment.rightfragment.money;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.renrivio.caviar.R;
import com.renrivio.caviar.view.activity.person.wallet.MyRoeDrawActivity;
import com.renrivio.caviar.activity.MyBallActivity;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.Serializable;

public class MoneyInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "userInfo" preferences with "" as the default, so a missing key yields
     * requests that carry an empty value.
     */
    private String userId, userNickName, accessToken;
    /**
     * The getUserInfo callback writes this off the main thread. mHandler reads it only after the
     * success message posted after that write, so the message queue orders the write before the
     * read.
     */
    private PeopleDetails user;
    @InjectView(R.id.tv_back)
    ImageView tv_back;
    @InjectView(R.id.tv_draw_money)
    TextView tv_draw_money;
    @InjectView(R.id.tv_back_touch)
    TextView tv_back_touch;
    @InjectView(R.id.tv_draw_rules)
    TextView tv_Draw_Rules;
    @InjectView(R.id.tv_exchange)
    TextView tv_Exchange;
    @InjectView(R.id.tv_draw_record)
    TextView tv_draw_record;
    @InjectView(R.id.tv_draw)
    TextView tv_draw;
    @InjectView(R.id.tv_my_piao)
    TextView tv_my_piao;

    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();

    private EditText moneyEditText;
    /**
     * These values go out as form fields in postDrawMoney; tradeId is sent as its decimal string.
     */
    private String cardNo, platform;
    private String money;
    private int tradeId;
    /**
     * Holds the most recent reply parsed by getCounts.
     */
    private GetMoneyCount count;
    /**
     * Codes placed in Message.what by the background callbacks. handleMessage switches on them, so
     * each value must stay distinct.
     */
    private final int ADD_CARDNUM_FAILED = 0;
    private final int ADD_CARDNUM_SUCCESS = 1;
    private final int UNIONPAY_INFO_SUCCESS = 2;
    private final int GETUNIONPAY_INFO_FAILED = 3;
    private final int UNIONPAY_INFO_SUCCESS_NULL = 4;
    private final int GET_MONEY_SUCCESS = 5;
    private final int GET_MONEY_FAILED = 6;
    private final int GET_USERINFO_SUCCESS = 7;
    private final int GET_USERINFO_FAILED = 8;
    private final int GET_COUNT_SUCCESS = 9;
    private final int TOO_LITTLE_MONEY = 10;
    private final int NULL_INPUT_MONEY = 11;



    private int userLevel;
    View vUserProfileRoot;

    /**
     * Injection must follow setContentView because the lookups search the inflated layout.
     * initListeners needs these fields already bound.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_moneyinfo);
        Appli.getInstance().addActivity(this);
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {
        // getParam returns Object, hence the casts; the "" default keeps the result a String.
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
        userNickName = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
    }

    @Override
    public void initListeners() {
        tv_back_touch.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_draw_record.setOnClickListener(this);
        tv_Draw_Rules.setOnClickListener(this);
        tv_Exchange.setOnClickListener(this);
        tv_draw.setOnClickListener(this);
        tv_draw.setOnClickListener(this);
    }
    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

    }

    /**
     * Balances are refetched each time the screen returns to the foreground. The thread only calls
     * getUserInfo, which enqueues an asynchronous request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfoThread getUserInfoThread = new getUserInfoThread();
        Thread getInfoThread = new Thread(getUserInfoThread);
        getInfoThread.start();
    }

    @Override
    public void onClick(View v) {

        // Both back controls close the screen. tv_draw_record has a listener but no case, so its
        // taps reach default and do nothing.
        switch (v.getId()) {
            case R.id.tv_back_touch:
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_draw_rules:
                startActivity(new Intent(MoneyInfoActivity.this, GetMoneyInstructionActivity.class));
                break;
            case R.id.tv_draw:
                Intent intent = new Intent(MoneyInfoActivity.this, MyRoeDrawActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_exchange:
                startActivity(new Intent(MoneyInfoActivity.this, MyBallActivity.class));
                break;
            default:
                break;
        }
    }


    class DrawMoneyCountThread implements Runnable {
        @Override
        public void run() {
            // Appends userId as a query parameter and hands the URL to getCounts.
            String url = "http://api.example/getDraw?userId=" + userId;
            getCounts(url);
        }
    }

    class DrawMoneyThread implements Runnable {
        @Override
        public void run() {
            String url = "https://api.example/draw";
            // Network failures arrive through the callback. This catch only covers an IOException
            // raised while postDrawMoney builds and enqueues the request.
            try {
                postDrawMoney(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    void postDrawMoney(String url) throws IOException {
        // The money field turns the typed whole number into hundredths: input " 15 " is trimmed,
        // parsed to 15 and sent as "1500". An empty or non-integer entry makes parseInt throw
        // NumberFormatException before any request is built.
        RequestBody formBody = new FormEncodingBuilder().add("userId", userId).add("nickName", userNickName)
                .add("cardNo", cardNo).add("platform", platform).add("money", (Integer.parseInt(moneyEditText.getText().toString().trim()) * 100) + "")
                .add("accessToken", accessToken).add("tradeId", tradeId + "").build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = GET_MONEY_FAILED;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is closed first because only the status code is used.
                response.body().close();
                if (response.isSuccessful()) {
                    // Only status 201 counts as success. Any other 2xx code posts
                    // GET_MONEY_FAILED, and a non-2xx reply posts nothing.
                    if (response.code() == 201) {
                        Message msg = new Message();
                        msg.what = GET_MONEY_SUCCESS;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = GET_MONEY_FAILED;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    class getUserInfoThread implements Runnable {
        @Override
        public void run() {
            // The same userId fills both the userId and id parameters, so the request asks for the
            // signed-in user's own record.
            String url = "http://api.example/user?userId="+userId+"&id="+userId;
            try {
                getUserInfo(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /*
    获取个人信息的方法
     */
    void getUserInfo(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Message msg = new Message();
                        msg.what = GET_USERINFO_FAILED;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        Gson gson = new Gson();
                        if (response.isSuccessful()) {
                            // Gson reads the body stream directly. user is assigned before the
                            // message is sent, so the handler sees the parsed object.
                            user = gson.fromJson(response.body().charStream(), PeopleDetails.class);
                            Message msg = new Message();
                            msg.what = GET_USERINFO_SUCCESS;
                            mHandler.sendMessage(msg);
                        } else {
                            response.body().close();
                            Message msg = new Message();
                            msg.what = GET_USERINFO_FAILED;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
        );
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. As a field
     * initializer it is created with the activity, so handleMessage runs on that thread and may
     * update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_CARDNUM_FAILED:
                    LogUtils.e("添加银行卡号", "failed");
                    break;
                case ADD_CARDNUM_SUCCESS:
                    Toast.makeText(MoneyInfoActivity.this, "添加银行卡号成功", Toast.LENGTH_SHORT).show();
                    break;
                case UNIONPAY_INFO_SUCCESS:

                    break;
                case GETUNIONPAY_INFO_FAILED:
                    LogUtils.e("unionPayInfo", "faield");
                    break;
                case UNIONPAY_INFO_SUCCESS_NULL:
                    break;

                // After a submitted withdrawal, shows a toast and broadcasts the action
                // "ulook.get.money.success" with an "author" extra, so registered receivers can
                // react.
                case GET_MONEY_SUCCESS:
                    Toast.makeText(MoneyInfoActivity.this, "您的提现申请已经成功提交", Toast.LENGTH_SHORT).show();
                    Intent moneyIntent = new Intent();
                    moneyIntent.setAction("ulook.get.money.success");
                    moneyIntent.putExtra("author", "alexdoe");
                    sendBroadcast(moneyIntent);
                    break;

                case GET_MONEY_FAILED:
                    LogUtils.e("drawMoney", "failed");
                    break;

                case GET_USERINFO_SUCCESS:
                    // The bean value is turned into text, parsed as a double and truncated to int,
                    // so "3.9" shows 3. Empty text shows 0.
                    String piao=String.valueOf(user.getBean());
                    if(piao.length()>0){
                        int diamond = (int)Double.parseDouble(piao);
                        tv_my_piao.setText(""+diamond);
                    }else{
                        tv_my_piao.setText("0");
                    }
                    // The money text is cut at its last dot, which drops the fraction: "12.50"
                    // shows "12".
                    String moneyNum=String.valueOf(user.getMoney());
                    if(moneyNum.length()>0){
                        String result = moneyNum.substring(0, moneyNum.lastIndexOf("."));
                        tv_draw_money.setText(result);
                    }else {
                        tv_draw_money.setText("0");
                    }

                    break;
                case GET_USERINFO_FAILED:
                    break;
                case GET_COUNT_SUCCESS:
                    break;
                // These two codes only show toasts; no request is made from here.
                case TOO_LITTLE_MONEY:
                    Toast.makeText(MoneyInfoActivity.this, "可提现余额大于100才能申请提现哦", Toast.LENGTH_SHORT).show();
                    break;
                case NULL_INPUT_MONEY:
                    Toast.makeText(MoneyInfoActivity.this, "请输入您要提现的金额", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Enqueues a GET, parses a successful body into count and posts GET_COUNT_SUCCESS. onFailure
     * posts nothing, and the handler takes no action on GET_COUNT_SUCCESS.
     */
    public void getCounts(String url) {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    count = gson.fromJson(response.body().charStream(), GetMoneyCount.class);
                    Message msg = new Message();
                    msg.what = GET_COUNT_SUCCESS;
                    mHandler.sendMessage(msg);
                }
                // The body is closed on both paths; on success this happens after Gson has
                // consumed the stream.
                response.body().close();
            }
        });

    }

    /**
     * Target type for the getCounts reply. Gson matches the JSON keys "count" and "responseCode"
     * to these fields by name.
     */
    class GetMoneyCount implements Serializable{
        private int count;
        private String responseCode;

        public String getResponseCode() {
            return responseCode;
        }

        public void setResponseCode(String responseCode) {
            this.responseCode = responseCode;
        }
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }


}
