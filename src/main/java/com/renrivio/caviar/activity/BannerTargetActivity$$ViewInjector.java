/*
 * Binds four views from BannerTargetActivity's layout into its annotated fields, and clears those
 * fields again on reset.
 */
package com.renrivio.caviar.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

public class BannerTargetActivity$$ViewInjector<T extends BannerTargetActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up in source by id and cast to the field's type; a missing id fails with
   * the quoted field description.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_Img'");
    target.back_Img = finder.castView(view, R.id.back_img, "field 'back_Img'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'");
    target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  /**
   * Drops all four view references so the activity no longer holds them.
   */
  @Override public void reset(T target) {
    target.back_Img = null;
    target.webView = null;
    target.tv_share = null;
    target.tv_title = null;
  }
}
