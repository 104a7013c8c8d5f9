/*
 * Builds a pop-up about updating the app: the constructor only stores the context, and showWindow
 * inflates the layout, attaches this listener to three views and sets the window's size, focus,
 * animation and background. showWindow must run before the window is shown, because it is the only
 * place the content view is set. Every handled click dismisses the window.
 */
package com.renrivio.caviar.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;

/**
 * 更新APP弹出框
 * 
 */
public class UpdateAppPopUpWindow extends PopupWindow implements View.OnClickListener {

	private Context context;

	private TextView tv_update_confirm;
	private TextView tv_update_cancel;
	private RelativeLayout rl_cancel_update;

	public UpdateAppPopUpWindow(Context context) {
		this.context = context;
	}

	public void showWindow() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.popwindow_update_alert, null);

		tv_update_confirm = (TextView) contentView
				.findViewById(R.id.tv_update_confirm);
		tv_update_cancel = (TextView) contentView
				.findViewById(R.id.tv_update_cancel);
		rl_cancel_update = (RelativeLayout) contentView
				.findViewById(R.id.rl_cancel_update);
		// Confirm, cancel and the outer layout all report to onClick, which tells them apart by
		// view id.
		tv_update_confirm.setOnClickListener(this);
		tv_update_cancel.setOnClickListener(this);
		rl_cancel_update.setOnClickListener(this);

		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable lets the window take key input, such as the back key.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// The background is translucent black, with alpha 0xb0 out of 0xff.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_cancel_update:
			dismiss();
			break;
		case R.id.tv_update_cancel:
			dismiss();
			break;
		// Confirm only closes the window; no update is started here.
		case R.id.tv_update_confirm:
			dismiss();
			break;

		default:
			break;
		}
	}
}
