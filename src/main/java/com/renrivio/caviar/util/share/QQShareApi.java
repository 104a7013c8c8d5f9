/*
 * Sends a share request to QQ or QZone through the Tencent SDK, then turns the SDK's answer into a
 * toast and a status event. Callers call setContext with the host activity first, then doShare.
 * doShare stores the ShareEntity and picks the QZone or the QQ builder. Each builder copies entity
 * fields into a Bundle and hands it to the SDK together with the one shared listener. The host
 * activity must forward its results to onActivityResultData so that the SDK can reach that
 * listener.
 */
package com.renrivio.caviar.util.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.auth.ShareEntity;
import com.renrivio.caviar.model.entity.live.status.shareStatus;
import com.renrivio.caviar.util.ThirdPartyApi;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public final class QQShareApi {

	/**
	 * Holds the entity from the latest doShare call. Every builder reads it, so a second doShare
	 * replaces it for any builder run afterwards.
	 */
	private ShareEntity mShareInfo;
	/**
	 * Must be set through setContext before doShare, since every builder uses it as the launching
	 * activity and the QQ builders also read resources from it.
	 */
	private Activity mActivity;
	private ThirdPartyApi mThirdPartyApi;

	public void setContext(Activity shareActivity) {
		this.mActivity = shareActivity;
	}

	public QQShareApi() {
		mThirdPartyApi = ThirdPartyApi.getThirdPartyApi();
	}

	/**
	 * A true isOzone goes to QZone and a false one to the image-and-text QQ share; no other
	 * builder is reached from here.
	 */
	public void doShare(boolean isOzone, ShareEntity mShareInfo) {
		this.mShareInfo = mShareInfo;

		mThirdPartyApi.getTencent();

		if (isOzone) {
			shareToQZone();
		} else {
			shareImgAndTextToQQ();
		}
	}

	private void shareImgAndTextToQQ() {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", mShareInfo.title);
		params.putString("summary", mShareInfo.description);
		params.putString("targetUrl", mShareInfo.shareUrl);
		params.putString("imageUrl", mShareInfo.imgUrl);
		// The app name is read from resources on each call, which needs mActivity to be set
		// already.
		params.putString("appName", mActivity.getResources().getString(R.string.app_name));
		params.putInt("cflag", 2);
		mThirdPartyApi.getTencent().shareToQQ(mActivity, params, mIUiListener);
	}

	private void shareMusicToQQ() {
		final Bundle params = new Bundle();
		params.putInt("req_type", 2);
		params.putString("title", mShareInfo.title);
		params.putString("summary", mShareInfo.description);
		params.putString("targetUrl", mShareInfo.shareUrl);
		params.putString("imageUrl", mShareInfo.imgUrl);

		params.putString("audio_url", mShareInfo.audioUrl);
		params.putString("appName", mActivity.getResources().getString(R.string.app_name));
		params.putInt("cflag", 1);
		mThirdPartyApi.getTencent().shareToQQ(mActivity, params, mIUiListener);
	}

	/**
	 * Sends only the image URL and the app name; title, summary and target URL are left out of
	 * this request.
	 */
	private void shareImgToQQ() {
		final Bundle params = new Bundle();
		params.putString("imageUrl", mShareInfo.imgUrl);
		params.putString("appName", mActivity.getResources().getString(R.string.app_name));
		params.putInt("req_type", 5);
		params.putInt("cflag", 1);
		mThirdPartyApi.getTencent().shareToQQ(mActivity, params, mIUiListener);
	}

	/**
	 * Carries the same fields as the music request except targetUrl, under its own req_type value.
	 */
	private void shareAPPToQQ() {
		final Bundle params = new Bundle();
		params.putInt("req_type", 6);
		params.putString("title", mShareInfo.title);
		params.putString("summary", mShareInfo.description);
		params.putString("imageUrl", mShareInfo.imgUrl);

		params.putString("audio_url", mShareInfo.audioUrl);
		params.putString("appName", mActivity.getResources().getString(R.string.app_name));
		params.putInt("cflag", 1);
		mThirdPartyApi.getTencent().shareToQQ(mActivity, params, mIUiListener);
	}

	private void shareToQZone() {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", mShareInfo.title);
		params.putString("summary", mShareInfo.description);
		params.putString("targetUrl", mShareInfo.shareUrl);
		// QZone takes the image URL as a string list. Here it holds exactly one entry, so a null
		// imgUrl becomes a single null element.
		ArrayList<String> imgUrls = new ArrayList<String>();
		imgUrls.add(mShareInfo.imgUrl);
		params.putStringArrayList("imageUrl", imgUrls);
		mThirdPartyApi.getTencent().shareToQzone(mActivity, params, mIUiListener);
	}

	/**
	 * One listener instance serves every share call and the result forwarding. All three outcomes
	 * post to the same RxBus topic with pid 4: status 1 marks success, and 0 covers both cancel
	 * and error.
	 */
	private IUiListener mIUiListener = new IUiListener() {

		@Override
		public void onCancel() {
			Log.d("share_debug", "qq 分享取消");
			ShowUtils.showToast("分享取消");
			final shareStatus mshareStatus = new shareStatus();
			mshareStatus.setPid(4);
			mshareStatus.setStatus(0);
			RxBus.get().post("live_room_status_change", mshareStatus);
		}

		@Override
		public void onComplete(Object response) {
			// Only success also records the share, through uploadShareStatus with "2".
			ShowUtils.showToast("分享成功");
			UserPreferences.uploadShareStatus("2");
			final shareStatus mshareStatus = new shareStatus();
			mshareStatus.setPid(4);
			mshareStatus.setStatus(1);
			RxBus.get().post("live_room_status_change", mshareStatus);
		}

		@Override
		public void onError(UiError uiError) {
			ShowUtils.showToast("分享失败");
			final shareStatus mshareStatus = new shareStatus();
			mshareStatus.setPid(4);
			mshareStatus.setStatus(0);
			RxBus.get().post("live_room_status_change", mshareStatus);
		}
	};

	/**
	 * Forward this from the host activity's onActivityResult. Every result code for the share
	 * requests is handed to the SDK, which calls the listener for it.
	 */
	public void onActivityResultData(int requestCode, int resultCode, Intent data) {
		// 10103: QQ share, 10104: QZone share
		if (requestCode == 10103 || requestCode == 10104) {
			// Codes other than these two are ignored, so the host can forward every result here
			// without checking.
			Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
		}
	}
}
