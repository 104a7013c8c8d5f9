/*
 * Binds a BlackListActivity's three views to its fields and clears them again. inject looks each
 * id up in the source and casts it to the field's type, and reset nulls the same three fields.
 */
package com.renrivio.caviar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

public class BlackListActivity$$ViewInjector<T extends com.renrivio.caviar.activity.BlackListActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is a required one, so a layout missing any of these ids fails here rather than
   * leaving the field null.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_Img'");
    target.back_Img = finder.castView(view, R.id.back_img, "field 'back_Img'");
    view = finder.findRequiredView(source, R.id.back_img_touch, "field 'back_img_touch'");
    target.back_img_touch = finder.castView(view, R.id.back_img_touch, "field 'back_img_touch'");
    view = finder.findRequiredView(source, R.id.lv_user_list, "field 'lv_user_list'");
    target.lv_user_list = finder.castView(view, R.id.lv_user_list, "field 'lv_user_list'");
  }

  @Override public void reset(T target) {
    target.back_Img = null;
    target.back_img_touch = null;
    target.lv_user_list = null;
  }
}
