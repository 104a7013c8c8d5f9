/*
 * Small popup, sized to its content, that shows one line of text set through setShareText.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrivio.caviar.R;

/**
 * 开播页分享按钮上方的气泡提示，显示选中或取消了哪个分享
 */
public class LiveSharePopwindow extends PopupWindow {

    private TextView mShareText;

    public LiveSharePopwindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_live_share_tip, null);
        mShareText = (TextView) view.findViewById(R.id.tv_share_tip);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With outside touch turned off, a tap elsewhere does not close the popup, so the caller
        // has to dismiss it.
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setShareText(String text) {
        mShareText.setText(text);
    }
}
