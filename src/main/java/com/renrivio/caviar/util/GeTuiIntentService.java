/*
 * Receives push-SDK callbacks for the app. It stores the client id and uploads it when a login
 * token exists, and it parses each pass-through payload as JSON. Type "3" fetches live-room data
 * and then opens LiveRoomActivity, and type "5" opens an activity-detail web page. When the app's
 * process is not in the foreground, the service starts the welcome screen instead, and a handler
 * message three seconds later checks again and then navigates. The fields type, mData, mContext
 * and the activity fields are shared by the message callback, the network callback and the delayed
 * handler, so a newer push overwrites what a pending handler message will read.
 */
package com.renrivio.caviar.util;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.entity.LiveDataEntity;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.model.entity.live.status.pushStatusEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cache.UtilPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.HandlerUtils;
import com.renrivio.caviar.util.tools.MyLoggerUtil;
import com.renrivio.caviar.view.activity.WebViewActivity;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.widget.ToastUtil;
import com.renrivio.caviar.widget.live.SocketEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GeTuiIntentService extends GTIntentService {
	/**
	 * Set from the latest callback and used to start activities from a non-Activity context, which
	 * is why every start adds FLAG_ACTIVITY_NEW_TASK.
	 */
	private Context mContext;
	private ActivityManager activityManager;
	/**
	 * Filled by getLiveData and read by enterLiveRoom. getLiveData's local variable of the same
	 * name shadows this field, so only the explicit this.mData assignment publishes it.
	 */
	private MainLiveDataEntity.LiveItem mData;
	private String activityId="";//活动id
	private String activityTitle="";//活动活动名称
	private String address="";//活动详情接口地址
	/**
	 * Type of the last parsed payload. startActivitySafely and the delayed handler read it later
	 * to choose the destination.
	 */
	private String type="";//类型
	/**
	 * Limits relaunching to one extra attempt. The first handler message that finds the app in the
	 * background sets this to true and relaunches. The next one resets it to false and gives up,
	 * or navigates if the app is now in the foreground.
	 */
	private boolean retrying = false;


	@Override
	public void onReceiveServicePid(Context context, int pid) {
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		mContext=context;
		String appid = msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		String pkg = msg.getPkgName();
		String cid = msg.getClientId();
		// 第三方回执调用接口
		boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
		if (!CheckUtil.isEmpty(payload)) {
			 // Decodes with the platform default charset.
			 String data = new String(payload);
			 MyLoggerUtil.gshLog().v("payload2"+data);
			try {
				JSONObject jsonObject=new JSONObject(data);
				// getString throws JSONException when a key is missing. The catch below then ends
				// handling, and type keeps its previous value.
				type=jsonObject.getString("type");
				if(!CheckUtil.isEmpty(type) && type.equals("3")){
					// Both ids are required here and are later parsed as integers.
					String liveId=jsonObject.getString("liveId");
					String anchorId=jsonObject.getString("anchorId");
					if(!CheckUtil.isEmpty(liveId)){
						getLiveData(context,liveId,anchorId);
					}
				}else if(!CheckUtil.isEmpty(type)&&type.equals("5")){
					// Stored on the instance because enterActivityDetail may run later from the
					// delayed handler rather than right now.
					activityId = jsonObject.getString("activityId");//活动id
					activityTitle = jsonObject.getString("activityTitle");//活动活动名称
					address = jsonObject.getString("address");//活动详情接口地址
					if(!CheckUtil.isEmpty(activityId)){
						// Compares against the app's own process name. In the foreground the page
						// opens at once; otherwise the app is launched and the handler navigates
						// after the delay.
						if(isAppOnForeground("com.renrivio.caviar")){
							enterActivityDetail();
						}else{
							launchApp();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			MyLoggerUtil.gshLog().v("receiver payload = null");
		}
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		// The client id is always cached, but it is uploaded only when a token shows the user is
		// logged in.
		UserPreferences.putClientId(clientid);
		/**
		 * 如果登录成功，上传个推ID
		 */
		if (!CheckUtil.isEmpty(UserPreferences.getToken())) {
			postGeTuiId(context, clientid);
		}
		MyLoggerUtil.gshLog().v("onReceiveClientId -> " + "clientid = " + clientid);
	}

	/**
	 *
	 * 上传个推ID
	 * @param clientid
     */
	private void postGeTuiId(final Context context,String clientid){
		Map<String, String> param = new HashMap<>();
		param.put("token", UserPreferences.getToken());
		param.put("push", clientid);
		// Only a successful upload is logged; nothing else happens with the result.
		ApiClient.postGeTuiId(context, param, NetConfig.Login.POST_GETUI_ID).subscribe(baseEntity -> {
			if (baseEntity.isOk()) {
				MyLoggerUtil.gshLog().d("上传个推ID成功");
			}
		});
	}
	/**
	 * cid 离线上线通知
	 */
	@Override
	public void onReceiveOnlineState(Context context, boolean online) {

	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
	}

	/**
	 * 根据直播id获取直播
	 *
	 * @param context
	 * @param liveId
	 *            直播id
	 * @param anchorId
	 *            主播id
	 */
	private void getLiveData(final Context context, final String liveId, String anchorId) {
		Map<String, String> param = new HashMap<>();
		param.put("token", UserPreferences.getToken());// token
		param.put("liveId", liveId);// 直播id
		ApiClient.getLive(context, param, NetConfig.Live.GET_LIVE).subscribe(liveDataEntity -> {
			MainLiveDataEntity mAinLiveEntity = new MainLiveDataEntity();
			MainLiveDataEntity.LiveItem mData = mAinLiveEntity.new LiveItem();
			LiveDataEntity.Msg msg = liveDataEntity.getMsg();

			// These are set from the push values before the status check. On success the server's
			// userId replaces the anchorId value.
			mData.setLiveId(Integer.parseInt(liveId));
			mData.setUserId(Integer.parseInt(anchorId));
			if (liveDataEntity.isOk()) {
				// Each empty server field falls back to 0, 0.0f or "", so the room never receives
				// null strings.
				mData.setActId(CheckUtil.isEmpty(msg.getActId()) ? 0 : msg.getActId());
				mData.setHlsPlayUrl(CheckUtil.isEmpty(msg.getHlsPlayUrl()) ? "" : msg.getHlsPlayUrl());
				mData.setLiveImg(CheckUtil.isEmpty(msg.getLiveImg()) ? "" : msg.getLiveImg());
				mData.setLiveTitle(CheckUtil.isEmpty(msg.getLiveTitle()) ? "" : msg.getLiveTitle());
				mData.setNickName(CheckUtil.isEmpty(msg.getNickName()) ? "" : msg.getNickName());
				mData.setRtmpPlayUrl(CheckUtil.isEmpty(msg.getRtmpPlayUrl()) ? "" : msg.getRtmpPlayUrl());
				mData.setUserId(CheckUtil.isEmpty(msg.getUserId()) ? 0 : msg.getUserId());
				mData.setUserLogo(CheckUtil.isEmpty(msg.getUserLogo()) ? "" : msg.getUserLogo());
				mData.setScore(CheckUtil.isEmpty(msg.getScore()) ? 0.0f : msg.getScore());
				// Reassigned to this call's context so that enterLiveRoom, or the later handler,
				// starts the activity with it.
				mContext=context;
				this.mData=mData;
				jumpToRoom();
			}else{
				// A server rejection and a request error both show the same 500 ms toast.
				ToastUtil.show(mContext, "直播已结束", 500);
			}
		},throwable ->{
			ToastUtil.show(mContext, "直播已结束", 500);
		});
	}
	public void jumpToRoom() {
		if(isAppOnForeground("com.renrivio.caviar")){
			enterLiveRoom();
		}else{
			launchApp();
		}
	}
	/**
	 * 进入直播间
	 */
	private void enterLiveRoom() {
		MyLoggerUtil.gshLog().d("进入直播间");
		Intent intentRoom = new Intent(mContext, LiveRoomActivity.class);
		intentRoom.putExtra("liveItem", mData);
		// NEW_TASK is required when starting an activity from a service; CLEAR_TOP removes
		// activities above an existing instance of the target.
		intentRoom.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentRoom.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intentRoom);
	}
	/**
	 * 进入活动详情页面
	 */
	private void enterActivityDetail() {
		MyLoggerUtil.gshLog().d("进入活动详情页面");
		String token= UserPreferences.getToken();
		Intent intent = new Intent(mContext, WebViewActivity.class);
		// The page URL combines the pushed address, the current token and the activity id.
		String url = NetConfig.Scence.getActiveUrl(address,token,activityId);
		intent.putExtra(WebViewActivity.KEY_URL, url);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	private void launchApp() {
		MyLoggerUtil.gshLog().d("启动app");
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// An explicit MAIN/LAUNCHER intent for the welcome activity, so the app starts as it would
		// from the launcher.
		resolveIntent.setComponent(new ComponentName("com.renrivio.caviar", "com.renrivio.caviar.view.activity.WelcomeActivity"));
		startActivitySafely(resolveIntent);
	}
	/**
	 * For type "3", this first reports the user's room status. It then starts the activity and
	 * schedules handler message 1. If the start throws, the exception is only logged and no
	 * message is scheduled.
	 */
	private void startActivitySafely(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			/**
			 * 直播间状态
			 */
			if (!CheckUtil.isEmpty(type) && type.equals("3")) {
				pushStatusEntity entity = new pushStatusEntity();
				// The id comes from the stored user info of the logged-in user, not from the
				// anchorId in the payload.
				entity.setUser_id(Integer.parseInt(UserPreferences.getUserInfo().getId()));// 主播id
				entity.setDevice("android");// 设备类型
				SocketEntity<pushStatusEntity> socketEntity = new SocketEntity<>();
				socketEntity.setType(4);// 进入直播间的状态
				socketEntity.setMsg(entity);
				// The status is sent asynchronously as Gson-serialized JSON; the activity start
				// does not wait for it.
				updateAnchorStatus(new Gson().toJson(socketEntity));
			}
			startActivity(intent);
			// The 3000 ms delay gives the launched app time to reach the foreground before the
			// handler checks again.
			handlerHolder.sendEmptyMessageDelayed(1, 3000);
		} catch (ActivityNotFoundException e) {
			MyLoggerUtil.gshLog().d("null");
		} catch (SecurityException e) {
			MyLoggerUtil.gshLog().d("null");
		}
	}

	/**
	 * 设置状态
	 */
	public void updateAnchorStatus(String msg) {
		// Uses the application context. Success clears the cached socket info, and errors are
		// dropped by the empty consumer.
		ApiClient.updateAnchorStatus(Appli.getContext(), msg, NetConfig.Live.URL_ANCHOR_STATUX_UPDATE).subscribe(userInfoEntity -> {
			UtilPreferences.clearCacheSocketInfo();
		} ,error->{
		});
	}
	public boolean isAppOnForeground(String packageName) {
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// getRunningAppProcesses can return null, which counts as not in the foreground.
		if (appProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Created with the service instance. Only message 1 is handled; other values fall through the
	 * switch.
	 */
	private HandlerUtils.HandlerHolder handlerHolder = new HandlerUtils.HandlerHolder(new HandlerUtils.OnReceiveMessageListener() {
		@Override
		public void handlerMessage(Message msg) {
			switch (msg.what) {
			// launchApp schedules another message 1, so this relaunches once more if the process
			// is not yet foreground.
			case 1:
				if (isAppOnForeground("com.renrivio.caviar")) {
					retrying = false;
					// Navigation depends on type. Any other type only resets retrying.
					if(!CheckUtil.isEmpty(type) && type.equals("3")){
						enterLiveRoom();
					} else if(!CheckUtil.isEmpty(type) && type.equals("5")){
						enterActivityDetail();
					}

				} else if (!retrying) {
					retrying = true;
					launchApp();
				} else {
					retrying = false;
				}
				break;
			}
		}
	});

}
