/*
 * Binds each view field of a CardForSimpleActivity to the view found under its layout id, and
 * clears those fields again. inject walks a fixed list of twenty-five ids. For each one, the
 * finder looks the id up in source, then casts the view to the field's declared type, using the
 * quoted field name in its error text. reset nulls the same twenty-five fields so the target stops
 * holding those views.
 */
package com.renrivio.caviar.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets one injector serve CardForSimpleActivity or any subclass, because every
 * field is reached through target.
 */
public class CardForSimpleActivity$$ViewInjector<T extends CardForSimpleActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object searched for views and target is the object whose fields are written.
   * findRequiredView is ButterKnife's required lookup, so an id absent from source raises an error
   * instead of leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each castView result is stored in its field
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_attention_counts, "field 'tv_Attention_Counts'");
    // castView converts to whatever type the receiving field declares, here TextView. The same
    // description string is passed again, so a type mismatch names the same field as a missing
    // view would.
    target.tv_Attention_Counts = finder.castView(view, R.id.tv_attention_counts, "field 'tv_Attention_Counts'");
    view = finder.findRequiredView(source, R.id.tv_fans_counts, "field 'tv_Fans_Counts'");
    target.tv_Fans_Counts = finder.castView(view, R.id.tv_fans_counts, "field 'tv_Fans_Counts'");
    view = finder.findRequiredView(source, R.id.tv_reward_counts, "field 'tv_Reward_Counts'");
    target.tv_Reward_Counts = finder.castView(view, R.id.tv_reward_counts, "field 'tv_Reward_Counts'");
    view = finder.findRequiredView(source, R.id.tv_follow_user, "field 'tv_Follow_User'");
    target.tv_Follow_User = finder.castView(view, R.id.tv_follow_user, "field 'tv_Follow_User'");
    view = finder.findRequiredView(source, R.id.tv_reply_msg, "field 'tv_Reply_Msg'");
    target.tv_Reply_Msg = finder.castView(view, R.id.tv_reply_msg, "field 'tv_Reply_Msg'");
    view = finder.findRequiredView(source, R.id.tv_main_page, "field 'tv_Main_Page'");
    target.tv_Main_Page = finder.castView(view, R.id.tv_main_page, "field 'tv_Main_Page'");
    view = finder.findRequiredView(source, R.id.tv_infrom_police, "field 'tv_Infrom_Police'");
    target.tv_Infrom_Police = finder.castView(view, R.id.tv_infrom_police, "field 'tv_Infrom_Police'");
    view = finder.findRequiredView(source, R.id.tv_close_hide, "field 'tv_Close_Hide'");
    target.tv_Close_Hide = finder.castView(view, R.id.tv_close_hide, "field 'tv_Close_Hide'");
    // From here the fields are layouts: the rl_ ids are cast to RelativeLayout and ll_bottom_btns
    // to LinearLayout, matching the activity's declarations.
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'rl_root_view'");
    target.rl_root_view = finder.castView(view, R.id.rl_root_view, "field 'rl_root_view'");
    view = finder.findRequiredView(source, R.id.rl_user_info, "field 'rl_User_Info'");
    target.rl_User_Info = finder.castView(view, R.id.rl_user_info, "field 'rl_User_Info'");
    view = finder.findRequiredView(source, R.id.ll_bottom_btns, "field 'll_Bottom_Btns'");
    target.ll_Bottom_Btns = finder.castView(view, R.id.ll_bottom_btns, "field 'll_Bottom_Btns'");
    view = finder.findRequiredView(source, R.id.rl_bottom_lists, "field 'rl_Bottom_Lists'");
    target.rl_Bottom_Lists = finder.castView(view, R.id.rl_bottom_lists, "field 'rl_Bottom_Lists'");
    view = finder.findRequiredView(source, R.id.rl_attention, "field 'rl_attention'");
    target.rl_attention = finder.castView(view, R.id.rl_attention, "field 'rl_attention'");
    view = finder.findRequiredView(source, R.id.rl_fans, "field 'rl_fans'");
    target.rl_fans = finder.castView(view, R.id.rl_fans, "field 'rl_fans'");
    view = finder.findRequiredView(source, R.id.rl_reward, "field 'rl_reward'");
    target.rl_reward = finder.castView(view, R.id.rl_reward, "field 'rl_reward'");
    // The photo view is cast to the third-party CircleImageView that the activity loads user
    // photos into.
    view = finder.findRequiredView(source, R.id.cir_user_photo, "field 'cir_user_photo'");
    target.cir_user_photo = finder.castView(view, R.id.cir_user_photo, "field 'cir_user_photo'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_user_sign, "field 'tv_user_sign'");
    target.tv_user_sign = finder.castView(view, R.id.tv_user_sign, "field 'tv_user_sign'");
    view = finder.findRequiredView(source, R.id.tv_user_sex, "field 'tv_user_sex'");
    target.tv_user_sex = finder.castView(view, R.id.tv_user_sex, "field 'tv_user_sex'");
    view = finder.findRequiredView(source, R.id.tv_user_position, "field 'tv_user_position'");
    target.tv_user_position = finder.castView(view, R.id.tv_user_position, "field 'tv_user_position'");
    view = finder.findRequiredView(source, R.id.tv_user_level, "field 'tv_user_level'");
    target.tv_user_level = finder.castView(view, R.id.tv_user_level, "field 'tv_user_level'");
    view = finder.findRequiredView(source, R.id.tv_user_balls, "field 'tv_user_balls'");
    target.tv_user_balls = finder.castView(view, R.id.tv_user_balls, "field 'tv_user_balls'");
    // The three list ids are cast to RecyclerView; the activity attaches layout managers and
    // adapters to them later.
    view = finder.findRequiredView(source, R.id.rv_attention_list, "field 'rv_attention_list'");
    target.rv_attention_list = finder.castView(view, R.id.rv_attention_list, "field 'rv_attention_list'");
    view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'rv_fans_list'");
    target.rv_fans_list = finder.castView(view, R.id.rv_fans_list, "field 'rv_fans_list'");
    view = finder.findRequiredView(source, R.id.rv_reward_list, "field 'rv_reward_list'");
    target.rv_reward_list = finder.castView(view, R.id.rv_reward_list, "field 'rv_reward_list'");
  }

  /**
   * Sets every field that inject assigned back to null, in the same order, so the views can be
   * released while target lives on. After reset, each of these fields reads null until inject runs
   * again.
   */
  @Override public void reset(T target) {
    target.tv_Attention_Counts = null;
    target.tv_Fans_Counts = null;
    target.tv_Reward_Counts = null;
    target.tv_Follow_User = null;
    target.tv_Reply_Msg = null;
    target.tv_Main_Page = null;
    target.tv_Infrom_Police = null;
    target.tv_Close_Hide = null;
    target.rl_root_view = null;
    target.rl_User_Info = null;
    target.ll_Bottom_Btns = null;
    target.rl_Bottom_Lists = null;
    target.rl_attention = null;
    target.rl_fans = null;
    target.rl_reward = null;
    target.cir_user_photo = null;
    target.tv_user_name = null;
    target.tv_user_sign = null;
    target.tv_user_sex = null;
    target.tv_user_position = null;
    target.tv_user_level = null;
    target.tv_user_balls = null;
    target.rv_attention_list = null;
    target.rv_fans_list = null;
    target.rv_reward_list = null;
  }
}
