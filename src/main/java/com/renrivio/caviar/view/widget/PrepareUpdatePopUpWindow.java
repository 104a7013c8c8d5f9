/*
 * Builds a full-width popup from popwindow_prepare_update whose two clickable views both only
 * close it, posting nothing. The constructor just stores the context. showWindow then inflates the
 * layout, registers this instance as the views' click listener, and sets size, focus, animation
 * and backdrop, so it has to run before the window is shown.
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

public class PrepareUpdatePopUpWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private TextView tv_prepare_confirm;
    private RelativeLayout rl_cancel_prepare;

    public PrepareUpdatePopUpWindow(Context context) {
        this.context = context;
    }

    /**
     * Only prepares the window and never displays it, so the caller shows it afterwards. A second
     * call inflates a fresh view and replaces the content.
     */
    public void showWindow() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.popwindow_prepare_update, null);

        this.tv_prepare_confirm = (TextView) view.findViewById(R.id.tv_prepare_confirm);
        this.rl_cancel_prepare = (RelativeLayout) view.findViewById(R.id.rl_cancel_prepare);

        this.tv_prepare_confirm.setOnClickListener(this);
        this.rl_cancel_prepare.setOnClickListener(this);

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
            // Falls through to the cancel case, so confirming also just dismisses.
            case R.id.tv_prepare_confirm:
                case R.id.rl_cancel_prepare:
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
