/*
 * Binds the eighteen views of the finished-live screen into the fields of a LiveFinAudience
 * target, and clears them again. inject looks up each view by resource id through ButterKnife's
 * Finder, then casts it to the field's declared type. The quoted field name is the text the Finder
 * uses if an id is absent or has the wrong type. reset sets the same fields back to null so the
 * target no longer holds the views. inject needs a source whose layout already contains every id.
 */
package com.renrivio.caviar.activity.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The bound on T lets the same injector fill a LiveFinAudience or any subclass of it, since it
 * only writes fields that the base class declares.
 */
public class LiveFinAudience$$ViewInjector<T extends com.renrivio.caviar.activity.dialog.LiveFinAudience> implements ButterKnife.Injector<T>
{

    /**
     * A single local view is reused for each id, always as a find followed by a cast. The first id
     * that cannot be found or cast stops the method, so the fields after it stay unassigned.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view = (View)finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView)finder.castView(view, R.id.time, "field 'time'");
        view = (View)finder.findRequiredView(source, R.id.one, "field 'one'");
        target.one = (TextView)finder.castView(view, R.id.one, "field 'one'");
        view = (View)finder.findRequiredView(source, R.id.other, "field 'other'");
        target.other = (TextView)finder.castView(view, R.id.other, "field 'other'");
        view = (View)finder.findRequiredView(source, R.id.five, "field 'five'");
        target.five = (TextView)finder.castView(view, R.id.five, "field 'five'");
        view = (View)finder.findRequiredView(source, R.id.net_link, "field 'netLink'");
        target.netLink = (Button)finder.castView(view, R.id.net_link, "field 'netLink'");
        view = (View)finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
        target.rlTime = (RelativeLayout)finder.castView(view, R.id.rl_time, "field 'rlTime'");
        // The exit id is bound as a RelativeLayout, so the whole layout acts as the click target
        // and not only a Button.
        view = (View)finder.findRequiredView(source, R.id.exit_audience, "field 'butExit'");
        target.butExit = (RelativeLayout)finder.castView(view, R.id.exit_audience, "field 'butExit'");
        view = (View)finder.findRequiredView(source, R.id.head_host, "field 'headHost'");
        target.headHost = (CircleImageView)finder.castView(view, R.id.head_host, "field 'headHost'");
        view = (View)finder.findRequiredView(source, R.id.name_host, "field 'nameHost'");
        target.nameHost = (TextView)finder.castView(view, R.id.name_host, "field 'nameHost'");
        view = (View)finder.findRequiredView(source, R.id.tv_longtime, "field 'tvLongTime'");
        target.tvLongTime = (TextView)finder.castView(view, R.id.tv_longtime, "field 'tvLongTime'");
        view = (View)finder.findRequiredView(source, R.id.follow_audec, "field 'followAudec'");
        target.followAudec = (ImageView)finder.castView(view, R.id.follow_audec, "field 'followAudec'");
        view = (View)finder.findRequiredView(source, R.id.donation, "field 'donation'");
        target.donation = (TextView)finder.castView(view, R.id.donation, "field 'donation'");
        // The id finish_auden fills the field tvFinish; the id name and the field name differ, so
        // a search by one name will not find the other.
        view = (View)finder.findRequiredView(source, R.id.finish_auden, "field 'tvFinish'");
        target.tvFinish = (TextView)finder.castView(view, R.id.finish_auden, "field 'tvFinish'");
        view = (View)finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
        target.rlBg = (RelativeLayout)finder.castView(view, R.id.rl_bg, "field 'rlBg'");
        view = (View)finder.findRequiredView(source, R.id.im_bg, "field 'imBg'");
        target.imBg = (ImageView)finder.castView(view, R.id.im_bg, "field 'imBg'");
        view = (View)finder.findRequiredView(source, R.id.theme, "field 'theme'");
        target.theme = (TextView)finder.castView(view, R.id.theme, "field 'theme'");
        view = (View)finder.findRequiredView(source, R.id.report, "field 'report'");
        target.report = (Button)finder.castView(view, R.id.report, "field 'report'");
        view = (View)finder.findRequiredView(source, R.id.collection, "field 'collection'");
        target.collection = (ImageView)finder.castView(view, R.id.collection, "field 'collection'");
    }


    /**
     * Must name exactly the fields that inject fills. A field added to inject but left out here
     * keeps its view after reset.
     */
    @Override public void reset(T target)
    {
        target.time = null;
        target.one = null;
        target.other = null;
        target.five = null;
        target.netLink = null;
        target.rlTime = null;
        target.butExit = null;
        target.headHost = null;
        target.nameHost = null;
        target.tvLongTime = null;
        target.followAudec = null;
        target.donation = null;
        target.tvFinish = null;
        target.rlBg = null;
        target.imBg = null;
        target.theme = null;
        target.report = null;
        target.collection = null;
    }
}
