/*
 * Binds each PeopleDetails in a shared CircularArray to a fans row showing avatar, nickname,
 * signature, sex icon, level badge and a follow/followed button. Rows are created and bound
 * through the BaseLoadingAdapter hooks. The adapter keeps the same CircularArray reference the
 * owner passes to super, so it reads the owner's list directly. Taps are only reported: the follow
 * button sends type 0 and the whole row sends type 1 through Callback, and the owner does the
 * network work and model updates.
 */
package com.renrivio.caviar.fragment.rightfragment.user;

import android.content.Context;
import android.support.v4.util.CircularArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.fragment.leftfragment.BaseLoadingAdapter;
import com.renrivio.caviar.utils.StringUtlis;
import com.renrivio.caviar.utils.UserLevelUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class FansListAdapter extends BaseLoadingAdapter<PeopleDetails> {
	private Context mContext;
	private Callback mCallback;
	/**
	 * Same instance given to super, so rows the owner appends show up here once it calls
	 * notifyDataSetChanged.
	 */
	private CircularArray<PeopleDetails> people;

	public FansListAdapter(Context context, RecyclerView recyclerView,
			CircularArray<PeopleDetails> peoples, Callback callback) {
		super(recyclerView, peoples);
		mContext = context;
		people = peoples;
		mCallback = callback;
	}

	@Override
	public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.activity_attentionandfans_item, parent, false);
		return new DesignViewHolder(view);
	}

	@Override
	public void onBindNormalViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {

		final DesignViewHolder viewHolder = (DesignViewHolder) holder;
		final PeopleDetails person = people.get(position);

		// When the photo URL is null or empty, any pending Picasso load on this recycled ImageView
		// is cancelled before the default is set, so a late request for an earlier row cannot
		// replace it.
		if (person.getPhoto() != null && !person.getPhoto().equals("")) {
			Picasso.with(mContext).load(person.getPhoto())
					.error(R.drawable.default_head)
					.placeholder(R.drawable.default_head)
					.into(viewHolder.imageView);
		} else {
			Picasso.with(mContext).cancelRequest(viewHolder.imageView);
			viewHolder.imageView.setImageResource(R.drawable.default_head);
		}
		viewHolder.tv_user_name.setText(person.getNickName() + "");
		viewHolder.textViewSign.setText(person.getSign());

		// Background, text and color are set together in both branches because holders are reused;
		// leaving one unset would carry over the previous row's look.
		if (person.isFollow()) {
			viewHolder.tv_icon_isfollowed
					.setBackgroundResource(R.drawable.shape_state_focus);
			viewHolder.tv_icon_isfollowed.setText("已关注");
			viewHolder.tv_icon_isfollowed.setTextColor(mContext.getResources()
					.getColor(R.color.activity_me_focus_text));
		} else {
			viewHolder.tv_icon_isfollowed
					.setBackgroundResource(R.drawable.shape_state_unfocus);
			viewHolder.tv_icon_isfollowed.setText("关注");
			viewHolder.tv_icon_isfollowed.setTextColor(mContext.getResources()
					.getColor(R.color.white));
		}

		// This block replaces the signature set above. An empty sign shows a placeholder sentence,
		// up to 10 characters are shown as they are, and longer text goes through
		// StringUtlis.subString with 11; a 25-character sign, for example, is not shown whole.
		String sign = person.getSign();
		if (sign.length() == 0) {
			viewHolder.textViewSign.setText("这个人很懒，什么都没有留下...");
		} else if (sign.length() <= 10) {
			viewHolder.textViewSign.setText(sign);
		} else {
			viewHolder.textViewSign.setText(StringUtlis.subString(sign, 11));
		}
		// Sex code "1" shows the female icon, "2" the male icon, and anything else hides the view;
		// VISIBLE is set again in both shown cases because a recycled holder may still be GONE.
		if (person.getSex().equals("1")) {
			viewHolder.tv_user_sex.setVisibility(View.VISIBLE);
			viewHolder.tv_user_sex
					.setBackgroundResource(R.drawable.icon_sex_female);
		} else if (person.getSex().equals("2")) {
			viewHolder.tv_user_sex.setVisibility(View.VISIBLE);
			viewHolder.tv_user_sex
					.setBackgroundResource(R.drawable.icon_sex_male);
		} else {
			viewHolder.tv_user_sex.setVisibility(View.GONE);
		}
		// Level 0 is shown as 1 and any other level as its own number, so 7 gives "7". The string
		// concatenation makes setText take a CharSequence instead of reading the int as a resource
		// id.
		viewHolder.tv_user_level.setText(person.getLevel() == 0 ? 1 + "" : ""
				+ person.getLevel());
		// The badge background comes from the raw level, so level 0 passes 0 to UserLevelUtils
		// while the text reads 1.
		viewHolder.tv_user_level.setBackgroundResource(UserLevelUtils
				.getUserLevel(person.getLevel()));
		// Only the button's look is flipped here, based on the follow flag at tap time, and then
		// type 0 is reported. The fragment sends the request and flips the model flag, so view and
		// model agree unless a failed request restores the flag.
		viewHolder.tv_icon_isfollowed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (person.isFollow()) {
					viewHolder.tv_icon_isfollowed
							.setBackgroundResource(R.drawable.shape_state_unfocus);
					viewHolder.tv_icon_isfollowed.setText("关注");
					viewHolder.tv_icon_isfollowed.setTextColor(mContext
							.getResources().getColor(R.color.white));

				} else {
					viewHolder.tv_icon_isfollowed
							.setBackgroundResource(R.drawable.shape_state_focus);
					viewHolder.tv_icon_isfollowed.setText("已关注");
					viewHolder.tv_icon_isfollowed.setTextColor(mContext
							.getResources().getColor(
									R.color.activity_me_focus_text));
				}
				mCallback.clickFromFans(v, position, 0);
			}
		});
		// A tap on the whole row reports type 1, which the fragment uses to fetch and open that
		// user's profile.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.clickFromFans(v, position, 1);
			}
		});
	}

	public class DesignViewHolder extends RecyclerView.ViewHolder {

		CircleImageView imageView;
		TextView tv_user_name;
		TextView textViewSign;
		TextView tv_user_sex;
		TextView tv_user_level;
		TextView tv_icon_isfollowed;
		private ImageView iv_icon_isfollow;

		public DesignViewHolder(View itemView) {
			super(itemView);
			imageView = (CircleImageView) itemView.findViewById(R.id.im_head);
			tv_user_name = (TextView) itemView.findViewById(R.id.tv_nikename);
			textViewSign = (TextView) itemView.findViewById(R.id.tv_info);
			tv_icon_isfollowed = (TextView) itemView
					.findViewById(R.id.tv_icon_isfollowed);
			tv_user_sex = (TextView) itemView.findViewById(R.id.tv_user_sex);
			tv_user_level = (TextView) itemView.findViewById(R.id.tv_user_level);
		}
	}

	/**
	 * Type 0 means the follow button was tapped and 1 the row itself; position is the value
	 * captured when the row was bound.
	 */
	public interface Callback {
		void clickFromFans(View itemView, int position, int type);
	}

}
