/*
 * Shares a ShareEntity to Sina Weibo. It first loads the entity's image through Fresco and stores
 * a copy on the entity, then builds a Weibo message of text, image and webpage objects and sends
 * it through the SDK held by ThirdPartyApi. When the installed Weibo app does not support the API,
 * the request goes out with auth info, the token saved in SharedPreferences, and this class as the
 * auth listener. That listener saves the returned token, shows a toast and records the share. A
 * zoom helper keeps the webpage thumbnail near a 32 KB budget.
 */
package com.renrivio.caviar.util.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.auth.ShareEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.ThirdPartyApi;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class SinaShareApi implements WeiboAuthListener {
	/**
	 * Byte budget for the webpage thumbnail, 32 × 1024 = 32768. zoomImageForSina compares an image
	 * size counted at four bytes per pixel against it.
	 */
	private static final int SIZE_IMAGE_SHARE = 32 * 1024;
	private ShareEntity mShareInfo;

	/**
	 * Nothing is sent when the entity or its imgUrl is null. An empty imgUrl still shares, without
	 * a fetched image, through getShareImg.
	 */
	public void doShare(Activity shareActivity, ShareEntity mShareInfo) {
		this.mShareInfo = mShareInfo;
		if ((mShareInfo != null) && (mShareInfo.imgUrl != null)) {
			getShareImg(shareActivity, mShareInfo.imgUrl);
		}
	}

	public void getShareImg(Activity shareActivity, String url) {
		if (TextUtils.isEmpty(url)) {
			performerShare(shareActivity);
			return;
		}

		// Requests a decode at 500×500 and continues the share from the subscriber callback, so
		// performerShare runs asynchronously on both success and failure.
		FrescoEngine.setSimpleDraweeView(shareActivity, url, 500, 500, new BaseBitmapDataSubscriber() {

			@Override
			public void onNewResultImpl(@Nullable Bitmap bitmap) {
				// A null bitmap result sends no share at all, while a load failure shares without
				// an image.
				if (bitmap != null) {
					// Copying into a mutable RGB_565 bitmap gives the entity its own bitmap, which
					// stays usable after this callback returns.
					Bitmap mBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
					mShareInfo.shareBitmap = mBitmap;
					performerShare(shareActivity);
				}
			}

			@Override
			protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> arg0) {
				performerShare(shareActivity);
			}
		});
	}

	/**
	 * Three of the four outcomes call sendMultiMessage with the same flags. Only an installed,
	 * API-supporting app without multi-message support goes to sendSingleMessage. In every case
	 * text, image and webpage are requested, and music, video and voice are not.
	 */
	public void performerShare(Activity shareActivity) {
		if (ThirdPartyApi.getThirdPartyApi().isWeiboAppInstalled()) {
			if (ThirdPartyApi.getThirdPartyApi().isWeiboAppSupportAPI()) {
				// 判断是否支持分享多条消息
				if (ThirdPartyApi.getThirdPartyApi().isMultipleShare()) {
					sendMultiMessage(shareActivity, true, true, true, false, false, false);
				} else {
					sendSingleMessage(shareActivity, true, true, true, false, false);
				}
			} else {
				sendMultiMessage(shareActivity, true, true, true, false, false, false);
			}
		} else {
			sendMultiMessage(shareActivity, true, true, true, false, false, false);
		}
	}

	/**
	 * Text, image and media fill separate slots. Music, video and voice all write mediaObject
	 * after the webpage does, so the last true flag among them wins; with the flags used here, the
	 * webpage stays.
	 */
	private void sendMultiMessage(Activity shareActivity, boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage(); // 初始化微博的分享消息
		if (hasText) {
			weiboMessage.textObject = getTextObj();
		}

		// The image object is added only when the app supports the API, so the fallback request
		// carries only text and the webpage.
		if (hasImage && ThirdPartyApi.getThirdPartyApi().isWeiboAppSupportAPI()) {
			weiboMessage.imageObject = getImageObj();
		}

		if (hasWebpage) {
			weiboMessage.mediaObject = getWebpageObj();
		}
		if (hasMusic) {
			weiboMessage.mediaObject = getMusicObj();
		}
		if (hasVideo) {
			weiboMessage.mediaObject = getVideoObj();
		}
		if (hasVoice) {
			weiboMessage.mediaObject = getVoiceObj();
		}
		// 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// With API support the request goes straight to the app. Otherwise it is sent with
		// AuthInfo, the stored token and this class as the listener. This is the only place in the
		// class that registers that listener, so onComplete, onWeiboException and onCancel report
		// outcomes only for this path.
		if (ThirdPartyApi.getThirdPartyApi().isWeiboAppSupportAPI()) {
			ThirdPartyApi.getThirdPartyApi().getIWeiboShareAPI().sendRequest(shareActivity, request);
		} else {
			Context mContext = Appli.getContext();
			mContext = mContext.getApplicationContext();
			AuthInfo mAuthInfo = new AuthInfo(mContext, "YOUR_SINA_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

			Oauth2AccessToken mAccessToken = readAccessToken(mContext);

			// readAccessToken returns null only for a null context, and then an empty token string
			// is sent.
			String token = "";
			if (mAccessToken != null)
				token = mAccessToken.getToken();
			ThirdPartyApi.getThirdPartyApi().getIWeiboShareAPI().sendRequest(shareActivity, request, mAuthInfo, token, this);
		}
	}

	/**
	 * A single WeiboMessage holds one media object, so each true flag overwrites the one before
	 * it. With text, image and webpage true, as performerShare passes them, only the webpage
	 * object is sent.
	 */
	private void sendSingleMessage(Activity shareActivity, boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo) {
		WeiboMessage weiboMessage = new WeiboMessage();
		if (hasText) {
			weiboMessage.mediaObject = getTextObj();
		}
		if (hasImage) {
			weiboMessage.mediaObject = getImageObj();
		}
		if (hasWebpage) {
			weiboMessage.mediaObject = getWebpageObj();
		}
		if (hasMusic) {
			weiboMessage.mediaObject = getMusicObj();
		}
		if (hasVideo) {
			weiboMessage.mediaObject = getVideoObj();
		}

		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;
		ThirdPartyApi.getThirdPartyApi().getIWeiboShareAPI().sendRequest(shareActivity, request);
	}

	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.text = mShareInfo.description;
		return textObject;
	}

	private ImageObject getImageObj() {
		Context mContext = Appli.getContext();
		mContext = mContext.getApplicationContext();

		ImageObject imageObject = new ImageObject();
		Bitmap sendBitmap;
		// Uses the fetched copy when one is present; otherwise the launcher icon is sent instead.
		if (mShareInfo.shareBitmap != null) {
			Drawable mDrawable = new BitmapDrawable(mContext.getResources(), mShareInfo.shareBitmap);
			sendBitmap = ((BitmapDrawable) mDrawable).getBitmap();
		} else {
			sendBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
		}
		imageObject.setImageObject(sendBitmap);
		return imageObject;
	}

	private WebpageObject getWebpageObj() {
		Context mContext = Appli.getContext();
		mContext = mContext.getApplicationContext();
		WebpageObject mediaObject = new WebpageObject();
		// A fresh GUID on each call identifies this object.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = mShareInfo.title;
		mediaObject.description = mShareInfo.description;
		Bitmap sendBitmap;
		if (mShareInfo.shareBitmap != null) {
			// Only the fetched image is shrunk; the launcher icon fallback goes in at its own
			// size.
			sendBitmap = zoomImageForSina(mShareInfo.shareBitmap);
		} else {
			sendBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
		}

		mediaObject.setThumbImage(sendBitmap);
		mediaObject.actionUrl = mShareInfo.shareUrl;
		return mediaObject;
	}

	/**
	 * The music, video and voice objects share one shape: title, description and action URL come
	 * from the entity, the launcher icon is the thumbnail, and dataUrl, dataHdUrl, a duration of
	 * 10 and the default text are fixed.
	 */
	private MusicObject getMusicObj() {
		Context mContext = Appli.getContext();
		mContext = mContext.getApplicationContext();
		MusicObject musicObject = new MusicObject();
		musicObject.identify = Utility.generateGUID();
		musicObject.title = mShareInfo.title;
		musicObject.description = mShareInfo.description;
		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
		musicObject.setThumbImage(bitmap);
		musicObject.actionUrl = mShareInfo.shareUrl;
		musicObject.dataUrl = "www.weibo.com";
		musicObject.dataHdUrl = "www.weibo.com";
		musicObject.duration = 10;
		musicObject.defaultText = "Music 默认文案";
		return musicObject;
	}

	private VideoObject getVideoObj() {
		Context mContext = Appli.getContext();
		mContext = mContext.getApplicationContext();
		VideoObject videoObject = new VideoObject();
		videoObject.identify = Utility.generateGUID();
		videoObject.title = mShareInfo.title;
		videoObject.description = mShareInfo.description;
		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
		ByteArrayOutputStream output = null;
		try {
			output = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
			System.out.println("kkkkkkk    size  " + output.toByteArray().length);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Weibo.BaseMediaObject", "put thumb failed");
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		videoObject.setThumbImage(bitmap);
		videoObject.actionUrl = mShareInfo.shareUrl;
		videoObject.dataUrl = "www.weibo.com";
		videoObject.dataHdUrl = "www.weibo.com";
		videoObject.duration = 10;
		videoObject.defaultText = "Vedio 默认文案";
		return videoObject;
	}

	private VoiceObject getVoiceObj() {
		Context mContext = Appli.getContext();
		mContext = mContext.getApplicationContext();
		VoiceObject voiceObject = new VoiceObject();
		voiceObject.identify = Utility.generateGUID();
		voiceObject.title = mShareInfo.title;
		voiceObject.description = mShareInfo.description;
		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
		voiceObject.setThumbImage(bitmap);
		voiceObject.actionUrl = mShareInfo.shareUrl;
		voiceObject.dataUrl = "www.weibo.com";
		voiceObject.dataHdUrl = "www.weibo.com";
		voiceObject.duration = 10;
		voiceObject.defaultText = "Voice 默认文案";
		return voiceObject;
	}

	/**
	 * 获取Oauth2AccessToken
	 */
	private Oauth2AccessToken readAccessToken(Context context) {
		// A null context gives null, which sendMultiMessage turns into an empty token.
		if (null == context) {
			return null;
		}

		Oauth2AccessToken mAccessToken = new Oauth2AccessToken();
		String PREFERENCES_NAME = "com_weibo_sdk_android";
		// Missing keys read as empty strings and an expiry of 0, so before any writeAccessToken
		// call the token is empty. Each key is paired with the same field as in writeAccessToken,
		// so a written token reads back unchanged.
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		mAccessToken.setUid(pref.getString("uid", ""));
		mAccessToken.setToken(pref.getString("access_token", ""));
		mAccessToken.setRefreshToken(pref.getString("expires_in", ""));
		mAccessToken.setExpiresTime(pref.getLong("refresh_token", 0));
		return mAccessToken;
	}

	/**
	 * 保存 Token 对象到 SharedPreferences。
	 *
	 * @param context
	 *            应用程序上下文环境
	 * @param token
	 *            Token 对象
	 */
	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// A null context or token writes nothing, which leaves any earlier token in place.
		if (null == context || null == token) {
			return;
		}

		String PREFERENCES_NAME = "com_weibo_sdk_android";
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putString("expires_in", token.getRefreshToken());
		editor.putLong("refresh_token", token.getExpiresTime());
		// commit writes synchronously on the calling thread, so the token is stored before
		// onComplete shows its toast.
		editor.commit();
	}

	@Override
	public void onComplete(Bundle values) {
		Context mContext = Appli.getContext();
		mContext = mContext.getApplicationContext();

		Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);

		writeAccessToken(mContext, mAccessToken);
		ShowUtils.showToast("分享成功");
		UserPreferences.uploadShareStatus("1");
	}

	@Override
	public void onWeiboException(WeiboException e) {
		LogUtils.v("SinaShareApi", "ERROT" + e.toString());
		ShowUtils.showToast("分享失败");
	}

	@Override
	public void onCancel() {
		ShowUtils.showToast("分享取消");
	}

	/**
	 * Scales both sides by one factor so that the size, counted at four bytes per pixel, lands at
	 * or just under the 32768-byte budget. For example, 500×500 gives 1,000,000 bytes and a factor
	 * of sqrt(1000000/32768) ≈ 5.52, so the result is 90×90, which is 32,400 bytes. An 80×80 image
	 * gives 25,600 bytes and a factor of about 0.88, so it comes back unchanged.
	 */
	private Bitmap zoomImageForSina(Bitmap bgimage) {
		int imageSize = bgimage.getWidth() * bgimage.getHeight();
		imageSize = 4 * imageSize;
		double factor = Math.sqrt(imageSize / (double) (SIZE_IMAGE_SHARE));
		if (factor > 1.0) {
			return Bitmap.createScaledBitmap(bgimage, (int) (bgimage.getWidth() / factor), (int) (bgimage.getHeight() / factor), true);
		}
		return bgimage;
	}
}
