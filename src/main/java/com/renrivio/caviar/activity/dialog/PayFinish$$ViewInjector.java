/*
 * Binds PayFinish's three TextView fields to the ids donation, et_finish and ok_finish when
 * ButterKnife injects. It fails with the quoted field name if any id is missing, and reset nulls
 * the fields again.
 */
package com.renrivio.caviar.activity.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

public class PayFinish$$ViewInjector<T extends PayFinish> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.donation, "field 'donation'");
        target.donation = finder.castView(view, R.id.donation, "field 'donation'");
        view = finder.findRequiredView(source, R.id.et_finish, "field 'etFinish'");
        target.etFinish = finder.castView(view, R.id.et_finish, "field 'etFinish'");
        view = finder.findRequiredView(source, R.id.ok_finish, "field 'okFinish'");
        target.okFinish = finder.castView(view, R.id.ok_finish, "field 'okFinish'");
    }

    /**
     * Nulling the fields releases the view references held by the activity.
     */
    @Override
    public void reset(T target) {
        target.donation = null;
        target.etFinish = null;
        target.okFinish = null;
    }
}
