/*
 * Binds the nine view fields of a SettingActivity to views from its layout and clears them again.
 * inject looks up each id in source through the finder, which fails when the id is absent, then
 * casts the found view to the field's type; reset sets every bound field back to null so the
 * activity stops holding its views.
 */
package com.renrivio.caviar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;
import com.renrivio.caviar.view.widget.SwitchButton;

public class SettingActivity$$ViewInjector<T extends com.renrivio.caviar.activity.SettingActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup pairs findRequiredView with castView for the same id, and the quoted field name in
   * both calls only appears in the error raised when the view is missing or of the wrong type; for
   * example, if R.id.sb_use_delay were not a SwitchButton, the cast would fail naming field
   * 'sb_use_delay'.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.back_img_touch, "field 'back_img_touch'");
    target.back_img_touch = (ImageView) finder.castView(view, R.id.back_img_touch, "field 'back_img_touch'");
    view = finder.findRequiredView(source, R.id.ll_black_list, "field 'llBlackList'");
    target.llBlackList = (LinearLayout) finder.castView(view, R.id.ll_black_list, "field 'llBlackList'");
    view = finder.findRequiredView(source, R.id.ll_manage_push, "field 'llManagePush'");
    target.llManagePush = (LinearLayout) finder.castView(view, R.id.ll_manage_push, "field 'llManagePush'");
    view = finder.findRequiredView(source, R.id.ll_app_about, "field 'llAppAbout'");
    target.llAppAbout = (LinearLayout) finder.castView(view, R.id.ll_app_about, "field 'llAppAbout'");
    view = finder.findRequiredView(source, R.id.ll_snedback_message, "field 'llSnedbackMessage'");
    target.llSnedbackMessage = (LinearLayout) finder.castView(view, R.id.ll_snedback_message, "field 'llSnedbackMessage'");
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tv_app_version'");
    target.tv_app_version = (TextView) finder.castView(view, R.id.tv_app_version, "field 'tv_app_version'");
    view = finder.findRequiredView(source, R.id.ll_user_exit, "field 'll_User_Exit'");
    target.ll_User_Exit = (LinearLayout) finder.castView(view, R.id.ll_user_exit, "field 'll_User_Exit'");
    view = finder.findRequiredView(source, R.id.sb_use_delay, "field 'sb_use_delay'");
    target.sb_use_delay = (SwitchButton) finder.castView(view, R.id.sb_use_delay, "field 'sb_use_delay'");
  }

  /**
   * Clears exactly the fields set by inject, in the same order, so a binding added to or removed
   * from inject must be mirrored here.
   */
  @Override public void reset(T target) {
    target.backImg = null;
    target.back_img_touch = null;
    target.llBlackList = null;
    target.llManagePush = null;
    target.llAppAbout = null;
    target.llSnedbackMessage = null;
    target.tv_app_version = null;
    target.ll_User_Exit = null;
    target.sb_use_delay = null;
  }
}
