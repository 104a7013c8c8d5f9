/*
 * Builds a confirm-or-cancel popup from popwindow_nowifi_stream_alert that, when the user
 * confirms, posts NoWifiEvent with code 1 through the default EventBus. showWindow inflates the
 * layout, makes this instance the click listener of three clickable views, and sets size, focus,
 * animation and a translucent backdrop, so it must run before the window is shown. Cancelling
 * posts nothing.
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
import com.renrivio.caviar.event.NoWifiEvent;

import de.greenrobot.event.EventBus;

public class StreamNoWifiAlertPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private TextView tv_nowifi_confirm, tv_nowifi_cancel;
    private RelativeLayout rl_cancel_stream;

    public StreamNoWifiAlertPopupWindow(Context context) {
        this.context = context;
    }

    public void showWindow() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.popwindow_nowifi_stream_alert, null);

        this.tv_nowifi_confirm = (TextView) view.findViewById(R.id.tv_nowifi_confirm);
        this.tv_nowifi_cancel = (TextView) view.findViewById(R.id.tv_nowifi_cancel);
        this.rl_cancel_stream = (RelativeLayout) view.findViewById(R.id.rl_cancel_stream);

        this.tv_nowifi_confirm.setOnClickListener(this);
        this.tv_nowifi_cancel.setOnClickListener(this);
        this.rl_cancel_stream.setOnClickListener(this);

        this.setContentView(view);
        // MATCH_PARENT width and WRAP_CONTENT height are set in code because inflating with a null
        // parent drops the layout root's own size attributes.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nowifi_confirm:
                // Code 1 is the only NoWifiEvent value posted here; the cancel paths post none.
                EventBus.getDefault().post(new NoWifiEvent(1));
                this.dismiss();
                break;
            case R.id.tv_nowifi_cancel:
                this.dismiss();
                break;
            case R.id.rl_cancel_stream:
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
