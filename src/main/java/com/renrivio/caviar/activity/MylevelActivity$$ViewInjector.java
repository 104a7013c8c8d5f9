/*
 * Binds the MylevelActivity layout's six views to its fields. inject finds each view by resource
 * id in the source, casts it to the declared type (including the custom RoundProgressBar) and
 * stores it on the target. reset sets the same six fields back to null. Each lookup carries a
 * field description, used in the error raised when a view is missing or has an unexpected type.
 */
package com.renrivio.caviar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;
import com.renrivio.caviar.view.widget.RoundProgressBar;

public class MylevelActivity$$ViewInjector<T extends MylevelActivity> implements ButterKnife.Injector<T>
{
  public MylevelActivity$$ViewInjector()
  {
  }

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // The cast must match the widget in the layout; if the element with this id is not a
    // RoundProgressBar, the failure happens during inject rather than later when the activity sets
    // progress.
    View progressView = (View)finder.findRequiredView(source, R.id.round_ProgressBar, "field 'round_ProgressBar'");
    target.round_ProgressBar = ((RoundProgressBar)finder.castView(progressView, R.id.round_ProgressBar, "field 'round_ProgressBar'"));
    View backView = (View)finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = ((ImageView)finder.castView(backView, R.id.back_img, "field 'backImg'"));
    View backTouchView = (View)finder.findRequiredView(source, R.id.back_img_touch, "field 'back_img_touch'");
    target.back_img_touch = ((ImageView)finder.castView(backTouchView, R.id.back_img_touch, "field 'back_img_touch'"));
    View levelView = (View)finder.findRequiredView(source, R.id.tv_my_level_number, "field 'tv_MyLevel_Number'");
    target.tv_MyLevel_Number = ((TextView)finder.castView(levelView, R.id.tv_my_level_number, "field 'tv_MyLevel_Number'"));
    View trueScoreView = (View)finder.findRequiredView(source, R.id.tv_true_score_number, "field 'tv_TrueScore_Number'");
    target.tv_TrueScore_Number = ((TextView)finder.castView(trueScoreView, R.id.tv_true_score_number, "field 'tv_TrueScore_Number'"));
    View falseScoreView = (View)finder.findRequiredView(source, R.id.tv_false_score_number, "field 'tv_FalseScore_Number'");
    target.tv_FalseScore_Number = ((TextView)finder.castView(falseScoreView, R.id.tv_false_score_number, "field 'tv_FalseScore_Number'"));
  }

  @Override
  public void reset(T target)
  {
    target.round_ProgressBar = null;
    target.backImg = null;
    target.back_img_touch = null;
    target.tv_MyLevel_Number = null;
    target.tv_TrueScore_Number = null;
    target.tv_FalseScore_Number = null;
  }
}
