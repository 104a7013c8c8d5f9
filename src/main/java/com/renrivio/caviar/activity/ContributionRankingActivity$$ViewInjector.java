/*
 * Binds the six view fields of ContributionRankingActivity through ButterKnife's Finder: inject
 * looks up each view by its R.id in the source and casts it into the matching field on the target,
 * and reset sets those same fields back to null. The activity calls ButterKnife.inject after
 * setting its layout, so every id looked up here must exist in activity_contribution.
 */
package com.renrivio.caviar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

public class ContributionRankingActivity$$ViewInjector<T extends com.renrivio.caviar.activity.ContributionRankingActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted description names the
   * field in that error; castView then converts the view to the field's declared type, for example
   * ListView for lv_user_list.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_Img'");
    target.back_Img = finder.castView(view, R.id.back_img, "field 'back_Img'");
    view = finder.findRequiredView(source, R.id.back_img_touch, "field 'back_img_touch'");
    target.back_img_touch = finder.castView(view, R.id.back_img_touch, "field 'back_img_touch'");
    view = finder.findRequiredView(source, R.id.lv_user_list, "field 'lv_user_list'");
    target.lv_user_list = finder.castView(view, R.id.lv_user_list, "field 'lv_user_list'");
    view = finder.findRequiredView(source, R.id.tv_null_alert, "field 'tv_null_alert'");
    target.tv_null_alert = finder.castView(view, R.id.tv_null_alert, "field 'tv_null_alert'");
    view = finder.findRequiredView(source, R.id.iv_null_alert, "field 'iv_null_alert'");
    target.iv_null_alert = finder.castView(view, R.id.iv_null_alert, "field 'iv_null_alert'");
    view = finder.findRequiredView(source, R.id.rl_null_alert, "field 'rl_null_alert'");
    target.rl_null_alert = finder.castView(view, R.id.rl_null_alert, "field 'rl_null_alert'");
  }

  /**
   * Clears each field that inject assigns, so the target holds no view references afterwards; the
   * two field lists must stay in step.
   */
  @Override public void reset(T target) {
    target.back_Img = null;
    target.back_img_touch = null;
    target.lv_user_list = null;
    target.tv_null_alert = null;
    target.iv_null_alert = null;
    target.rl_null_alert = null;
  }
}
