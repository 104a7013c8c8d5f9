/*
 * Receives the result of a Weibo share. The SDK's handleWeiboResponse parses the intent and calls
 * onResponse, which toasts the outcome, broadcasts a live-room status change and closes the
 * activity.
 */
package com.renrivio.caviar.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renrivio.caviar.model.entity.live.status.shareStatus;
import com.renrivio.caviar.util.ThirdPartyApi;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class SinaRspActivity extends Activity implements IWeiboHandler.Response {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			ThirdPartyApi.getThirdPartyApi().getIWeiboShareAPI().handleWeiboResponse(getIntent(), this);
		}catch (Exception ex){
			ex.printStackTrace();
		}
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ThirdPartyApi.getThirdPartyApi().getIWeiboShareAPI().handleWeiboResponse(intent, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onResponse(BaseResponse baseResponse) {
		// Every known result posts a shareStatus with pid 1 on the "live_room_status_change" RxBus
		// tag, with status 1 for success and 0 for cancel or failure. Only success also uploads
		// the share status.
		shareStatus ss = new shareStatus();
		if (baseResponse!= null) {
			switch (baseResponse.errCode) {
				case 0: // 成功
					ShowUtils.showToast("分享成功");
					UserPreferences.uploadShareStatus("1");
					ss.setPid(1);
					ss.setStatus(1);
					RxBus.get().post("live_room_status_change",ss);
					break;
				case 1: // 取消
					Log.d("share_debug", "sina  分享取消");
					ShowUtils.showToast("分享取消");
					ss.setPid(1);
					ss.setStatus(0);
					RxBus.get().post("live_room_status_change",ss);
					break;
				case 2: // 失败
					ShowUtils.showToast("分享失败");
					ss.setPid(1);
					ss.setStatus(0);
					RxBus.get().post("live_room_status_change",ss);
					break;
				default:
					break;
			}

		}

		// Reached for every outcome, including a null response or an unknown errCode, so this
		// screen never stays open after handling a result.
		finish();
	}


}
