/*
 * Tells the user there is no network connection. showShareWindow inflates the alert layout, wires
 * the confirm button and the outer area to onClick, and sets a full-width, focusable window with a
 * bottom animation and a dim translucent background. Both taps only dismiss the window, and the
 * caller shows it after setup.
 */
package com.renrivio.caviar.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;

/**
 * 没网络时的提示
 */
public class NoNetAlertPopupWindow extends PopupWindow implements View.OnClickListener {

	private Context context;

	private TextView tv_confirm;

	private RelativeLayout rl_cancel_stream;
	

	public NoNetAlertPopupWindow(Context context) {
		super();
		this.context = context;
	}

	public void showShareWindow() {

		// With a null parent, the size comes from the setWidth and setHeight calls below.
		View content = LayoutInflater.from(context).inflate(
				R.layout.popwindow_nonet_alert, null);

		tv_confirm = (TextView) content.findViewById(R.id.tv_confirm);
		rl_cancel_stream = (RelativeLayout) content.findViewById(R.id.rl_cancel_stream);

		tv_confirm.setOnClickListener(this);
		rl_cancel_stream.setOnClickListener(this);

		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);

		// The high alpha on black gives a dark, partly see-through backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		setBackgroundDrawable(dw);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm:
			dismiss();
			break;
		// The outer area dismisses and then falls into default, which does nothing more.
		case R.id.rl_cancel_stream:
			 dismiss();
		default:
			break;
		}
	}
}
