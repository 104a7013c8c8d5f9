/*
 * Builds a popup announcing that a followed user is live, using the nickname from the Live passed
 * to the constructor, and turns the user's choice into an EventBus post. showWindow inflates
 * popwindow_push_service, registers this instance as listener for the three clickable views,
 * configures the window and fills in the message, so it must run before the window is shown. Only
 * the confirm view posts an event; the other two just close the popup.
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
import com.renrivio.caviar.bean.Live;
import com.renrivio.caviar.event.CommonEvent;

import de.greenrobot.event.EventBus;

public class PushServicePopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private TextView tv_join_confirm, tv_join_cancel, tv_topic_text;
    private RelativeLayout rl_cancel_join;
    private Live pushLive;

    public PushServicePopupWindow(Context context, Live pushLive) {
        this.context = context;
        this.pushLive = pushLive;
    }

    public void showWindow() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.popwindow_push_service, null);

        this.tv_join_confirm = (TextView) view.findViewById(R.id.tv_join_confirm);
        this.tv_join_cancel = (TextView) view.findViewById(R.id.tv_join_cancel);
        this.tv_topic_text = (TextView) view.findViewById(R.id.tv_topic_text);
        this.rl_cancel_join = (RelativeLayout) view.findViewById(R.id.rl_cancel_join);

        this.tv_join_confirm.setOnClickListener(this);
        this.tv_join_cancel.setOnClickListener(this);
        this.rl_cancel_join.setOnClickListener(this);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // ARGB colour with alpha 0xb0, that is 176 of 255 or about 69% opaque black, drawn behind
        // the content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // pushLive is read here rather than in the constructor, so it must be non-null by this
        // call. A null nickname is concatenated as the text null.
        this.tv_topic_text.setText("您关注的" + this.pushLive.getNickName() + "正在直播...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_join_confirm:
                EventBus.getDefault().post(new CommonEvent(2));
                this.dismiss();
                break;
            case R.id.tv_join_cancel:
            case R.id.rl_cancel_join:
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
