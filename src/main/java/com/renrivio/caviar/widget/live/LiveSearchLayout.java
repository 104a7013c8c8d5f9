/*
 * Inflates the search bar at full width and wrap-content height, and opens LiveSearchActivity when
 * its inner ll_live_search area is tapped.
 */
package com.renrivio.caviar.widget.live;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renrivio.caviar.R;
import com.renrivio.caviar.view.activity.live.LiveSearchActivity;

/**
 * 首页直播列表顶部的搜索栏，点击打开搜索页
 */
public class LiveSearchLayout extends LinearLayout implements View.OnClickListener {

    public LiveSearchLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_live_search, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        findViewById(R.id.ll_live_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity is started from this view's context, and each tap starts a new search
        // screen.
        getContext().startActivity(new Intent(getContext(), LiveSearchActivity.class));
    }
}
