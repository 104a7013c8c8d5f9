/*
 * Binds the views of a live-push screen's layout to fields on a StreamingLivePushActivity through
 * the ButterKnife Injector contract, and clears those fields again. inject resolves each layout ID
 * against the supplied source with the Finder, casts the view to the type of the matching field
 * and stores it on the target. reset sets the same 42 fields back to null in the same order.
 * inject must run after the layout holding these IDs exists, and reset should follow once the
 * views are no longer needed.
 */
package com.renrivio.caviar.activity.live;

import android.view.View;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

/**
 * The bound T is what lets each assignment reach a StreamingLivePushActivity field directly, so
 * every field named here must be visible from this package and declared on that class or a
 * supertype.
 */
public class StreamingLivePushActivity$$ViewInjector<T extends StreamingLivePushActivity> implements ButterKnife.Injector<T> {
    /**
     * Runs 42 lookup-and-cast pairs in a fixed order, each writing one target field; nothing is
     * returned, and the target's state is the only result.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup because each found view is only needed until it has
        // been cast and stored.
        View view;
        // findRequiredView throws instead of returning null when the ID is absent from source, so
        // a missing view stops injection at that point, leaving fields bound earlier set and later
        // ones untouched.
        view = finder.findRequiredView(source, R.id.camera_preview, "field 'mCameraPreview'");
        // castView takes its return type from the field being assigned, so a layout element whose
        // class does not fit the field fails here with the same field description, rather than
        // later in the activity.
        target.mCameraPreview = finder.castView(view, R.id.camera_preview, "field 'mCameraPreview'");
        view = finder.findRequiredView(source, R.id.im_head, "field 'imHead'");
        target.imHead = finder.castView(view, R.id.im_head, "field 'imHead'");
        view = finder.findRequiredView(source, R.id.tv_people_counts, "field 'tv_people_counts'");
        target.tv_people_counts = finder.castView(view, R.id.tv_people_counts, "field 'tv_people_counts'");
        view = finder.findRequiredView(source, R.id.rv_top_heads, "field 'rv_top_heads'");
        target.rv_top_heads = finder.castView(view, R.id.rv_top_heads, "field 'rv_top_heads'");
        view = finder.findRequiredView(source, R.id.favorlayout, "field 'favorlayout'");
        target.favorlayout = finder.castView(view, R.id.favorlayout, "field 'favorlayout'");
        // The description string carries the field name, not the ID, so an error raised for
        // durationlayout reports LyDuration; keep the two in step when a field is renamed.
        view = finder.findRequiredView(source, R.id.durationlayout, "field 'LyDuration'");
        target.LyDuration = finder.castView(view, R.id.durationlayout, "field 'LyDuration'");
        view = finder.findRequiredView(source, R.id.carm_layout, "field 'carm_layout'");
        target.carm_layout = finder.castView(view, R.id.carm_layout, "field 'carm_layout'");
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
        target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
        view = finder.findRequiredView(source, R.id.logo_start, "field 'logoStart'");
        target.logoStart = finder.castView(view, R.id.logo_start, "field 'logoStart'");
        view = finder.findRequiredView(source, R.id.iv_start_logo_bg, "field 'iv_start_logo_bg'");
        target.iv_start_logo_bg = finder.castView(view, R.id.iv_start_logo_bg, "field 'iv_start_logo_bg'");
        view = finder.findRequiredView(source, R.id.iv_touch_listener, "field 'iv_touch_listener'");
        target.iv_touch_listener = finder.castView(view, R.id.iv_touch_listener, "field 'iv_touch_listener'");
        view = finder.findRequiredView(source, R.id.rl_head, "field 'rl_head'");
        target.rl_head = finder.castView(view, R.id.rl_head, "field 'rl_head'");
        // Same rule as above: the ID lv_live_listview is stored in mListview, and any failure
        // message names mListview.
        view = finder.findRequiredView(source, R.id.lv_live_listview, "field 'mListview'");
        target.mListview = finder.castView(view, R.id.lv_live_listview, "field 'mListview'");
        view = finder.findRequiredView(source, R.id.ggv_1, "field 'ggv_1'");
        target.ggv_1 = finder.castView(view, R.id.ggv_1, "field 'ggv_1'");
        view = finder.findRequiredView(source, R.id.ggv_2, "field 'ggv_2'");
        target.ggv_2 = finder.castView(view, R.id.ggv_2, "field 'ggv_2'");
        view = finder.findRequiredView(source, R.id.rl_foot, "field 'rl_foot'");
        target.rl_foot = finder.castView(view, R.id.rl_foot, "field 'rl_foot'");
        view = finder.findRequiredView(source, R.id.rl_ranking, "field 'rl_ranking'");
        target.rl_ranking = finder.castView(view, R.id.rl_ranking, "field 'rl_ranking'");
        view = finder.findRequiredView(source, R.id.ll_camera_layout, "field 'll_camera_layout'");
        target.ll_camera_layout = finder.castView(view, R.id.ll_camera_layout, "field 'll_camera_layout'");
        view = finder.findRequiredView(source, R.id.ll_share_layout, "field 'll_share_layout'");
        target.ll_share_layout = finder.castView(view, R.id.ll_share_layout, "field 'll_share_layout'");
        view = finder.findRequiredView(source, R.id.im_diss, "field 'im_diss'");
        target.im_diss = finder.castView(view, R.id.im_diss, "field 'im_diss'");
        view = finder.findRequiredView(source, R.id.iv_private_sms, "field 'iv_private_sms'");
        target.iv_private_sms = finder.castView(view, R.id.iv_private_sms, "field 'iv_private_sms'");
        view = finder.findRequiredView(source, R.id.iv_stop_words, "field 'iv_stop_words'");
        target.iv_stop_words = finder.castView(view, R.id.iv_stop_words, "field 'iv_stop_words'");
        view = finder.findRequiredView(source, R.id.iv_do_camera, "field 'iv_do_camera'");
        target.iv_do_camera = finder.castView(view, R.id.iv_do_camera, "field 'iv_do_camera'");
        view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
        target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
        view = finder.findRequiredView(source, R.id.iv_do_beauty, "field 'iv_do_beauty'");
        target.iv_do_beauty = finder.castView(view, R.id.iv_do_beauty, "field 'iv_do_beauty'");
        view = finder.findRequiredView(source, R.id.iv_do_light, "field 'iv_do_light'");
        target.iv_do_light = finder.castView(view, R.id.iv_do_light, "field 'iv_do_light'");
        view = finder.findRequiredView(source, R.id.iv_switch_camera, "field 'iv_switch_camera'");
        target.iv_switch_camera = finder.castView(view, R.id.iv_switch_camera, "field 'iv_switch_camera'");
        view = finder.findRequiredView(source, R.id.rl_input_layout, "field 'rl_input_layout'");
        target.rl_input_layout = finder.castView(view, R.id.rl_input_layout, "field 'rl_input_layout'");
        view = finder.findRequiredView(source, R.id.tv_send_message, "field 'tv_send_message'");
        target.tv_send_message = finder.castView(view, R.id.tv_send_message, "field 'tv_send_message'");
        // et_input_message and tv_send_message are bound as two separate required views, so the
        // input row fails injection if either ID is missing from the layout.
        view = finder.findRequiredView(source, R.id.et_input_message, "field 'et_input_message'");
        target.et_input_message = finder.castView(view, R.id.et_input_message, "field 'et_input_message'");
        view = finder.findRequiredView(source, R.id.switch_button, "field 'switch_button'");
        target.switch_button = finder.castView(view, R.id.switch_button, "field 'switch_button'");
        // The ID danma_layout maps to the field danmaLayout; the description string again names
        // the field.
        view = finder.findRequiredView(source, R.id.danma_layout, "field 'danmaLayout'");
        target.danmaLayout = finder.castView(view, R.id.danma_layout, "field 'danmaLayout'");
        view = finder.findRequiredView(source, R.id.iv_stop_danma_click, "field 'iv_stop_danma_click'");
        target.iv_stop_danma_click = finder.castView(view, R.id.iv_stop_danma_click, "field 'iv_stop_danma_click'");
        view = finder.findRequiredView(source, R.id.tv_ranking_counts, "field 'tv_ranking_counts'");
        target.tv_ranking_counts = finder.castView(view, R.id.tv_ranking_counts, "field 'tv_ranking_counts'");
        view = finder.findRequiredView(source, R.id.tv_host_nickname, "field 'tv_host_nickname'");
        target.tv_host_nickname = finder.castView(view, R.id.tv_host_nickname, "field 'tv_host_nickname'");
        view = finder.findRequiredView(source, R.id.iv_share_circle, "field 'iv_share_circle'");
        target.iv_share_circle = finder.castView(view, R.id.iv_share_circle, "field 'iv_share_circle'");
        view = finder.findRequiredView(source, R.id.iv_share_wechat, "field 'iv_share_wechat'");
        target.iv_share_wechat = finder.castView(view, R.id.iv_share_wechat, "field 'iv_share_wechat'");
        view = finder.findRequiredView(source, R.id.iv_share_sina, "field 'iv_share_sina'");
        target.iv_share_sina = finder.castView(view, R.id.iv_share_sina, "field 'iv_share_sina'");
        view = finder.findRequiredView(source, R.id.iv_horizontal, "field 'iv_horizontal'");
        target.iv_horizontal = finder.castView(view, R.id.iv_horizontal, "field 'iv_horizontal'");
        view = finder.findRequiredView(source, R.id.iv_vertical, "field 'iv_vertical'");
        target.iv_vertical = finder.castView(view, R.id.iv_vertical, "field 'iv_vertical'");
        view = finder.findRequiredView(source, R.id.rl_luxury_gift, "field 'rl_luxury_gift'");
        target.rl_luxury_gift = finder.castView(view, R.id.rl_luxury_gift, "field 'rl_luxury_gift'");
        // This is the final binding; after it all 42 fields hold views from source, and nothing
        // else on the target is touched.
        view = finder.findRequiredView(source, R.id.iv_car_wheels, "field 'iv_car_wheels'");
        target.iv_car_wheels = finder.castView(view, R.id.iv_car_wheels, "field 'iv_car_wheels'");
    }

    /**
     * Undoes inject by nulling every field it assigned; it does no lookups, so it can run whatever
     * source inject used.
     */
    @Override
    public void reset(T target) {
        // Clearing follows inject's order, so a field added in one method needs a matching line at
        // the same place in the other; otherwise reset leaves that field holding its old view.
        target.mCameraPreview = null;
        target.imHead = null;
        target.tv_people_counts = null;
        target.rv_top_heads = null;
        target.favorlayout = null;
        target.LyDuration = null;
        target.carm_layout = null;
        target.rl_root = null;
        target.logoStart = null;
        target.iv_start_logo_bg = null;
        target.iv_touch_listener = null;
        target.rl_head = null;
        target.mListview = null;
        target.ggv_1 = null;
        target.ggv_2 = null;
        target.rl_foot = null;
        target.rl_ranking = null;
        target.ll_camera_layout = null;
        target.ll_share_layout = null;
        target.im_diss = null;
        target.iv_private_sms = null;
        target.iv_stop_words = null;
        target.iv_do_camera = null;
        target.iv_close = null;
        target.iv_do_beauty = null;
        target.iv_do_light = null;
        target.iv_switch_camera = null;
        target.rl_input_layout = null;
        target.tv_send_message = null;
        target.et_input_message = null;
        target.switch_button = null;
        target.danmaLayout = null;
        target.iv_stop_danma_click = null;
        target.tv_ranking_counts = null;
        target.tv_host_nickname = null;
        target.iv_share_circle = null;
        target.iv_share_wechat = null;
        target.iv_share_sina = null;
        target.iv_horizontal = null;
        target.iv_vertical = null;
        target.rl_luxury_gift = null;
        // Last field cleared; after this line none of the 42 fields inject sets still refers to a
        // view.
        target.iv_car_wheels = null;
    }
}
