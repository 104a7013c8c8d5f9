/*
 * Banner that shows the number of new messages. A tap hides the banner, clears its text and opens
 * DynamicMsgActivity, and setNewMsg makes it visible again when a new count arrives.
 */
package com.renrivio.caviar.widget.dynamic;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.view.activity.dynamic.DynamicMsgActivity;

public class DynamicHeadView extends LinearLayout implements
        View.OnClickListener {

    private TextView tvMsgNotify;

    public DynamicHeadView(Context context) {
        super(context);
        initeView(context);
    }

    public DynamicHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initeView(context);
    }

    public DynamicHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initeView(context);
    }

    private void initeView(Context context) {
        inflate(context, R.layout.dynamic_head_view, this);
        tvMsgNotify = (TextView) findViewById(R.id.tv_msg_notify_num);
        tvMsgNotify.setOnClickListener(this);
    }

    public void setNewMsg(int count) {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        // The label is the count followed by 条新消息 (new messages), so 3 gives 3条新消息. A count of 0
        // still shows the banner.
        tvMsgNotify.setText(count + "条新消息");
    }

    @Override
    public void onClick(View v) {
        // Hiding the banner before starting the activity keeps it gone until setNewMsg is called
        // again.
        setVisibility(GONE);
        tvMsgNotify.setText("");
        Intent intent = new Intent(getContext(), DynamicMsgActivity.class);
        getContext().startActivity(intent);
    }
}
