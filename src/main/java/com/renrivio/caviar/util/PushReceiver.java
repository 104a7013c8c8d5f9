/*
 * Handles broadcasts from the com.igexin push SDK and turns pass-through messages into a jump to a
 * live room. onReceive switches on the action code in the extras. For pass-through data it sends a
 * receipt, parses liveId and anchorId from the JSON payload and calls getLiveData. For a client ID
 * it stores the ID in UserPreferences. getLiveData fetches the room through ApiClient and, on an
 * ok response, fills a LiveItem, keeps it and the context in fields and calls jumpToRoom, which
 * starts LiveRoomActivity.
 */
package com.renrivio.caviar.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.renrivio.caviar.model.entity.LiveDataEntity;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

	/**
	 * Static, so it is shared by every receiver instance. It grows by each payload plus a newline,
	 * and nothing in this class clears it.
	 */
	public static StringBuilder payloadData = new StringBuilder();

	/**
	 * Set only in getLiveData's success callback just before jumpToRoom reads them. Calling
	 * jumpToRoom before that would use nulls.
	 */
	private Context mContext;
	private MainLiveDataEntity.LiveItem mData;

	@Override
	public void onReceive(final Context context, Intent intent) {

		Bundle bundle = intent.getExtras();

        if (!CheckUtil.isEmpty("action")) {
            // Only 10001 (pass-through data) and 10002 (client ID) lead to further work.
            switch (bundle.getInt("action")) {
                case 10001:// 获取透传数据
                    byte[] payload = bundle.getByteArray("payload");
                    String taskid = bundle.getString("taskid");
                    String messageid = bundle.getString("messageid");
                    // 第三方回执调用接口
                    boolean result = PushManager.getInstance()
                            .sendFeedbackMessage(context, taskid, messageid, 90001);
                    System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                    if (payload != null) {
                        // new String(byte[]) decodes with the platform default charset.
                        String data = new String(payload);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // getString throws when a key is missing, so a payload without
                            // anchorId skips the fetch even if liveId is present. The exception is
                            // printed, and the payload is still appended below.
                            String liveId = jsonObject.getString("liveId");
                            String anchorId = jsonObject.getString("anchorId");
                            if (!CheckUtil.isEmpty(liveId)) {
                                getLiveData(context, liveId, anchorId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        payloadData.append(data);
                        payloadData.append("\n");

                    }
                    break;
                case 10002:  // 获取ClientID(CID)
                    String cid = bundle.getString("clientid");
                    // Keeps the client ID in UserPreferences for other code to read.
                    UserPreferences.putClientId(cid);
                    break;
                case 10007:
                    boolean status = bundle.getBoolean("onlineState");
                    break;
                case 10009:
                    String sn = bundle.getString("sn");
                    String code = bundle.getString("code");
                    // A null or non-numeric code makes Integer.valueOf throw NumberFormatException
                    // out of onReceive.
                    switch (Integer.valueOf(code)) {
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
	}

	/**
	 * Asks the server for the live room using the stored token and the liveId, then subscribes to
	 * the result. The error handler is empty, so a failed fetch opens nothing.
	 */
	private void getLiveData(final Context context, final String liveId, final String anchorId) {
		Map<String, String> param = new HashMap<>();
		param.put("token",UserPreferences.getToken());
		param.put("liveId",liveId);
		ApiClient.getLive(context,param,NetConfig.Live.GET_LIVE)
				.subscribe(liveDataEntity -> {
							MainLiveDataEntity mainLiveEntity = new MainLiveDataEntity();
							// LiveItem is an inner class, so it has to be created through an
							// enclosing MainLiveDataEntity instance.
							MainLiveDataEntity.LiveItem mData = mainLiveEntity.new LiveItem();
							LiveDataEntity.Msg msg = liveDataEntity.getMsg();
							// liveId and anchorId come from the push payload, so both must be
							// numeric strings. On an ok response the server's userId then replaces
							// anchorId.
							mData.setLiveId(Integer.parseInt(liveId));
							mData.setUserId(Integer.parseInt(anchorId));
							// When the response is not ok, the item is built but discarded and no
							// room opens.
							if (liveDataEntity.isOk()){
								// Each value that CheckUtil.isEmpty judges empty is replaced with
								// 0 or an empty string before it is set.
								mData.setActId(CheckUtil.isEmpty(msg.getActId()) ? 0 : msg.getActId());
								mData.setHlsPlayUrl(CheckUtil.isEmpty(msg.getHlsPlayUrl()) ? "" : msg.getHlsPlayUrl());
								mData.setLiveImg(CheckUtil.isEmpty(msg.getLiveImg()) ? "" : msg.getLiveImg());
								mData.setLiveTitle(CheckUtil.isEmpty(msg.getLiveTitle()) ? "" : msg.getLiveTitle());
								mData.setNickName(CheckUtil.isEmpty(msg.getNickName()) ? "" : msg.getNickName());
								mData.setRtmpPlayUrl(CheckUtil.isEmpty(msg.getRtmpPlayUrl()) ? "" : msg.getRtmpPlayUrl());
								mData.setUserId(CheckUtil.isEmpty(msg.getUserId()) ? 0 : msg.getUserId());
								mData.setUserLogo(CheckUtil.isEmpty(msg.getUserLogo()) ? "" : msg.getUserLogo());
								mData.setScore(CheckUtil.isEmpty(msg.getScore()) ? 0 : msg.getScore());

								mContext = context;
								this.mData = mData;
								jumpToRoom();
							}

						},
						throwable -> {});
	}


	/**
	 * Starts LiveRoomActivity with the stored item under the liveItem extra.
	 * FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an Activity.
	 * CLEAR_TOP removes any activities above an existing LiveRoomActivity in that task.
	 */
	public void jumpToRoom(){
		Intent intent = new Intent(mContext, LiveRoomActivity.class);
		intent.putExtra("liveItem", mData);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
