/*
 * Builds a confirm-or-cancel alert from popwindow_saveinfo_alert and reports the choice through
 * EventBus as a SaveInfoEvent. showWindow inflates the layout, makes this instance the click
 * listener of its three clickable views, and configures size, focus, animation and backdrop, so it
 * must run before the window is shown. Confirm and cancel each post an event before closing the
 * popup, while the third view closes it silently.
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
import com.renrivio.caviar.event.SaveInfoEvent;

import de.greenrobot.event.EventBus;

public class SaveInfoAlertPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private TextView tv_save_confirm, tv_save_cancel;
    private RelativeLayout rl_cancel_stream;

    public SaveInfoAlertPopupWindow(Context context) {
        this.context = context;
    }

    public void showWindow() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.popwindow_saveinfo_alert, null);

        this.tv_save_confirm = (TextView) view.findViewById(R.id.tv_save_confirm);
        this.tv_save_cancel = (TextView) view.findViewById(R.id.tv_save_cancel);
        this.rl_cancel_stream = (RelativeLayout) view.findViewById(R.id.rl_cancel_stream);

        this.tv_save_confirm.setOnClickListener(this);
        this.tv_save_cancel.setOnClickListener(this);
        this.rl_cancel_stream.setOnClickListener(this);

        this.setContentView(view);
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
            case R.id.tv_save_confirm:
                // Code 1 marks confirm; cancel below posts code 2, so subscribers can tell the two
                // answers apart.
                EventBus.getDefault().post(new SaveInfoEvent(1));
                this.dismiss();
                break;
            case R.id.tv_save_cancel:
                EventBus.getDefault().post(new SaveInfoEvent(2));
                this.dismiss();
                break;
            // No event is posted here, so a subscriber waiting for code 1 or 2 receives nothing
            // when the popup is closed this way.
            case R.id.rl_cancel_stream:
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
