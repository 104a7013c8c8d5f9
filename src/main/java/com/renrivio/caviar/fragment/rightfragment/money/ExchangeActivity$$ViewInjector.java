/*
 * Binds ExchangeActivity's annotated view fields to views found in a layout source, and clears
 * them again. inject looks up each id through the finder and casts the result to the field's
 * declared type. reset nulls the same ten fields. inject must run before the target reads any of
 * these fields.
 */
package com.renrivio.caviar.fragment.rightfragment.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

//Generated code from Butter Knife. Do not modify!
public class ExchangeActivity$$ViewInjector<T extends ExchangeActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps. findRequiredView reports the quoted field description when the id
   * is absent, which stops injection at that field, so later fields stay unset. castView then
   * converts the found View to the field's type and reports the same description on a type
   * mismatch.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.back_img_touch, "field 'back_img_touch'");
    target.back_img_touch = finder.castView(view, R.id.back_img_touch, "field 'back_img_touch'");
    view = finder.findRequiredView(source, R.id.et_balls, "field 'et_Balls'");
    target.et_Balls = finder.castView(view, R.id.et_balls, "field 'et_Balls'");
    view = finder.findRequiredView(source, R.id.tv_shrkfin, "field 'tv_Shrk_fin'");
    target.tv_Shrk_fin = finder.castView(view, R.id.tv_shrkfin, "field 'tv_Shrk_fin'");
    view = finder.findRequiredView(source, R.id.rl_do_second, "field 'rl_do_second'");
    target.rl_do_second = finder.castView(view, R.id.rl_do_second, "field 'rl_do_second'");
    view = finder.findRequiredView(source, R.id.rl_do_third, "field 'rl_do_third'");
    target.rl_do_third = finder.castView(view, R.id.rl_do_third, "field 'rl_do_third'");
    view = finder.findRequiredView(source, R.id.rl_do_first, "field 'rl_do_first'");
    target.rl_do_first = finder.castView(view, R.id.rl_do_first, "field 'rl_do_first'");
    view = finder.findRequiredView(source, R.id.rl_do_free, "field 'rl_do_free'");
    target.rl_do_free = finder.castView(view, R.id.rl_do_free, "field 'rl_do_free'");
    view = finder.findRequiredView(source, R.id.tv_balls_number, "field 'tv_balls_number'");
    target.tv_balls_number = finder.castView(view, R.id.tv_balls_number, "field 'tv_balls_number'");
    view = finder.findRequiredView(source, R.id.tv_first_recharge, "field 'tv_first_recharge'");
    target.tv_first_recharge = finder.castView(view, R.id.tv_first_recharge, "field 'tv_first_recharge'");
  }

  /**
   * Nulls exactly the ten fields that inject assigns, so the target stops holding references to
   * the views. The source is not touched.
   */
  @Override public void reset(T target) {
    target.backImg = null;
    target.back_img_touch = null;
    target.et_Balls = null;
    target.tv_Shrk_fin = null;
    target.rl_do_second = null;
    target.rl_do_third = null;
    target.rl_do_first = null;
    target.rl_do_free = null;
    target.tv_balls_number = null;
    target.tv_first_recharge = null;
  }
}
