/*
 * Binds the 48 views PlayBackActivity works with, from the video view and playback controls to the
 * ranking, gift, share and input areas. inject looks up each id in the given source, casts the
 * view to the type of the matching field and assigns it, in a fixed top-to-bottom order. reset
 * nulls the same 48 fields in the same order. The two methods share nothing but the target's
 * fields, and reset touches neither the source nor the views themselves.
 */
package com.renrivio.caviar.activity.live;

import android.view.View;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

public class PlayBackActivity$$ViewInjector<T extends PlayBackActivity> implements ButterKnife.Injector<T> {
  /**
   * Each step pairs a required lookup with a cast. The description string carries the field name,
   * not the id, so a failure message points at the PlayBackActivity member even where the two
   * differ, as with VV_videoInfo bound to mVideo.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and only carries each found view into the castView call
    // that follows it.
    View view;
    // The cast target is inferred from the declared type of mVideo, so a layout that puts a
    // different widget under VV_videoInfo fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.VV_videoInfo, "field 'mVideo'");
    target.mVideo = finder.castView(view, R.id.VV_videoInfo, "field 'mVideo'");
    view = finder.findRequiredView(source, R.id.rl_videoinfo_parent, "field 'rlVideoinfoParent'");
    target.rlVideoinfoParent = finder.castView(view, R.id.rl_videoinfo_parent, "field 'rlVideoinfoParent'");
    view = finder.findRequiredView(source, R.id.im_head, "field 'imHead'");
    target.imHead = finder.castView(view, R.id.im_head, "field 'imHead'");
    // Lookups run one after another, so a missing or mistyped view aborts the rest: fields bound
    // above it are already set, and every field below it keeps its previous value.
    view = finder.findRequiredView(source, R.id.theme_live, "field 'themeLive'");
    target.themeLive = finder.castView(view, R.id.theme_live, "field 'themeLive'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.rl_live_on, "field 'rlLiveOn'");
    target.rlLiveOn = finder.castView(view, R.id.rl_live_on, "field 'rlLiveOn'");
    view = finder.findRequiredView(source, R.id.im_love, "field 'imLove'");
    target.imLove = finder.castView(view, R.id.im_love, "field 'imLove'");
    view = finder.findRequiredView(source, R.id.im_pay, "field 'imPay'");
    target.imPay = finder.castView(view, R.id.im_pay, "field 'imPay'");
    view = finder.findRequiredView(source, R.id.tv_send_gift_prepare, "field 'tv_send_gift_prepare'");
    target.tv_send_gift_prepare = finder.castView(view, R.id.tv_send_gift_prepare, "field 'tv_send_gift_prepare'");
    view = finder.findRequiredView(source, R.id.tv_send_gift_time, "field 'tv_send_gift_time'");
    target.tv_send_gift_time = finder.castView(view, R.id.tv_send_gift_time, "field 'tv_send_gift_time'");
    view = finder.findRequiredView(source, R.id.im_full, "field 'imFull'");
    target.imFull = finder.castView(view, R.id.im_full, "field 'imFull'");
    view = finder.findRequiredView(source, R.id.im_diss, "field 'imDiss'");
    target.imDiss = finder.castView(view, R.id.im_diss, "field 'imDiss'");
    view = finder.findRequiredView(source, R.id.im_share, "field 'imShare'");
    target.imShare = finder.castView(view, R.id.im_share, "field 'imShare'");
    view = finder.findRequiredView(source, R.id.rl_foot, "field 'rlFoot'");
    target.rlFoot = finder.castView(view, R.id.rl_foot, "field 'rlFoot'");
    view = finder.findRequiredView(source, R.id.favorlayout, "field 'favorlayout'");
    target.favorlayout = finder.castView(view, R.id.favorlayout, "field 'favorlayout'");
    // The id and the field name differ here, so a search for only one of them misses this binding.
    // The same holds for seekbar to mSeekBar, durationlayout to LyDuration and iv_close to
    // imClose.
    view = finder.findRequiredView(source, R.id.lv_live_listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.lv_live_listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.total_time, "field 'totalTime'");
    target.totalTime = finder.castView(view, R.id.total_time, "field 'totalTime'");
    // The cast succeeds only if the widget the layout inflates under seekbar is assignable to the
    // declared type of mSeekBar.
    view = finder.findRequiredView(source, R.id.seekbar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.seekbar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.play_time, "field 'playTime'");
    target.playTime = finder.castView(view, R.id.play_time, "field 'playTime'");
    view = finder.findRequiredView(source, R.id.play_controller, "field 'playController'");
    target.playController = finder.castView(view, R.id.play_controller, "field 'playController'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    // LyDuration is assigned under its exact Java name, including the capital first letter.
    view = finder.findRequiredView(source, R.id.durationlayout, "field 'LyDuration'");
    target.LyDuration = finder.castView(view, R.id.durationlayout, "field 'LyDuration'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'imClose'");
    target.imClose = finder.castView(view, R.id.iv_close, "field 'imClose'");
    view = finder.findRequiredView(source, R.id.iv_private_sms, "field 'iv_private_sms'");
    target.iv_private_sms = finder.castView(view, R.id.iv_private_sms, "field 'iv_private_sms'");
    view = finder.findRequiredView(source, R.id.rv_top_heads, "field 'rv_Top_Heads'");
    target.rv_Top_Heads = finder.castView(view, R.id.rv_top_heads, "field 'rv_Top_Heads'");
    view = finder.findRequiredView(source, R.id.iv_touch_listener, "field 'iv_Touch_Listener'");
    target.iv_Touch_Listener = finder.castView(view, R.id.iv_touch_listener, "field 'iv_Touch_Listener'");
    view = finder.findRequiredView(source, R.id.danma_layout, "field 'danmaLayout'");
    target.danmaLayout = finder.castView(view, R.id.danma_layout, "field 'danmaLayout'");
    view = finder.findRequiredView(source, R.id.rl_ranking, "field 'rl_Ranking'");
    target.rl_Ranking = finder.castView(view, R.id.rl_ranking, "field 'rl_Ranking'");
    // ggv_1 and ggv_2 come from separate ids and are bound independently, so the layout has to
    // contain both.
    view = finder.findRequiredView(source, R.id.ggv_1, "field 'ggv_1'");
    target.ggv_1 = finder.castView(view, R.id.ggv_1, "field 'ggv_1'");
    view = finder.findRequiredView(source, R.id.ggv_2, "field 'ggv_2'");
    target.ggv_2 = finder.castView(view, R.id.ggv_2, "field 'ggv_2'");
    view = finder.findRequiredView(source, R.id.iv_send_gifts, "field 'iv_Send_Gifts'");
    target.iv_Send_Gifts = finder.castView(view, R.id.iv_send_gifts, "field 'iv_Send_Gifts'");
    view = finder.findRequiredView(source, R.id.rl_bottom_gift, "field 'rl_Bottom_Gift'");
    target.rl_Bottom_Gift = finder.castView(view, R.id.rl_bottom_gift, "field 'rl_Bottom_Gift'");
    // The field name ScrollLayoutTest matches the id exactly, capital letters included.
    view = finder.findRequiredView(source, R.id.ScrollLayoutTest, "field 'ScrollLayoutTest'");
    target.ScrollLayoutTest = finder.castView(view, R.id.ScrollLayoutTest, "field 'ScrollLayoutTest'");
    view = finder.findRequiredView(source, R.id.pageControl, "field 'pageControl'");
    target.pageControl = finder.castView(view, R.id.pageControl, "field 'pageControl'");
    view = finder.findRequiredView(source, R.id.rl_gift, "field 'rl_gift'");
    target.rl_gift = finder.castView(view, R.id.rl_gift, "field 'rl_gift'");
    view = finder.findRequiredView(source, R.id.ll_share_layout, "field 'll_share_layout'");
    target.ll_share_layout = finder.castView(view, R.id.ll_share_layout, "field 'll_share_layout'");
    view = finder.findRequiredView(source, R.id.rl_input_layout, "field 'rl_input_layout'");
    target.rl_input_layout = finder.castView(view, R.id.rl_input_layout, "field 'rl_input_layout'");
    view = finder.findRequiredView(source, R.id.switch_button, "field 'switch_button'");
    target.switch_button = finder.castView(view, R.id.switch_button, "field 'switch_button'");
    // The input field, send button and the counters that follow are required like every other
    // view, so a layout variant without the input row cannot be bound by this injector.
    view = finder.findRequiredView(source, R.id.et_input_message, "field 'et_input_message'");
    target.et_input_message = finder.castView(view, R.id.et_input_message, "field 'et_input_message'");
    view = finder.findRequiredView(source, R.id.tv_send_message, "field 'tv_send_message'");
    target.tv_send_message = finder.castView(view, R.id.tv_send_message, "field 'tv_send_message'");
    view = finder.findRequiredView(source, R.id.tv_focus_host, "field 'tv_focus_host'");
    target.tv_focus_host = finder.castView(view, R.id.tv_focus_host, "field 'tv_focus_host'");
    view = finder.findRequiredView(source, R.id.tv_ranking_counts, "field 'tv_ranking_counts'");
    target.tv_ranking_counts = finder.castView(view, R.id.tv_ranking_counts, "field 'tv_ranking_counts'");
    view = finder.findRequiredView(source, R.id.tv_people_counts, "field 'tv_people_counts'");
    target.tv_people_counts = finder.castView(view, R.id.tv_people_counts, "field 'tv_people_counts'");
    view = finder.findRequiredView(source, R.id.tv_live_state, "field 'tv_live_state'");
    target.tv_live_state = finder.castView(view, R.id.tv_live_state, "field 'tv_live_state'");
    // The three share buttons are required too, so a layout without any one of them fails
    // injection.
    view = finder.findRequiredView(source, R.id.iv_share_sina, "field 'iv_share_sina'");
    target.iv_share_sina = finder.castView(view, R.id.iv_share_sina, "field 'iv_share_sina'");
    view = finder.findRequiredView(source, R.id.iv_share_wechat, "field 'iv_share_wechat'");
    target.iv_share_wechat = finder.castView(view, R.id.iv_share_wechat, "field 'iv_share_wechat'");
    view = finder.findRequiredView(source, R.id.iv_share_circle, "field 'iv_share_circle'");
    // iv_share_circle is the final lookup, so the activity is fully bound only once this call
    // returns.
    target.iv_share_circle = finder.castView(view, R.id.iv_share_circle, "field 'iv_share_circle'");
  }

  /**
   * Nulls every field that inject assigns, in the same order. Afterwards the activity holds no
   * reference to these views, and any code that touches them sees null.
   */
  @Override public void reset(T target) {
    target.mVideo = null;
    target.rlVideoinfoParent = null;
    target.imHead = null;
    target.themeLive = null;
    target.rlHead = null;
    target.rlLiveOn = null;
    target.imLove = null;
    target.imPay = null;
    target.tv_send_gift_prepare = null;
    target.tv_send_gift_time = null;
    target.imFull = null;
    target.imDiss = null;
    target.imShare = null;
    target.rlFoot = null;
    target.favorlayout = null;
    target.mListview = null;
    target.totalTime = null;
    target.mSeekBar = null;
    target.playTime = null;
    target.playController = null;
    target.bottomLayout = null;
    target.rlRoot = null;
    // Fields are cleared by their exact Java names, so LyDuration and ScrollLayoutTest keep their
    // capitals here as well.
    target.LyDuration = null;
    target.imClose = null;
    target.iv_private_sms = null;
    target.rv_Top_Heads = null;
    target.iv_Touch_Listener = null;
    target.danmaLayout = null;
    target.rl_Ranking = null;
    target.ggv_1 = null;
    target.ggv_2 = null;
    target.iv_Send_Gifts = null;
    target.rl_Bottom_Gift = null;
    target.ScrollLayoutTest = null;
    target.pageControl = null;
    target.rl_gift = null;
    target.ll_share_layout = null;
    target.rl_input_layout = null;
    target.switch_button = null;
    target.et_input_message = null;
    target.tv_send_message = null;
    target.tv_focus_host = null;
    target.tv_ranking_counts = null;
    target.tv_people_counts = null;
    target.tv_live_state = null;
    target.iv_share_sina = null;
    target.iv_share_wechat = null;
    // The last field cleared matches the last one bound. A binding added to inject without a
    // matching line here would leave that view referenced after reset.
    target.iv_share_circle = null;
  }
}
