/*
 * A dialog-styled activity that takes a tip amount and a target live stream, lets the user pick a
 * payment platform, and confirms the payment with a server. initData reads the signed-in user's
 * profile and token from shared preferences and the amount and Live from the launching intent.
 * onClick records the chosen platform in typePay, and on confirm it disables the button and stamps
 * a new bill number into danhao. checkPayResult posts the user, target, amount and that bill
 * number to the server. Its callback reports outcomes through mHandler codes and, on success,
 * opens PayFinish.
 */
package com.renrivio.caviar.activity.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.renrivio.caviar.R;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.Live;
import com.renrivio.caviar.event.LiveEventMsg;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PayMethod extends BaseActivity implements View.OnClickListener {


	@InjectView(R.id.donation)
	TextView donation;
	@InjectView(R.id.pay_cancle)
	TextView payCancle;
	@InjectView(R.id.pay_ok)
	TextView payOk;
	@InjectView(R.id.weixinpay)
	RadioButton weixinpay;
	@InjectView(R.id.zhifubaopay)
	RadioButton zhifubaopay;
	@InjectView(R.id.unionpay)
	RadioButton unionpay;
	@InjectView(R.id.pay_group)
	RadioGroup radioGroup;

	/**
	 * Both are set in initData: the client from the user id, and the conversation from the live
	 * stream's chat room id.
	 */
	private AVIMClient client;
	private AVIMConversation squareConversation;

	private int temp;
	private Live living;
	/**
	 * Comes from PayOther as the typed amount moved two decimal places right, so 12.5 arrives as
	 * 1250.
	 */
	private int Bounty;
	/**
	 * The pattern gives a 17-digit timestamp down to milliseconds, such as 20240101120000123. Two
	 * calls within the same millisecond yield the same bill number.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyyMMddHHmmssSSS", Locale.CHINA);
	private String danhao;
	private String MyPhoto;
	private String MyUserId;
	private String MynickName;
	private String accessToken;
	/**
	 * Defaults to 0, which matches weixinpay being pre-checked in initListeners.
	 */
	private int typePay = 0;//支付方式 0微信，1支付宝

	@Override
	public void setContentView() {
		getWindow()
				.setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_live_pay);
		ButterKnife.inject(this);
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initListeners() {
		// Only weixinpay and zhifubaopay change typePay; unionpay gets no listener here.
		weixinpay.setOnClickListener(this);
		weixinpay.setChecked(true);
		zhifubaopay.setOnClickListener(this);
		payOk.setOnClickListener(this);
		payCancle.setOnClickListener(this);
	}

	@Override
	public void initData() {

		// Each profile value falls back to an empty string when it was never stored.
		MyPhoto = (String) SharedPreferencesUtils.getParam(PayMethod.this,
				"userInfo", "photo", "");
		MyUserId = (String) SharedPreferencesUtils.getParam(PayMethod.this,
				"userInfo", "userId", "");
		MynickName = (String) SharedPreferencesUtils.getParam(PayMethod.this,
				"userInfo", "nickName", "");
		accessToken = (String) SharedPreferencesUtils.getParam(PayMethod.this,
				"userInfo", "accessToken", "");

		// An existing client is kept, so re-running initData does not replace it.
		if (null == client) {
			client = AVIMClient.getInstance(MyUserId);
		}
		Intent intent = getIntent();
		// A missing bounty extra gives 0.
		temp = intent.getIntExtra("bounty", 0);
		Bounty = temp;
		living = (Live) intent.getSerializableExtra("live");
		// The intent must carry a Live, because its chat room id is read here.
		squareConversation = client.getConversation(living.getLchatroomId());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixinpay:
			typePay = 0;
			break;
		case R.id.zhifubaopay:
			typePay = 1;
			break;
		case R.id.pay_cancle:
			finish();
			break;
		case R.id.pay_ok:
			// Blocks repeated confirmation; only handler message 1 makes the button clickable
			// again.
			payOk.setClickable(false);
			switch (typePay) {
			// Both branches build the same map and differ only in the paymentPlatform value.
			case 0:
				Map<String, String> mapOption = new HashMap<String, String>();
				mapOption.put("userId", MyUserId);
				mapOption.put("paymentPlatform", String.valueOf(typePay));
				mapOption.put("toUserId", String.valueOf(living.getUserId()));
				mapOption.put("money", String.valueOf(Bounty));
				danhao = genBillNum();
				mapOption.put("billNo", danhao);
				break;
			case 1:
				Map<String, String> mapOption1 = new HashMap<String, String>();
				mapOption1.put("userId", MyUserId);
				mapOption1.put("paymentPlatform", String.valueOf(typePay));
				mapOption1.put("toUserId", String.valueOf(living.getUserId()));
				mapOption1.put("money", String.valueOf(Bounty));
				danhao = genBillNum();
				mapOption1.put("billNo", danhao);
				break;
			}
			break;
		}
	}

	/**
	 * Also assigns danhao itself, so checkPayResult sends the latest generated number.
	 */
	String genBillNum() {
		danhao = simpleDateFormat.format(new Date());
		LogUtils.e("money", danhao);
		return danhao;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity. This
	 * lets callbacks from other threads show toasts safely by sending a code. Code 2 expects the
	 * failure reason in msg.obj, and code 5 also posts a LiveEventMsg("0") on EventBus for
	 * subscribers.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case 1:
					payOk.setClickable(true);
					Toast.makeText(PayMethod.this, "您已取消支付", Toast.LENGTH_LONG)
							.show();
					break;
				case 2:
					Toast.makeText(PayMethod.this, "支付失败, 原因: " + msg.obj,
							Toast.LENGTH_LONG).show();
					break;
				case 3:
					Toast.makeText(PayMethod.this, "订单状态未知", Toast.LENGTH_LONG)
							.show();
					break;
				case 4:
					Toast.makeText(PayMethod.this, "无效操作", Toast.LENGTH_LONG)
							.show();
					break;
				case 5:
					EventBus.getDefault().post(new LiveEventMsg("0"));
					Toast.makeText(PayMethod.this, "支付已到账，谢谢大爷赏钱",
							Toast.LENGTH_LONG)
							.show();
					break;
				case 6:
					Toast.makeText(PayMethod.this, "亲，打赏失败了，请再试一次吧", Toast.LENGTH_LONG)
							.show();
					break;
				case 7:
					Toast.makeText(PayMethod.this, "亲，支付失败了，请再试一次吧", Toast.LENGTH_LONG)
							.show();
					break;
			}
		}
	};

    /**
     * Sends the user's token and the current danhao, so it depends on pay_ok having already
     * generated a bill number. objId is forwarded as objectId.
     */
    void checkPayResult(String strUrl,String objId) throws IOException{
    	RequestBody formBody = new FormEncodingBuilder()
		.add("userId", MyUserId)
		.add("nickName",MynickName)
		.add("photo",MyPhoto)
		.add("accessToken",accessToken)
		.add("paymentPlatform", String.valueOf(typePay))
		.add("toUserId", String.valueOf(living.getUserId()))
		.add("toUserNickName",living.getNickName())
		.add("toUserPhoto",living.getPhoto())
		.add("money", String.valueOf(Bounty))
		.add("billNo", danhao)
		.add("objectId",objId)
		.build();
		Request request1 = new Request.Builder()
		.url(strUrl)
		.post(formBody)
		.build();
		Callback callback = new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
			}
			@Override
			public void onResponse(Response response) throws IOException {
				// Only status 201 counts as success. 406 maps to message 6 and 415 to message 7;
				// other statuses and onFailure produce no message.
				if (response.isSuccessful() && response.code() == 201) {
					mHandler.sendEmptyMessage(5);
					LogUtils.i("pay","支付成功");
					// Opening PayFinish and finishing run through runOnUiThread, whichever thread
					// delivers the response.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PayMethod.this,PayFinish.class);
							intent.putExtra("toUser",living.getNickName());
							intent.putExtra("bounty",Bounty);
							intent.putExtra("chatRoomId",living.getLchatroomId());
							startActivity(intent);
							finish();
						}
					});
					} else if (response.code() == 406) {
					mHandler.sendEmptyMessage(6);
					} else if (response.code() == 415) {
					mHandler.sendEmptyMessage(7);
				}
			}
		};
		OkHttpUtil.enqueue(request1, callback);
	}

	/**
	 * Call setObjectId before run; otherwise an empty objectId is posted.
	 */
	public class checkPayThread implements  Runnable{
		private String objectId = "";
		public void setObjectId(String objectId){
			this.objectId = objectId;
		}

		@Override
		public void run() {
			String strURL = "https://api.example/pay";
			try {
				checkPayResult(strURL ,objectId);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
