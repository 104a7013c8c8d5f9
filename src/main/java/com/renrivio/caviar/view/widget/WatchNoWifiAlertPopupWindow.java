/*
 * Builds a pop-up warning that there is no Wi-Fi before watching. The constructor only stores the
 * context, and showWindow inflates the layout, attaches this listener to three views and sets full
 * width, wrap-content height, focus, animation and a translucent background. showWindow must run
 * before the window is shown, because it sets the content view. Cancel and the outer area only
 * dismiss, while confirm also posts a NoWifiEvent to the default EventBus.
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
import com.renrivio.caviar.event.NoWifiEvent;

import de.greenrobot.event.EventBus;

/**
 * 观看  没有wifi弹出框
 * 
 */
public class WatchNoWifiAlertPopupWindow extends PopupWindow implements View.OnClickListener{
	
	
	private Context context;
	
	private TextView tv_nowifi_confirm;
	private TextView tv_nowifi_cancel;
	private RelativeLayout rl_cancel_stream;
	
	public WatchNoWifiAlertPopupWindow(Context context) {
		this.context = context;
	}
	
	public void showWindow(){
		View contentView  = LayoutInflater.from(context).inflate(R.layout.popwindow_nowifi_watch_alert, null);
		
		tv_nowifi_confirm = (TextView) contentView.findViewById(R.id.tv_nowifi_confirm);
		tv_nowifi_cancel = (TextView) contentView.findViewById(R.id.tv_nowifi_cancel);
		rl_cancel_stream = (RelativeLayout) contentView.findViewById(R.id.rl_cancel_stream);
		tv_nowifi_confirm.setOnClickListener(this);
		tv_nowifi_cancel.setOnClickListener(this);
		// All three views report to onClick, which tells them apart by view id.
		rl_cancel_stream.setOnClickListener(this);

		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);  
        this.setHeight(LayoutParams.WRAP_CONTENT);  
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);  
        ColorDrawable dw = new ColorDrawable(0xb0000000);  
        this.setBackgroundDrawable(dw);  
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Falls through, so the outer layout and the cancel button share one branch.
		case R.id.rl_cancel_stream:
		case R.id.tv_nowifi_cancel:
			
			dismiss();
			break;
		case R.id.tv_nowifi_confirm:
			
			// Subscribers to NoWifiEvent on the default bus receive this event, built with 2. It
			// is posted before dismiss, so it goes out even as the window closes.
			EventBus.getDefault().post(new NoWifiEvent(2));
			dismiss();
			break;
			
			
		default:
			break;
		}
	}
}
