/*
 * Binds the search screen's ten views onto the activity's fields and clears them again. inject
 * looks up each id in source through the finder and casts it to the field's declared type, and
 * reset nulls the same fields so the views can be let go.
 */
package com.renrivio.caviar.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

public class SearchActivity$$ViewInjector<T extends SearchActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: findRequiredView fails with the quoted field description when the id
   * is absent from the inflated layout, so each of these ids must exist there. The single view
   * variable is reused from one lookup to the next.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_search, "field 'iv_Back_Search'");
    target.iv_Back_Search = finder.castView(view, R.id.iv_back_search, "field 'iv_Back_Search'");
    view = finder.findRequiredView(source, R.id.iv_back_search_touch, "field 'iv_back_search_touch'");
    target.iv_back_search_touch = finder.castView(view, R.id.iv_back_search_touch, "field 'iv_back_search_touch'");
    view = finder.findRequiredView(source, R.id.tv_search_user, "field 'tv_Search_User'");
    target.tv_Search_User = finder.castView(view, R.id.tv_search_user, "field 'tv_Search_User'");
    view = finder.findRequiredView(source, R.id.tv_search_cancel, "field 'tv_Search_Cancel'");
    target.tv_Search_Cancel = finder.castView(view, R.id.tv_search_cancel, "field 'tv_Search_Cancel'");
    view = finder.findRequiredView(source, R.id.iv_search_icon, "field 'iv_Search_Icon'");
    target.iv_Search_Icon = finder.castView(view, R.id.iv_search_icon, "field 'iv_Search_Icon'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_Search'");
    target.et_Search = finder.castView(view, R.id.et_search, "field 'et_Search'");
    view = finder.findRequiredView(source, R.id.lv_search_list, "field 'lv_Search_List'");
    target.lv_Search_List = finder.castView(view, R.id.lv_search_list, "field 'lv_Search_List'");
    view = finder.findRequiredView(source, R.id.rl_search_root, "field 'rl_search_root'");
    target.rl_search_root = finder.castView(view, R.id.rl_search_root, "field 'rl_search_root'");
    view = finder.findRequiredView(source, R.id.tv_null_user, "field 'tv_null_user'");
    target.tv_null_user = finder.castView(view, R.id.tv_null_user, "field 'tv_null_user'");
    view = finder.findRequiredView(source, R.id.tv_hide_keyboard, "field 'tv_hide_keyboard'");
    target.tv_hide_keyboard = finder.castView(view, R.id.tv_hide_keyboard, "field 'tv_hide_keyboard'");
  }

  /**
   * Nulls exactly the fields that inject assigned; a field added to inject needs a matching line
   * here, or the target keeps holding that view.
   */
  @Override public void reset(T target) {
    target.iv_Back_Search = null;
    target.iv_back_search_touch = null;
    target.tv_Search_User = null;
    target.tv_Search_Cancel = null;
    target.iv_Search_Icon = null;
    target.et_Search = null;
    target.lv_Search_List = null;
    target.rl_search_root = null;
    target.tv_null_user = null;
    target.tv_hide_keyboard = null;
  }
}
