/*
 * Binds the twelve view fields of MyBallActivity to the views with matching resource IDs in a
 * layout, and can clear them again. inject looks up each ID in the source, casts the view to the
 * field's type and assigns it. reset sets the same fields back to null. Both methods must cover
 * the same fields, so adding an @InjectView field to the activity means adding a lookup here and a
 * null assignment in reset.
 */
package com.renrivio.caviar.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

public class MyBallActivity$$ViewInjector<T extends MyBallActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines finds a required view by ID and then casts it. findRequiredView fails with
   * an error naming the quoted field when the ID is absent from the source, so a layout missing
   * any of these IDs stops injection at that line and leaves the later fields unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local is reused for every lookup; only the cast result is kept on the target.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.back_img_touch, "field 'back_img_touch'");
    target.back_img_touch = finder.castView(view, R.id.back_img_touch, "field 'back_img_touch'");
    view = finder.findRequiredView(source, R.id.tv_diamond_number, "field 'tv_diamond_number'");
    target.tv_diamond_number = finder.castView(view, R.id.tv_diamond_number, "field 'tv_diamond_number'");
    view = finder.findRequiredView(source, R.id.tv_piao_number, "field 'tv_piao_number'");
    target.tv_piao_number = finder.castView(view, R.id.tv_piao_number, "field 'tv_piao_number'");
    view = finder.findRequiredView(source, R.id.rl_do_first, "field 'rl_do_first'");
    target.rl_do_first = finder.castView(view, R.id.rl_do_first, "field 'rl_do_first'");
    view = finder.findRequiredView(source, R.id.rl_do_second, "field 'rl_do_second'");
    target.rl_do_second = finder.castView(view, R.id.rl_do_second, "field 'rl_do_second'");
    view = finder.findRequiredView(source, R.id.rl_do_third, "field 'rl_do_third'");
    target.rl_do_third = finder.castView(view, R.id.rl_do_third, "field 'rl_do_third'");
    view = finder.findRequiredView(source, R.id.tv_icon_reflect_1, "field 'tv_icon_reflect_1'");
    target.tv_icon_reflect_1 = finder.castView(view, R.id.tv_icon_reflect_1, "field 'tv_icon_reflect_1'");
    view = finder.findRequiredView(source, R.id.tv_icon_reflect_2, "field 'tv_icon_reflect_2'");
    target.tv_icon_reflect_2 = finder.castView(view, R.id.tv_icon_reflect_2, "field 'tv_icon_reflect_2'");
    view = finder.findRequiredView(source, R.id.tv_icon_reflect_3, "field 'tv_icon_reflect_3'");
    target.tv_icon_reflect_3 = finder.castView(view, R.id.tv_icon_reflect_3, "field 'tv_icon_reflect_3'");
    view = finder.findRequiredView(source, R.id.tv_icon_reflect_4, "field 'tv_icon_reflect_4'");
    target.tv_icon_reflect_4 = finder.castView(view, R.id.tv_icon_reflect_4, "field 'tv_icon_reflect_4'");
    view = finder.findRequiredView(source, R.id.tv_icon_reflect_5, "field 'tv_icon_reflect_5'");
    target.tv_icon_reflect_5 = finder.castView(view, R.id.tv_icon_reflect_5, "field 'tv_icon_reflect_5'");
  }

  /**
   * Drops every reference that inject set, so the activity no longer holds the views after
   * unbinding.
   */
  @Override public void reset(T target) {
    target.backImg = null;
    target.back_img_touch = null;
    target.tv_diamond_number = null;
    target.tv_piao_number = null;
    target.rl_do_first = null;
    target.rl_do_second = null;
    target.rl_do_third = null;
    target.tv_icon_reflect_1 = null;
    target.tv_icon_reflect_2 = null;
    target.tv_icon_reflect_3 = null;
    target.tv_icon_reflect_4 = null;
    target.tv_icon_reflect_5 = null;
  }
}
