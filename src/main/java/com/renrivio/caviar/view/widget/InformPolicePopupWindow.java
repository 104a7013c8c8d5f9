/*
 * Asks the user to confirm a report. showWindow inflates the layout, wires the confirm, cancel and
 * outer-area views to onClick, and sets up a full-width, focusable window with a bottom slide
 * animation; showWindow must run before the window is shown. Confirm posts a CommonEvent with code
 * 1 and closes, and the other two only close.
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
import com.renrivio.caviar.event.CommonEvent;

import de.greenrobot.event.EventBus;

/**
 * 举报确认提示窗口
 */
public class InformPolicePopupWindow extends PopupWindow implements View.OnClickListener {
	private Context context;
	// 点击确定
	private TextView tv_inform_confirm;
	// 点击取消
	private TextView tv_inform_cancel;

	// 点击外部消失
	private RelativeLayout rl_cancel_inform;

	public InformPolicePopupWindow(Context context) {
		super();
		this.context = context;
	}

	public void showWindow() {

		// Inflated without a parent, so the root's own layout params are not applied; the width
		// and height set below decide the size.
		View content = LayoutInflater.from(context).inflate(
				R.layout.popwindow_inform_police, null);

		tv_inform_confirm = (TextView) content
				.findViewById(R.id.tv_inform_confirm);
		tv_inform_cancel = (TextView) content
				.findViewById(R.id.tv_inform_cancel);
		rl_cancel_inform = (RelativeLayout) content
				.findViewById(R.id.rl_cancel_inform);

		tv_inform_confirm.setOnClickListener(this);
		tv_inform_cancel.setOnClickListener(this);
		rl_cancel_inform.setOnClickListener(this);

		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable lets the window take input, including the back key, while open.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);

		// ARGB colour with alpha 0xb0 over black, which dims what lies behind the content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		setBackgroundDrawable(dw);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_inform_confirm:
			// A subscriber to CommonEvent carries out the report; the window closes right after
			// posting.
			EventBus.getDefault().post(new CommonEvent(1));
			dismiss();
			break;
		case R.id.tv_inform_cancel:
			dismiss();
			break;
		// Tapping the outer area behaves like cancel.
		case R.id.rl_cancel_inform:
			dismiss();
			break;
		default:
			break;
		}
	}
}
