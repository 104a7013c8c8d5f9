/*
 * Binds LiveFinHost's view fields to the views of its layout, and clears them again, through
 * ButterKnife's Injector contract. ButterKnife.inject calls inject once the content view exists,
 * and reset undoes that binding. Each field is found by its resource id and then cast to the
 * field's declared type.
 */
package com.renrivio.caviar.activity.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

public class LiveFinHost$$ViewInjector<T extends LiveFinHost> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One reusable local holds each view that is looked up. findRequiredView fails with an
        // error naming the quoted field when an id is absent from source, so a layout lacking any
        // of these nine ids stops injection at that point. castView then assigns the view by the
        // target field's type.
        View view;
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.audience_counts, "field 'audienceCounts'");
        target.audienceCounts = finder.castView(view, R.id.audience_counts, "field 'audienceCounts'");
        view = finder.findRequiredView(source, R.id.donation, "field 'donation'");
        target.donation = finder.castView(view, R.id.donation, "field 'donation'");
        view = finder.findRequiredView(source, R.id.love_counts, "field 'loveCounts'");
        target.loveCounts = finder.castView(view, R.id.love_counts, "field 'loveCounts'");
        view = finder.findRequiredView(source, R.id.donation_counts, "field 'donationCounts'");
        target.donationCounts = finder.castView(view, R.id.donation_counts, "field 'donationCounts'");
        view = finder.findRequiredView(source, R.id.share, "field 'share'");
        target.share = finder.castView(view, R.id.share, "field 'share'");
        view = finder.findRequiredView(source, R.id.host_exit, "field 'host_exit'");
        target.host_exit = finder.castView(view, R.id.host_exit, "field 'host_exit'");
        view = finder.findRequiredView(source, R.id.title_theme, "field 'titleTheme'");
        target.titleTheme = finder.castView(view, R.id.title_theme, "field 'titleTheme'");
        view = finder.findRequiredView(source, R.id.im_bg, "field 'imgBg'");
        target.imgBg = finder.castView(view, R.id.im_bg, "field 'imgBg'");
    }

    @Override
    public void reset(T target) {
        // Nulling every injected field drops the references to the views so that the target no
        // longer holds them.
        target.time = null;
        target.audienceCounts = null;
        target.donation = null;
        target.loveCounts = null;
        target.donationCounts = null;
        target.share = null;
        target.host_exit = null;
        target.titleTheme = null;
        target.imgBg = null;
    }
}
