/*
 * Binds the MyReplayActivity layout's views to its fields. inject looks up each required view by
 * resource id in the given source, casts it to the field's type and assigns it to the target.
 * reset sets those same five fields back to null. The quoted field description passed with each
 * lookup is what the finder reports if the view is missing or has the wrong type.
 */
package com.renrivio.caviar.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

public class MyReplayActivity$$ViewInjector<T extends MyReplayActivity> implements ButterKnife.Injector<T>
{
  public MyReplayActivity$$ViewInjector()
  {
  }

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails instead of returning null when the id is absent, so every field set
    // here is non-null once inject returns.
    View listView = (View)finder.findRequiredView(source, R.id.lv_my_lives, "field 'lv_My_Lives'");
    target.lv_My_Lives = ((ListView)finder.castView(listView, R.id.lv_my_lives, "field 'lv_My_Lives'"));
    View nullDataView = (View)finder.findRequiredView(source, R.id.rl_null_data, "field 'rl_Null_Data'");
    target.rl_Null_Data = ((RelativeLayout)finder.castView(nullDataView, R.id.rl_null_data, "field 'rl_Null_Data'"));
    View swipeRefreshView = (View)finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = ((SwipeRefreshLayout)finder.castView(swipeRefreshView, R.id.swipeRefresh, "field 'mSwipeRefresh'"));
    View backView = (View)finder.findRequiredView(source, R.id.iv_btn_back, "field 'iv_btn_back'");
    target.iv_btn_back = ((ImageView)finder.castView(backView, R.id.iv_btn_back, "field 'iv_btn_back'"));
    View backTouchView = (View)finder.findRequiredView(source, R.id.iv_btn_back_touch, "field 'iv_btn_back_touch'");
    target.iv_btn_back_touch = ((ImageView)finder.castView(backTouchView, R.id.iv_btn_back_touch, "field 'iv_btn_back_touch'"));
  }

  @Override
  public void reset(T target)
  {
    target.lv_My_Lives = null;
    target.rl_Null_Data = null;
    target.mSwipeRefresh = null;
    target.iv_btn_back = null;
    target.iv_btn_back_touch = null;
  }
}
