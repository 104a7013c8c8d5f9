/*
 * Builds a confirm-or-cancel popup from popwindow_report_living_user and reports a confirmation
 * through EventBus as a CommonEvent whose code depends on the isReal flag fixed at construction.
 * showWindow inflates the layout, makes this instance the click listener of the three clickable
 * views, and sets size, focus, animation and backdrop, so it has to run before the window is
 * shown. Both cancel views only dismiss.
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

public class ReportLivingPopUpWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private TextView tv_report_confirm, tv_report_cancel;
    private RelativeLayout rl_cancel_report;
    /**
     * Chooses the code posted on confirm: true gives 3, false gives 6.
     */
    private boolean isReal;

    public ReportLivingPopUpWindow(Context context, boolean isReal) {
        this.context = context;
        this.isReal = isReal;
    }

    public void showWindow() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.popwindow_report_living_user, null);

        this.tv_report_confirm = (TextView) view.findViewById(R.id.tv_report_confirm);
        this.tv_report_cancel = (TextView) view.findViewById(R.id.tv_report_cancel);
        this.rl_cancel_report = (RelativeLayout) view.findViewById(R.id.rl_cancel_report);

        this.tv_report_confirm.setOnClickListener(this);
        this.tv_report_cancel.setOnClickListener(this);
        this.rl_cancel_report.setOnClickListener(this);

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
            case R.id.tv_report_confirm:
                // Both branches post the same event type, so the code is the only difference a
                // CommonEvent subscriber receives.
                if (this.isReal) {
                    EventBus.getDefault().post(new CommonEvent(3));
                } else {
                    EventBus.getDefault().post(new CommonEvent(6));
                }
                // Dismissed after posting, whichever code was sent.
                this.dismiss();
                break;
            case R.id.tv_report_cancel:
            case R.id.rl_cancel_report:
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
