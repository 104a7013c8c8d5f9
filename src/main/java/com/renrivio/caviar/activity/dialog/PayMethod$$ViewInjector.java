/*
 * ButterKnife injector for PayMethod: it looks up each annotated view in the inflated layout,
 * casts it to its declared widget type, and stores it in the matching PayMethod field. reset
 * clears the same fields so the activity no longer holds the views.
 */
package com.renrivio.caviar.activity.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

public class PayMethod$$ViewInjector<T extends com.renrivio.caviar.activity.dialog.PayMethod> implements ButterKnife.Injector<T> {
  /**
   * Each view is required, so a missing id makes the finder fail with the quoted field name. The
   * cast step checks the widget type, so a layout whose view type differs from the field type also
   * fails here.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.donation, "field 'donation'");
    target.donation = (TextView) finder.castView(view, R.id.donation, "field 'donation'");
    view = finder.findRequiredView(source, R.id.pay_cancle, "field 'payCancle'");
    target.payCancle = (TextView) finder.castView(view, R.id.pay_cancle, "field 'payCancle'");
    view = finder.findRequiredView(source, R.id.pay_ok, "field 'payOk'");
    target.payOk = (TextView) finder.castView(view, R.id.pay_ok, "field 'payOk'");
    view = finder.findRequiredView(source, R.id.weixinpay, "field 'weixinpay'");
    target.weixinpay = (RadioButton) finder.castView(view, R.id.weixinpay, "field 'weixinpay'");
    view = finder.findRequiredView(source, R.id.zhifubaopay, "field 'zhifubaopay'");
    target.zhifubaopay = (RadioButton) finder.castView(view, R.id.zhifubaopay, "field 'zhifubaopay'");
    view = finder.findRequiredView(source, R.id.unionpay, "field 'unionpay'");
    target.unionpay = (RadioButton) finder.castView(view, R.id.unionpay, "field 'unionpay'");
    // The field name radioGroup differs from its id pay_group; the quoted name in the error
    // message follows the field.
    view = finder.findRequiredView(source, R.id.pay_group, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.pay_group, "field 'radioGroup'");
  }

  /**
   * Nulls exactly the seven fields set by inject.
   */
  @Override public void reset(T target) {
    target.donation = null;
    target.payCancle = null;
    target.payOk = null;
    target.weixinpay = null;
    target.zhifubaopay = null;
    target.unionpay = null;
    target.radioGroup = null;
  }
}
