/*
 * Binds a phone number to the logged-in account by way of an SMS verification code. A valid number
 * lets the user request a code, which starts a 60-second countdown on the request button.
 * Submitting the number and code sends a bind request. Both requests run through OkHttpUtil
 * callbacks that hand parsed results to mHandler, which updates the UI. On a bind result of 0 the
 * number is saved under "userPhone", a BindNumberEvent is posted and the screen closes. An SMS
 * receiver registered at setup pulls any six-digit code out of incoming messages.
 */
package com.renrivio.caviar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.BindNumber;
import com.renrivio.caviar.bean.GetSmsNum;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.event.BindNumberEvent;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.utils.ToastUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindNumberActivity extends BaseActivity implements View.OnClickListener {

    private TimeCount time;//倒计时
    private EditText et_phone_number, et_phone_code;
    private Button btn_get_code, btn_commit;
    private ImageView back_img;
    private String inputNumber, phoneNumber, inputCode, userId, accessToken;

    SharedPreferences LoginSP;
    SharedPreferences UserSP;
    PeopleDetails user;

    /**
     * Message codes that mHandler's switch dispatches on; each value is distinct so the network
     * callbacks and the SMS receiver can share one handler.
     */
    private final static int MESSAGE_SUCCEED = 7;
    private final static int MESSAGE_FAILED = 8;
    private final static int SEND_CODE_SUCCESS = 9;
    private final static int GET_CODE_SUCCESS = 10;
    private final int CODE_WRONG = 5;
    private final int BLACK_GUY = 6;
    private final Gson gson = new Gson();


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_bind_number);
        Appli.getInstance().addActivity(this);
        // Sixty seconds in one-second steps, so the button label counts down from about 59 to 0
        // before onFinish restores it.
        time = new TimeCount(60*1000, 1000);
        filter2 = new IntentFilter();
        filter2.addAction(ACTION);
        // Integer.MAX_VALUE is the highest filter priority, so this receiver is offered the
        // SMS_RECEIVED broadcast ahead of lower-priority receivers.
        filter2.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // SMS_RECEIVED carries its raw messages as an array of PDU byte arrays under
                // "pdus", and a long SMS may arrive split across several of them.
                Object[] objs = (Object[]) intent.getExtras().get("pdus");
                for (Object obj : objs) {
                    byte[] pdu = (byte[]) obj;
                    SmsMessage sms = SmsMessage.createFromPdu(pdu);
                    String message = sms.getMessageBody();
                    Log.d("logo", "message received");
                    String from = sms.getOriginatingAddress();
                    Log.d("logo", "from     "  +from);
                    // Messages with no sender address are skipped; if several PDUs hold a code,
                    // the last one found is left in strContent.
                    if (!TextUtils.isEmpty(from)) {
                        String code = patternCode(message);
                        if (!TextUtils.isEmpty(code)) {
                            strContent = code;
                            mHandler.sendEmptyMessage(11);
                        }
                    }
                }
            }
        };
        // Registered here and unregistered in onDestroy, so the two calls must stay paired to
        // avoid a leaked receiver.
        registerReceiver(smsReceiver, filter2);
    }

    @Override
    public void initViews() {
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_phone_code = (EditText) findViewById(R.id.et_phone_code);
        btn_get_code = (Button) findViewById(R.id.btn_get_code);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        back_img = (ImageView) findViewById(R.id.back_img);

        phoneNumber = et_phone_number.getText().toString().trim();
    }

    @Override
    public void initListeners() {
        btn_commit.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        et_phone_number.addTextChangedListener(textWatcher);
        back_img.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both values come from the "userInfo" preferences with an empty default, and both request
        // URLs embed them.
        userId = (String) SharedPreferencesUtils.getParam(BindNumberActivity.this, "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(BindNumberActivity.this, "userInfo", "accessToken", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_get_code:// 获取验证码
                // Moves focus to the code field so the user can type the code once it arrives.
                et_phone_code.setFocusable(true);
                et_phone_code.setFocusableInTouchMode(true);
                et_phone_code.requestFocus();
                et_phone_code.findFocus();

                inputNumber = et_phone_number.getText().toString().trim();
                // Checked again here because the button's clickable state alone does not stop a
                // click with an invalid number.
                Boolean isLawful = isMobileNO(inputNumber);

                if (isLawful) {
                    BindNumberActivity.getSMSThread getsmsthread = new BindNumberActivity.getSMSThread();
                    Thread getSMS = new Thread(getsmsthread);
                    getSMS.start();
                } else {
                    Toast.makeText(this, "电话号码不规范", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_commit:
                // Submitting needs a valid number and any non-empty code; the code's length is not
                // checked here.
                if(isMobileNO(et_phone_number.getText().toString().trim()) && et_phone_code.getText().toString().trim().length()>0){
                    // 完成
                    new Thread(new BindNumberThread()).start();
                }else {
                    ToastUtils.showShort(this,"您输入的内容有误");
                }
                break;
        }
    }

    /**
     * Runs on the main thread and receives results posted from the OkHttp callbacks, so all widget
     * updates happen here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GET_CODE_SUCCESS:
                    GetSmsNum code = (GetSmsNum) msg.obj;
                    if (code.getRet().equals("0")) {
                    } else if (code.getRet().equals("1")) {
                    } else if (code.getRet().equals("2")) {
                    } else if (code.getRet().equals("3")) {
                    } else if (code.getRet().equals("4")) {
                    }else if (code.getRet().equals("5")) {
                    }
                    break;
                case MESSAGE_FAILED:
                    Toast.makeText(BindNumberActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    // Only the code-request failure sets arg1 to 1, so only that failure stops the
                    // countdown and calls onFinish to restore the button; a failed bind leaves the
                    // timer running.
                    if (msg.arg1 == 1) {
                        time.cancel();
                        time.onFinish();
                    }
                    break;
                case CODE_WRONG:
                    Toast.makeText(BindNumberActivity.this, "验证码输入错误", Toast.LENGTH_SHORT).show();
                    break;
                case SEND_CODE_SUCCESS:
                    BindNumber bindNumber = (BindNumber)msg.obj;
                    // inputNumber was captured by BindNumberThread when the bind was submitted, so
                    // that is the number stored on success.
                    if(bindNumber.getRet() == 0){
                        SharedPreferencesUtils.setParam(BindNumberActivity.this,"userInfo","userPhone",inputNumber);
                        EventBus.getDefault().post(new BindNumberEvent());
                        finish();
                    }
                    else if(bindNumber.getRet() == 1){
                        ToastUtils.showShort(BindNumberActivity.this,bindNumber.getInfo());
                    }
                    else if(bindNumber.getRet() == 2){
                        ToastUtils.showShort(BindNumberActivity.this,bindNumber.getInfo());
                    }
                    else if(bindNumber.getRet() == 3){
                        ToastUtils.showShort(BindNumberActivity.this,bindNumber.getInfo());
                    }
                    else if(bindNumber.getRet() == 4){
                        ToastUtils.showShort(BindNumberActivity.this,bindNumber.getInfo());
                    }
                    else if(bindNumber.getRet() == 5){
                        ToastUtils.showShort(BindNumberActivity.this,bindNumber.getInfo());
                    }
                    else if(bindNumber.getRet() == 8){
                        ToastUtils.showShort(BindNumberActivity.this,bindNumber.getInfo());
                    }
                    else {
                        ToastUtils.showShort(BindNumberActivity.this,bindNumber.getInfo());
                    }
                    break;
            }
        }
    };

    /**
     * Counts down on the code-request button, disabling it on every tick and re-enabling it when
     * the countdown finishes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_get_code.setText("获取验证码");
            btn_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_get_code.setClickable(false);
            // Integer division truncates, so 45800 ms left shows as "45秒".
            btn_get_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    private  String strContent;
    private  String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";
    private  static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private BroadcastReceiver smsReceiver;
    private IntentFilter filter2;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the activity is gone.
        time.cancel();
        unregisterReceiver(smsReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 匹配短信中间的6个数字（验证码等）
     */
    private  String patternCode(String patternContent) {
        // Empty or null text yields null, which the receiver treats as no code found.
        if (TextUtils.isEmpty(patternContent)) {
            return null;
        }
        // The pattern matches a run of exactly six digits with no digit on either side: "code
        // 123456." gives "123456", while "1234567" has no match.
        String patternCode = patternCoder;
        Pattern p = Pattern.compile(patternCode);
        Matcher matcher = p.matcher(patternContent);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    // 手机号匹配
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits that start with 13, 14, 15, 17, 18 or 19, with a third digit
        // other than 4 when the prefix is 15, for example 13812345678. Callers pass trimmed
        // EditText text.
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /*
   发验证码线程
    */
    class getSMSThread implements Runnable {
        @Override
        public void run() {
            // The countdown starts before the request is sent, so the button is locked even if the
            // request later fails; that failure path stops it again.
            time.start();
            try {
                inputNumber = et_phone_number.getText().toString().trim();
                // The number is read again at send time, so edits made after the click are what
                // the server receives.
                String url = "https://api.example/getAuthSmsCode?userId=" + userId + "&accessToken=" + accessToken  + "&phone=" + inputNumber;
                BindNumberActivity.this.getSmsPost(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /*
    获取验证码
     */
    void getSmsPost(String url) throws IOException{
        Request request = new Request.Builder()
                .url(url)
                .build();

        // The request is enqueued and returns at once; the result comes back only through the
        // callback below.
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = MESSAGE_FAILED;
                msg.arg1 = 1;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                // Only a successful HTTP status reaches the handler; other statuses post no
                // message.
                if (response.isSuccessful()) {
                    GetSmsNum s = gson.fromJson(response.body().charStream(), new TypeToken<GetSmsNum>() {
                    }.getType());
                    Message msg = new Message();
                    msg.what = GET_CODE_SUCCESS;
                    msg.obj = s;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    class BindNumberThread implements Runnable{

        @Override
        public void run() {

            // Number and code are read when the bind runs, and inputNumber is overwritten so the
            // success branch stores this number.
            inputNumber = et_phone_number.getText().toString().trim();
            inputCode = et_phone_code.getText().toString().trim();
            String url = "https://api.example/anchorAuth?userId=" + userId + "&accessToken=" + accessToken + "&phone=" + inputNumber + "&smsCode=" + inputCode;
            BindNumberActivity.this.BindNumber(url);
        }
    }

    void BindNumber(String url){
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Parsed responses are posted as SEND_CODE_SUCCESS whatever their ret value; the handler
        // decides between success and the error toast.
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    BindNumber s = gson.fromJson(response.body().charStream(), new TypeToken<BindNumber>() {
                    }.getType());
                    Message msg = new Message();
                    msg.what = SEND_CODE_SUCCESS;
                    msg.obj = s;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Posted with arg1 left at 0, so the handler shows the network toast without
                // touching the countdown.
                mHandler.sendEmptyMessage(MESSAGE_FAILED);
            }
        });
    }

    /*
   判断输入框内容
    */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, so the button's colour and clickable state always follow
            // whether the current text is a valid number.
            String temp = et_phone_number.getText().toString().trim();
            Boolean isLawful = isMobileNO(temp);
            if (isLawful) {
                btn_get_code.setBackgroundResource(R.drawable.btn_shape_yellow);
                btn_get_code.setTextColor(Color.parseColor("#FFFFFF"));
                btn_get_code.setClickable(true);
            } else {
                btn_get_code.setBackgroundResource(R.drawable.btn_shape_gray);
                btn_get_code.setTextColor(Color.parseColor("#857C84"));
                btn_get_code.setClickable(false);
            }
        }
    };
}
