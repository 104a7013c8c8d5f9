/*
 * Binds the views of EditInfoActivity's layout to its annotated fields and unbinds them again.
 * inject looks up each view id in the source through the finder, casts the view to the field's
 * declared type and stores it on the target. reset clears the same thirteen fields, so it should
 * run only once the target no longer uses its views.
 */
package com.renrivio.caviar.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

/**
 * The class is generic over the activity type, so subclasses of EditInfoActivity get the same
 * bindings. The fields it writes must stay non-private, because this class reaches them from the
 * same package.
 */
public class EditInfoActivity$$ViewInjector<T extends com.renrivio.caviar.activity.EditInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two calls. findRequiredView fails, naming the quoted field, when the id is
   * absent from source. castView then converts the view to the field's type. A missing view stops
   * binding at that field, so the fields after it stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backI_mg'");
    target.backI_mg = finder.castView(view, R.id.back_img, "field 'backI_mg'");
    view = finder.findRequiredView(source, R.id.back_img_touch, "field 'back_img_touch'");
    target.back_img_touch = finder.castView(view, R.id.back_img_touch, "field 'back_img_touch'");
    view = finder.findRequiredView(source, R.id.cir_user_photo, "field 'cir_User_Photo'");
    target.cir_User_Photo = finder.castView(view, R.id.cir_user_photo, "field 'cir_User_Photo'");
    view = finder.findRequiredView(source, R.id.rl_edit_photo, "field 'rl_Edit_Photo'");
    target.rl_Edit_Photo = finder.castView(view, R.id.rl_edit_photo, "field 'rl_Edit_Photo'");
    view = finder.findRequiredView(source, R.id.rl_edit_name, "field 'rl_Edit_Name'");
    target.rl_Edit_Name = finder.castView(view, R.id.rl_edit_name, "field 'rl_Edit_Name'");
    view = finder.findRequiredView(source, R.id.rl_edit_sex, "field 'rl_Edit_Sex'");
    target.rl_Edit_Sex = finder.castView(view, R.id.rl_edit_sex, "field 'rl_Edit_Sex'");
    view = finder.findRequiredView(source, R.id.rl_edit_sign, "field 'rl_Edit_Sign'");
    target.rl_Edit_Sign = finder.castView(view, R.id.rl_edit_sign, "field 'rl_Edit_Sign'");
    view = finder.findRequiredView(source, R.id.rl_edit_img, "field 'rl_Edit_Img'");
    target.rl_Edit_Img = finder.castView(view, R.id.rl_edit_img, "field 'rl_Edit_Img'");
    view = finder.findRequiredView(source, R.id.iv_live_img, "field 'iv_Live_Img'");
    target.iv_Live_Img = finder.castView(view, R.id.iv_live_img, "field 'iv_Live_Img'");
    view = finder.findRequiredView(source, R.id.iv_user_sex, "field 'iv_User_Sex'");
    target.iv_User_Sex = finder.castView(view, R.id.iv_user_sex, "field 'iv_User_Sex'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'et_User_Name'");
    target.et_User_Name = finder.castView(view, R.id.et_user_name, "field 'et_User_Name'");
    view = finder.findRequiredView(source, R.id.et_user_sign, "field 'et_User_Sign'");
    target.et_User_Sign = finder.castView(view, R.id.et_user_sign, "field 'et_User_Sign'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
  }

  /**
   * Nulls each field that inject sets, so the activity no longer holds view references. Any field
   * added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.backI_mg = null;
    target.back_img_touch = null;
    target.cir_User_Photo = null;
    target.rl_Edit_Photo = null;
    target.rl_Edit_Name = null;
    target.rl_Edit_Sex = null;
    target.rl_Edit_Sign = null;
    target.rl_Edit_Img = null;
    target.iv_Live_Img = null;
    target.iv_User_Sex = null;
    target.et_User_Name = null;
    target.et_User_Sign = null;
    target.ll_top = null;
  }
}
