/*
 * Finds 56 views by resource ID in the layout given as source and stores each in a field of the
 * same meaning on a WatchLiveActivity, then clears those fields on request. inject works through
 * the bindings one after another: each is a required lookup followed by a cast to the field's
 * declared type, so a missing or mistyped view stops binding at that point. reset sets every field
 * that inject fills back to null, in the same order. Neither method keeps state of its own; all
 * state lives in the target's fields. So inject must run before any code reads those fields, and
 * reset only after the last such use.
 */
package com.renrivio.caviar.activity.live;

import android.view.View;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

/**
 * Serves WatchLiveActivity or any subclass, since T is bounded by it. Because each field is
 * written directly as target.x, every one of them must be visible from this package, so none can
 * be private.
 */
public class WatchLiveActivity$$ViewInjector<T extends WatchLiveActivity> implements ButterKnife.Injector<T> {
  /**
   * The finder decides how source is searched, so the same body serves any source kind the finder
   * supports. Fields are written only on target, never on source.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from each lookup to the
    // cast that follows it.
    View view;
    // The third argument only describes the field for error reporting. A required lookup that
    // finds no view with this ID throws instead of returning null, so a missing view never leaves
    // a field here set to null.
    view = finder.findRequiredView(source, R.id.favorlayout, "field 'favorlayout'");
    // castView converts the view to the declared type of favorlayout, which is inferred from the
    // assignment; if the layout holds a view of another class, the call fails and reports the same
    // ID and description.
    target.favorlayout = finder.castView(view, R.id.favorlayout, "field 'favorlayout'");
    // Bindings run strictly in sequence with no rollback. If one fails, every field above it is
    // already assigned and every field below it keeps whatever value it had before.
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.im_love, "field 'imLove'");
    target.imLove = finder.castView(view, R.id.im_love, "field 'imLove'");
    view = finder.findRequiredView(source, R.id.im_diss, "field 'imDiss'");
    target.imDiss = finder.castView(view, R.id.im_diss, "field 'imDiss'");
    view = finder.findRequiredView(source, R.id.rl_foot, "field 'rlFoot'");
    target.rlFoot = finder.castView(view, R.id.rl_foot, "field 'rlFoot'");
    view = finder.findRequiredView(source, R.id.et_disc, "field 'etDisc'");
    target.etDisc = finder.castView(view, R.id.et_disc, "field 'etDisc'");
    // The ID and the field name need not match: here lv_live_listview fills mListview. The
    // description always names the field rather than the ID, which lets a failure be traced back
    // to the activity's declaration.
    view = finder.findRequiredView(source, R.id.lv_live_listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.lv_live_listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.bg_white, "field 'bgWhite'");
    target.bgWhite = finder.castView(view, R.id.bg_white, "field 'bgWhite'");
    view = finder.findRequiredView(source, R.id.logo_frame, "field 'logoFrame'");
    target.logoFrame = finder.castView(view, R.id.logo_frame, "field 'logoFrame'");
    view = finder.findRequiredView(source, R.id.tv_logo_words, "field 'tv_logo_words'");
    target.tv_logo_words = finder.castView(view, R.id.tv_logo_words, "field 'tv_logo_words'");
    // Likewise the ID loading fills mLoading, and durationlayout below fills LyDuration. When an
    // ID is renamed, change the lookup and the cast together, so that a cast failure still reports
    // the ID that was actually found.
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.im_head, "field 'imHead'");
    target.imHead = finder.castView(view, R.id.im_head, "field 'imHead'");
    view = finder.findRequiredView(source, R.id.tv_people_counts, "field 'tv_people_counts'");
    target.tv_people_counts = finder.castView(view, R.id.tv_people_counts, "field 'tv_people_counts'");
    view = finder.findRequiredView(source, R.id.durationlayout, "field 'LyDuration'");
    target.LyDuration = finder.castView(view, R.id.durationlayout, "field 'LyDuration'");
    view = finder.findRequiredView(source, R.id.rv_top_heads, "field 'rv_top_heads'");
    target.rv_top_heads = finder.castView(view, R.id.rv_top_heads, "field 'rv_top_heads'");
    view = finder.findRequiredView(source, R.id.iv_touch_listener, "field 'iv_touch_listener'");
    target.iv_touch_listener = finder.castView(view, R.id.iv_touch_listener, "field 'iv_touch_listener'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rl_head'");
    target.rl_head = finder.castView(view, R.id.rl_head, "field 'rl_head'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.rl_ranking, "field 'rl_ranking'");
    target.rl_ranking = finder.castView(view, R.id.rl_ranking, "field 'rl_ranking'");
    view = finder.findRequiredView(source, R.id.danma_layout, "field 'danmaLayout'");
    target.danmaLayout = finder.castView(view, R.id.danma_layout, "field 'danmaLayout'");
    view = finder.findRequiredView(source, R.id.iv_stop_danma_click, "field 'iv_stop_danma_click'");
    target.iv_stop_danma_click = finder.castView(view, R.id.iv_stop_danma_click, "field 'iv_stop_danma_click'");
    view = finder.findRequiredView(source, R.id.ggv_1, "field 'ggv_1'");
    target.ggv_1 = finder.castView(view, R.id.ggv_1, "field 'ggv_1'");
    view = finder.findRequiredView(source, R.id.ggv_2, "field 'ggv_2'");
    target.ggv_2 = finder.castView(view, R.id.ggv_2, "field 'ggv_2'");
    // Case differs here: the ID im_share fills the field im_Share. The IDs iv_send_gifts and
    // rl_bottom_gift below map to mixed-case fields in the same way.
    view = finder.findRequiredView(source, R.id.im_share, "field 'im_Share'");
    target.im_Share = finder.castView(view, R.id.im_share, "field 'im_Share'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view = finder.findRequiredView(source, R.id.iv_send_gifts, "field 'iv_Send_Gifts'");
    target.iv_Send_Gifts = finder.castView(view, R.id.iv_send_gifts, "field 'iv_Send_Gifts'");
    view = finder.findRequiredView(source, R.id.rl_bottom_gift, "field 'rl_Bottom_Gift'");
    target.rl_Bottom_Gift = finder.castView(view, R.id.rl_bottom_gift, "field 'rl_Bottom_Gift'");
    // Here the ID and the field share the exact name ScrollLayoutTest, so the description matches
    // both.
    view = finder.findRequiredView(source, R.id.ScrollLayoutTest, "field 'ScrollLayoutTest'");
    target.ScrollLayoutTest = finder.castView(view, R.id.ScrollLayoutTest, "field 'ScrollLayoutTest'");
    view = finder.findRequiredView(source, R.id.pageControl, "field 'pageControl'");
    target.pageControl = finder.castView(view, R.id.pageControl, "field 'pageControl'");
    view = finder.findRequiredView(source, R.id.rl_gift, "field 'rl_gift'");
    target.rl_gift = finder.castView(view, R.id.rl_gift, "field 'rl_gift'");
    view = finder.findRequiredView(source, R.id.ll_share_layout, "field 'll_share_layout'");
    target.ll_share_layout = finder.castView(view, R.id.ll_share_layout, "field 'll_share_layout'");
    view = finder.findRequiredView(source, R.id.tv_focus_host, "field 'tv_focus_host'");
    target.tv_focus_host = finder.castView(view, R.id.tv_focus_host, "field 'tv_focus_host'");
    view = finder.findRequiredView(source, R.id.tv_host_nickname, "field 'tv_host_nickname'");
    target.tv_host_nickname = finder.castView(view, R.id.tv_host_nickname, "field 'tv_host_nickname'");
    view = finder.findRequiredView(source, R.id.rl_input_layout, "field 'rl_input_layout'");
    target.rl_input_layout = finder.castView(view, R.id.rl_input_layout, "field 'rl_input_layout'");
    view = finder.findRequiredView(source, R.id.tv_send_message, "field 'tv_send_message'");
    target.tv_send_message = finder.castView(view, R.id.tv_send_message, "field 'tv_send_message'");
    view = finder.findRequiredView(source, R.id.et_input_message, "field 'et_input_message'");
    target.et_input_message = finder.castView(view, R.id.et_input_message, "field 'et_input_message'");
    view = finder.findRequiredView(source, R.id.switch_button, "field 'switch_button'");
    target.switch_button = finder.castView(view, R.id.switch_button, "field 'switch_button'");
    view = finder.findRequiredView(source, R.id.tv_send_gift_prepare, "field 'tv_send_gift_prepare'");
    target.tv_send_gift_prepare = finder.castView(view, R.id.tv_send_gift_prepare, "field 'tv_send_gift_prepare'");
    view = finder.findRequiredView(source, R.id.tv_send_gift_time, "field 'tv_send_gift_time'");
    target.tv_send_gift_time = finder.castView(view, R.id.tv_send_gift_time, "field 'tv_send_gift_time'");
    view = finder.findRequiredView(source, R.id.rl_send_gift, "field 'rl_send_gift'");
    target.rl_send_gift = finder.castView(view, R.id.rl_send_gift, "field 'rl_send_gift'");
    // Any layout bound to this target must contain every ID in this method, this one included. No
    // lookup here is optional, so an absent view ends binding with an exception instead of leaving
    // the field empty.
    view = finder.findRequiredView(source, R.id.iv_bg_before_watch_default_blur, "field 'iv_bg_before_watch_default_blur'");
    target.iv_bg_before_watch_default_blur = finder.castView(view, R.id.iv_bg_before_watch_default_blur, "field 'iv_bg_before_watch_default_blur'");
    view = finder.findRequiredView(source, R.id.rl_my_balls, "field 'rl_my_balls'");
    target.rl_my_balls = finder.castView(view, R.id.rl_my_balls, "field 'rl_my_balls'");
    view = finder.findRequiredView(source, R.id.tv_my_balls, "field 'tv_my_balls'");
    target.tv_my_balls = finder.castView(view, R.id.tv_my_balls, "field 'tv_my_balls'");
    view = finder.findRequiredView(source, R.id.tv_ranking_counts, "field 'tv_ranking_counts'");
    target.tv_ranking_counts = finder.castView(view, R.id.tv_ranking_counts, "field 'tv_ranking_counts'");
    view = finder.findRequiredView(source, R.id.iv_share_circle, "field 'iv_share_circle'");
    target.iv_share_circle = finder.castView(view, R.id.iv_share_circle, "field 'iv_share_circle'");
    view = finder.findRequiredView(source, R.id.iv_share_wechat, "field 'iv_share_wechat'");
    target.iv_share_wechat = finder.castView(view, R.id.iv_share_wechat, "field 'iv_share_wechat'");
    view = finder.findRequiredView(source, R.id.iv_share_sina, "field 'iv_share_sina'");
    target.iv_share_sina = finder.castView(view, R.id.iv_share_sina, "field 'iv_share_sina'");
    view = finder.findRequiredView(source, R.id.iv_private_sms, "field 'iv_private_sms'");
    target.iv_private_sms = finder.castView(view, R.id.iv_private_sms, "field 'iv_private_sms'");
    // As with every other binding, the field receives the view object found in the layout, so
    // changes made later through circle_progress_bar act on that on-screen view.
    view = finder.findRequiredView(source, R.id.circle_progress_bar, "field 'circle_progress_bar'");
    target.circle_progress_bar = finder.castView(view, R.id.circle_progress_bar, "field 'circle_progress_bar'");
    view = finder.findRequiredView(source, R.id.iv_gift_above, "field 'iv_gift_above'");
    target.iv_gift_above = finder.castView(view, R.id.iv_gift_above, "field 'iv_gift_above'");
    view = finder.findRequiredView(source, R.id.iv_horizontal, "field 'iv_horizontal'");
    target.iv_horizontal = finder.castView(view, R.id.iv_horizontal, "field 'iv_horizontal'");
    view = finder.findRequiredView(source, R.id.iv_vertical, "field 'iv_vertical'");
    target.iv_vertical = finder.castView(view, R.id.iv_vertical, "field 'iv_vertical'");
    view = finder.findRequiredView(source, R.id.rl_luxury_gift, "field 'rl_luxury_gift'");
    target.rl_luxury_gift = finder.castView(view, R.id.rl_luxury_gift, "field 'rl_luxury_gift'");
    view = finder.findRequiredView(source, R.id.iv_car_wheels, "field 'iv_car_wheels'");
    target.iv_car_wheels = finder.castView(view, R.id.iv_car_wheels, "field 'iv_car_wheels'");
    view = finder.findRequiredView(source, R.id.iv_stop_click_gift, "field 'iv_stop_click_gift'");
    target.iv_stop_click_gift = finder.castView(view, R.id.iv_stop_click_gift, "field 'iv_stop_click_gift'");
    // This is the last binding; once it returns without throwing, all 56 fields set in this method
    // hold views from the layout.
    view = finder.findRequiredView(source, R.id.send_gift_toucher, "field 'send_gift_toucher'");
    target.send_gift_toucher = finder.castView(view, R.id.send_gift_toucher, "field 'send_gift_toucher'");
  }

  /**
   * Undoes inject by writing null to each of the 56 fields it sets, in the same order. It reads
   * nothing from the views and changes nothing on them; it only drops the target's references to
   * them.
   */
  @Override public void reset(T target) {
    // After this call, any target code that dereferences these fields throws NullPointerException
    // until inject runs again, so reset belongs after the last use of the views.
    target.favorlayout = null;
    target.videoLayout = null;
    target.imLove = null;
    target.imDiss = null;
    target.rlFoot = null;
    target.etDisc = null;
    target.mListview = null;
    target.bgWhite = null;
    target.logoFrame = null;
    target.tv_logo_words = null;
    target.mLoading = null;
    target.imHead = null;
    target.tv_people_counts = null;
    target.LyDuration = null;
    target.rv_top_heads = null;
    target.iv_touch_listener = null;
    target.rl_head = null;
    target.rl_root = null;
    target.rl_ranking = null;
    target.danmaLayout = null;
    target.iv_stop_danma_click = null;
    target.ggv_1 = null;
    target.ggv_2 = null;
    target.im_Share = null;
    target.iv_close = null;
    target.iv_Send_Gifts = null;
    target.rl_Bottom_Gift = null;
    target.ScrollLayoutTest = null;
    target.pageControl = null;
    target.rl_gift = null;
    target.ll_share_layout = null;
    target.tv_focus_host = null;
    target.tv_host_nickname = null;
    target.rl_input_layout = null;
    target.tv_send_message = null;
    target.et_input_message = null;
    target.switch_button = null;
    target.tv_send_gift_prepare = null;
    target.tv_send_gift_time = null;
    target.rl_send_gift = null;
    target.iv_bg_before_watch_default_blur = null;
    target.rl_my_balls = null;
    target.tv_my_balls = null;
    target.tv_ranking_counts = null;
    target.iv_share_circle = null;
    target.iv_share_wechat = null;
    target.iv_share_sina = null;
    target.iv_private_sms = null;
    target.circle_progress_bar = null;
    target.iv_gift_above = null;
    target.iv_horizontal = null;
    target.iv_vertical = null;
    target.rl_luxury_gift = null;
    target.iv_car_wheels = null;
    target.iv_stop_click_gift = null;
    // A field added to inject needs a matching null assignment here; otherwise reset leaves that
    // view referenced by the target.
    target.send_gift_toucher = null;
  }
}
