/*
 * ButterKnife injector for PayOther. It finds the four annotated views by id, casts each one to
 * its field type, and assigns it to the activity. reset nulls those fields again.
 */
package com.renrivio.caviar.activity.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

public class PayOther$$ViewInjector<T extends com.renrivio.caviar.activity.dialog.PayOther> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids or using another widget type
   * fails with the quoted field name.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.donation, "field 'donation'");
    target.donation = (TextView) finder.castView(view, R.id.donation, "field 'donation'");
    view = finder.findRequiredView(source, R.id.et_pay_other, "field 'etPayOther'");
    target.etPayOther = (EditText) finder.castView(view, R.id.et_pay_other, "field 'etPayOther'");
    view = finder.findRequiredView(source, R.id.pay_other_cancle, "field 'payOtherCancle'");
    target.payOtherCancle = (TextView) finder.castView(view, R.id.pay_other_cancle, "field 'payOtherCancle'");
    view = finder.findRequiredView(source, R.id.pay_other_method, "field 'payOtherMethod'");
    target.payOtherMethod = (TextView) finder.castView(view, R.id.pay_other_method, "field 'payOtherMethod'");
  }

  /**
   * Clears the same four fields that inject set.
   */
  @Override public void reset(T target) {
    target.donation = null;
    target.etPayOther = null;
    target.payOtherCancle = null;
    target.payOtherMethod = null;
  }
}
