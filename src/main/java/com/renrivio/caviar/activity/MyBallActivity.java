/*
 * Shows the user's coin and bean balances and lets them trade beans for coins in five fixed
 * bundles. initData reads the stored user ID and starts a thread that asynchronously fetches the
 * user's details. The callback stores them in mPerson and sends GET_USER_INFO_SUCCESS to mHandler,
 * which updates the two balance views on the handler's thread. Tapping a bundle sets coinCount and
 * beanCount, checks them against mPerson, and after confirmation posts an exchange form. A 200 or
 * 201 reply sends BEAN_EXCHANGE_COIN_SUCCESS, which refetches the details so the balances refresh.
 */
package com.renrivio.caviar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.renrivio.caviar.R;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.utils.MD5Util;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.utils.ToastUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class MyBallActivity extends BaseActivity implements View.OnClickListener {

     @InjectView(R.id.back_img)
     ImageView backImg;
     @InjectView(R.id.back_img_touch)
     ImageView back_img_touch;
    @InjectView(R.id.tv_diamond_number)
     TextView tv_diamond_number;
    @InjectView(R.id.tv_piao_number)
     TextView tv_piao_number;

    @InjectView(R.id.rl_do_first)
    RelativeLayout rl_do_first;
    @InjectView(R.id.rl_do_second)
    RelativeLayout rl_do_second;
    @InjectView(R.id.rl_do_third)
    RelativeLayout rl_do_third;
    @InjectView(R.id.tv_icon_reflect_1)
    TextView tv_icon_reflect_1;
    @InjectView(R.id.tv_icon_reflect_2)
    TextView tv_icon_reflect_2;
    @InjectView(R.id.tv_icon_reflect_3)
    TextView tv_icon_reflect_3;
    @InjectView(R.id.tv_icon_reflect_4)
    TextView tv_icon_reflect_4;
    @InjectView(R.id.tv_icon_reflect_5)
    TextView tv_icon_reflect_5;

    /**
     * Holds the latest user details from the server. It is null until the first fetch succeeds and
     * is replaced on a callback thread each time a fetch succeeds.
     */
    private PeopleDetails mPerson;
    /**
     * Holds the beans to spend and coins to receive in the next exchange. They are set by onClick
     * or regularNum and read when exchange builds its form.
     */
    private int beanCount;
    private int coinCount;
    /**
     * Holds the bean balance as last shown, truncated to an int by the handler.
     */
    private int myTotalBean;
    /**
     * Holds the stored user ID, or an empty string if none is saved. It is sent as both query
     * parameters of the details URL and as the userId form field.
     */
    private String myUserId;

    @Override
    public void setContentView() {
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recharge_money);
        Appli.getInstance().addActivity(this);
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {

    }

    /**
     * Relies on the views already being injected in setContentView; a click on any of them is
     * handled in onClick.
     */
    @Override
    public void initListeners() {
        backImg.setOnClickListener(this);
        back_img_touch.setOnClickListener(this);
        tv_icon_reflect_1.setOnClickListener(this);
        tv_icon_reflect_2.setOnClickListener(this);
        tv_icon_reflect_3.setOnClickListener(this);
        tv_icon_reflect_4.setOnClickListener(this);
        tv_icon_reflect_5.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // This must be set before the thread starts, because getUserInfoThread builds its URL from
        // it.
        myUserId = (String) SharedPreferencesUtils.getParam(this,"userInfo","userId","");
        new Thread(new getUserInfoThread()).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Derives the bean cost as num*10/4 with integer division, so 8 coins cost 20 beans and 3
     * coins cost 7 (30/4 truncated).
     */
    public void regularNum(int num) {
         coinCount=num;
        beanCount =num*10/4;
    }
    /**
     * The handler is created on the thread that constructs the activity, so handleMessage runs
     * there and may touch views even though the messages come from callback threads.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case GET_USER_INFO_SUCCESS:
                    // The balance is parsed as a double and truncated toward zero, so a coin value
                    // printed as 12.7 shows as 12.
                    String coin=String.valueOf(mPerson.getCoin());
                    if(coin.length()>0){
                        int d = (int) Double.parseDouble(coin);
                        tv_diamond_number.setText(d+"");//显示钻石个数(我的钱包)
                    }else{
                        tv_diamond_number.setText("0");//显示钻石个数(我的钱包)
                    }
                    String bean = String.valueOf(mPerson.getBean());
                    if(bean.length()>0){
                        int b = (int) Double.parseDouble(bean);
                        myTotalBean = b;
                        tv_piao_number.setText(b+"");//显示我的总票数(我的钱包)
                    }else {
                        tv_piao_number.setText("0");//显示我的总票数(我的钱包)
                    }
                    break;
                case BEAN_EXCHANGE_COIN_SUCCESS:
                    ToastUtils.showShort(MyBallActivity.this,"兑换成功");
                    // Refetches the details so that mPerson and both balance views reflect the
                    // exchange.
                    new Thread(new getUserInfoThread()).start();
                    break;
            }
        }
    };
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img:
            case R.id.back_img_touch:
                finish();
                break;
            // These fixed pairs do not follow the 10/4 ratio in regularNum: 80 coins would cost
            // 200 beans there, not 188.
            case R.id.tv_icon_reflect_1:
                coinCount = 80;
                beanCount = 188;
                startExchange();
                break;
            case R.id.tv_icon_reflect_2:

                coinCount = 360;
                beanCount = 888;
                startExchange();
                break;
            case R.id.tv_icon_reflect_3:

                coinCount = 800;
                beanCount = 1888;
                startExchange();
                break;
            case R.id.tv_icon_reflect_4:

                coinCount = 3600;
                beanCount = 8888;
                startExchange();
                break;
            case R.id.tv_icon_reflect_5:

                coinCount = 8000;
                beanCount = 18888;
                startExchange();
                break;
        }
    }
    /**
     * Does nothing until the user details have loaded. The bean balance is cut to an int and
     * compared with beanCount: with 500 beans, the 188 bundle proceeds but the 888 bundle is
     * refused, and a zero balance is always refused.
     */
    public void startExchange(){
        if (mPerson == null) {
            return;
        }
        int result = (int) mPerson.getBean();
        if (result == 0 || beanCount > result) {
            ToastUtils.showShort(this, "您没有足够的鱼子...");
        } else {
            new SweetAlertDialog(MyBallActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("您确定要兑换吗?")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // The exchange request starts only on confirmation; cancelling leaves
                            // the balances untouched.
                            new Thread(new ExchangeBeanThread()).start();
                            sDialog.cancel();
                            sDialog.dismiss();
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                            sDialog.dismiss();
                        }
                    })
                    .show();

        }
    }
    /**
     * Enqueues the GET and returns at once. The result arrives on a callback thread, so mPerson is
     * written there and the UI is updated only through mHandler.
     */
    public void getUserInfo(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                String error = e.getMessage();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                try {
                    // A non-success status sends no message, so the views keep their previous
                    // values.
                    if (response.isSuccessful()) {
                        mPerson = gson.fromJson(response.body().charStream(), PeopleDetails.class);
                        Message msg = new Message();
                        msg.what = GET_USER_INFO_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                } finally {
                    // Closing the body in finally releases the response even when parsing throws.
                    response.body().close();
                }
            }
        });
    }
    /**
     * Posts the toast through mHandler because its callers run on callback threads.
     */
    private void showExchangeFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(MyBallActivity.this, "兑换失败");
            }
        });
    }
    /**
     * Sends the current beanCount and coinCount. transUnique is an MD5 of the user ID joined with
     * the current time in milliseconds, so the token changes from one millisecond to the next.
     */
    void exchange(String url) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", myUserId)
                .add("transUnique", MD5Util.stringToMD5(myUserId + System.currentTimeMillis()))
                .add("beanCount", beanCount + "")
                .add("coinCount", coinCount + "")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                showExchangeFailed();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    // Only 200 and 201 count as success; any other code, like a network failure,
                    // shows the failure toast.
                    if (response.code() == 200 || response.code() == 201) {
                        mHandler.sendEmptyMessage(BEAN_EXCHANGE_COIN_SUCCESS);
                    } else {
                        showExchangeFailed();
                    }
                } finally {
                    response.body().close();
                }
            }
        });
    }
    /**
     * Runs on a plain thread only to call getUserInfo, which is itself asynchronous, so the log
     * line below runs right after enqueueing and before any response.
     */
    public class getUserInfoThread implements Runnable {

        @Override
        public void run() {
            String url = "http://api.example/user?userId=" + myUserId + "&id=" + myUserId;//获得个人信息
            try {
                getUserInfo(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log","发出取消请求");
        }
    }
    /**
     * Started from the dialog's confirm listener so that exchange runs off the main thread.
     */
    class ExchangeBeanThread implements Runnable {

        @Override
        public void run() {
            String url = "http://api.example/convert"; //兑换鱼子
            exchange(url);
        }
    }
    /**
     * These are the Message.what values that mHandler understands.
     */
    public static final int BEAN_EXCHANGE_COIN_SUCCESS = 1;
    public static final int GET_USER_INFO_SUCCESS = 0;
}
