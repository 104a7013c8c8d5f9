/*
 * Binds the four views of ServerMessageActivity to its fields. inject finds each view by resource
 * id through the ButterKnife finder and casts it to the field's type. reset sets the same fields
 * back to null. The quoted field name passed with each id is the text ButterKnife uses in its
 * error when a required view is missing.
 */
package com.renrivio.caviar.activity.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

public class ServerMessageActivity$$ViewInjector<T extends com.renrivio.caviar.activity.message.ServerMessageActivity>
		implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back_img, "field 'back_Img'");
		target.back_Img = finder.castView(view, R.id.back_img, "field 'back_Img'");
		view = finder.findRequiredView(source, R.id.back_img_touch, "field 'back_img_touch'");
		target.back_img_touch = finder.castView(view, R.id.back_img_touch, "field 'back_img_touch'");
		view = finder.findRequiredView(source, R.id.tv_null_server_msg, "field 'tv_null_server_msg'");
		target.tv_null_server_msg = finder.castView(view, R.id.tv_null_server_msg, "field 'tv_null_server_msg'");
		// The rv_message_List field is filled from the rv_search_list id, not from an id named
		// after the field.
		view = finder.findRequiredView(source, R.id.rv_search_list, "field 'rv_message_List'");
		target.rv_message_List = finder.castView(view, R.id.rv_search_list, "field 'rv_message_List'");
	}

	@Override public void reset(T target) {
		target.back_Img = null;
		target.back_img_touch = null;
		target.tv_null_server_msg = null;
		target.rv_message_List = null;
	}
}
