/*
 * Binds the two text views BlockLiveFinishActivity uses, each looked up by layout id in the
 * source, and clears both fields on reset.
 */
package com.renrivio.caviar.activity.live;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

public class BlockLiveFinishActivity$$ViewInjector<T extends BlockLiveFinishActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without tv_back_to_main makes this lookup fail, which stops injection before
    // tv_title is set.
    view = finder.findRequiredView(source, R.id.tv_back_to_main, "field 'tv_back_to_main'");
    target.tv_back_to_main = finder.castView(view, R.id.tv_back_to_main, "field 'tv_back_to_main'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void reset(T target) {
    target.tv_back_to_main = null;
    target.tv_title = null;
  }
}
