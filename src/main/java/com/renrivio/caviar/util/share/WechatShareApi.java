/*
 * Sends a web page share request to WeChat. setShareScene picks the target scene. doShare then
 * checks that WeChat is installed, builds the page message with title, description and an optional
 * scaled thumbnail, and hands it to the shared IWXAPI. When WeChat is missing, no request is sent
 * and a failure status is posted on the bus instead.
 */
package com.renrivio.caviar.util.share;

import android.graphics.Bitmap;

import com.renrivio.caviar.model.entity.auth.ShareEntity;
import com.renrivio.caviar.model.entity.live.status.shareStatus;
import com.renrivio.caviar.util.ThirdPartyApi;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 微信网页分享 (好友或朋友圈)。分享结果由 WXEntryActivity 收到后在 RxBus
 * "live_room_status_change" 上以 pid 2 发出；未安装微信时这里直接发出失败 (status 0)。
 */
public final class WechatShareApi {

	/**
	 * 缩略图边长，微信要求缩略图数据不超过 32KB
	 */
	private static final int THUMB_SIZE = 120;

	/**
	 * Defaults to false, so without a setShareScene call a share goes to a chat session.
	 */
	private boolean isTimeline;

	/**
	 * true 分享到朋友圈，false 分享给好友
	 */
	public void setShareScene(boolean isTimeline) {
		this.isTimeline = isTimeline;
	}

	public void doShare(ShareEntity shareInfo) {
		ThirdPartyApi thirdPartyApi = ThirdPartyApi.getThirdPartyApi();
		if (!thirdPartyApi.isWXAppInstalled()) {
			ShowUtils.showToast("未安装微信");
			shareStatus status = new shareStatus();
			status.setPid(2);
			status.setStatus(0);
			RxBus.get().post("live_room_status_change", status);
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareInfo.shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shareInfo.title;
		msg.description = shareInfo.description;
		if (shareInfo.shareBitmap != null) {
			msg.thumbData = toThumbData(shareInfo.shareBitmap);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag includes the current millisecond time, so each request carries its
		// own transaction string.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		thirdPartyApi.getIWXAPI().sendReq(req);
	}

	private static byte[] toThumbData(Bitmap bitmap) {
		// The bitmap is scaled to a fixed square, so a 400x200 image is stretched to 120x120
		// rather than cropped.
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 85 at this small size keeps the thumbnail data compact.
		thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.toByteArray();
	}
}
