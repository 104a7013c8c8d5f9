/*
 * Bottom popup with three text rows that shares a web page to WeChat, either to a chat or to
 * Moments, through the WeChat SDK. showShareWindow builds the rows and sets up the window, and the
 * caller then shows it. A click on either share row sends a webpage request built from the url and
 * title extras of the host Activity's Intent. Every click, including Cancel, dismisses the popup.
 */
package com.renrivio.caviar.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.utils.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享当前网页（所在 Activity 的 url、title）到微信好友或朋友圈
 */
public class ShareSubscribePopupWindow extends PopupWindow implements View.OnClickListener {

	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

	private Context context;

	private TextView tv_share_wechat;
	private TextView tv_share_circle;
	private TextView tv_cancel;

	public ShareSubscribePopupWindow(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 只创建并设置窗口，显示由调用者 showAtLocation
	 */
	public void showShareWindow() {
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		tv_share_wechat = addItem(content, "微信好友");
		tv_share_circle = addItem(content, "微信朋友圈");
		tv_cancel = addItem(content, "取消");

		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// The popup is focusable, and a background drawable is set behind its content.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	private TextView addItem(LinearLayout content, String text) {
		TextView item = new TextView(context);
		item.setText(text);
		item.setGravity(Gravity.CENTER);
		// Vertical padding of 14dp, converted to pixels with the screen density.
		int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
		item.setPadding(0, padding, 0, padding);
		item.setOnClickListener(this);
		content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return item;
	}

	@Override
	public void onClick(View v) {
		// Rows are matched by identity against the stored fields, so the Cancel row shares nothing
		// and only dismisses.
		if (v == tv_share_wechat) {
			share(SendMessageToWX.Req.WXSceneSession);
		} else if (v == tv_share_circle) {
			share(SendMessageToWX.Req.WXSceneTimeline);
		}
		dismiss();
	}

	private void share(int scene) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
		// If WeChat is not installed, a toast is shown and nothing is sent. The popup is still
		// dismissed by onClick.
		if (!api.isWXAppInstalled()) {
			ToastUtils.showShort(context, "您还没有安装微信");
			return;
		}
		api.registerApp(WX_APP_ID);
		WXWebpageObject webpage = new WXWebpageObject();
		// The context must be an Activity, otherwise this cast throws. A missing "url" or "title"
		// extra yields null.
		webpage.webpageUrl = ((Activity) context).getIntent().getStringExtra("url");
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = ((Activity) context).getIntent().getStringExtra("title");
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A time-stamped transaction tag gives each request its own identifier.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}
}
