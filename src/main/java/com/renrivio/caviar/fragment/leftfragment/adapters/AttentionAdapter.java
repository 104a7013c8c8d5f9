/*
 * Binds a list of Live records to the rows of a ListView. A row layout is inflated only when no
 * recycled view is offered, and its child views are cached in a ViewHolder stored as the view's
 * tag. getView fills each row with the avatar, nickname, audience count, location, cover image and
 * title, using Picasso for the images. A tap on a row's root layout is passed to the Callback
 * given to the constructor, together with the row position.
 */
package com.renrivio.caviar.fragment.leftfragment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.bean.Live;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AttentionAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with the caller's own list reference, so later
	 * changes to that list show up here once the view is refreshed.
	 */
	private List<Live> mLives = new ArrayList<Live>();
	private Context mContext;
	/**
	 * This field is shared by every getView call and is reset at the start of each one, so it only
	 * ever refers to the row currently being bound.
	 */
	private ViewHolder holder;
	private Callback mCallback ;
	private String userId;

	public AttentionAdapter(Context context, List<Live> lives, Callback callback) {
		inflater = LayoutInflater.from(context);
		this.mLives = lives;
		this.mContext = context;
		this.mCallback = callback;
	}


	@Override
	public int getCount() {
		return mLives.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 userId = (String) SharedPreferencesUtils.getParam(mContext, "userInfo", "userId", "");
		holder = null;
		// A null convertView means there is no recycled row, so a new row is inflated and each
		// child view is looked up once. A recycled row reuses the holder saved in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.recommend_live_item, null);
			holder. cir_user_photo = (CircleImageView)convertView.findViewById(R.id.cir_user_photo);
			holder. tv_user_name = (TextView)convertView.findViewById(R.id.tv_user_nickname);
			holder.tv_user_position = (TextView)convertView.findViewById(R.id.tv_user_position);
			holder.iv_live_img = (ImageView)convertView.findViewById(R.id.iv_live_img);
			holder.tv_live_topic = (TextView)convertView.findViewById(R.id.tv_live_topic);
			holder.tv_total_counts = (TextView) convertView.findViewById(R.id.tv_total_counts);
			holder.tv_live_state = (TextView) convertView.findViewById(R.id.tv_live_state);
			holder.tv_live_state_word = (TextView) convertView.findViewById(R.id.tv_live_state_word);
			//get the root view of each item
			holder.rl_hot_item_root = (LinearLayout)convertView.findViewById(R.id.rl_hot_item_root);

			holder.iv_left_marks = (ImageView)convertView.findViewById(R.id.iv_left_marks);
			holder.iv_right_marks = (ImageView)convertView.findViewById(R.id.iv_rig_marks_marks);
			holder.rl_bottom_info = (RelativeLayout)convertView.findViewById(R.id.rl_bottom_info);

			// Saving the holder in the tag is what lets the else branch skip all the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Live live = mLives.get(position);

		// A usable photo must be non-null, non-empty and not "0". Any other value loads the
		// default head. That default also goes through Picasso, so a request still pending on a
		// recycled avatar view is replaced rather than left to finish later.
		if (live.getPhoto()!=null&&!live.getPhoto().equals("")
				&&!live.getPhoto().equals("0")&&live.getPhoto().length()>0) {
			Picasso.with(mContext)
					.load(live.getPhoto())
					.error(R.drawable.default_head)
					.placeholder(R.drawable.default_head)
					.into(holder.cir_user_photo);
		}else{
			Picasso.with(mContext)
					.load(R.drawable.default_head)
					.error(R.drawable.default_head)
					.placeholder(R.drawable.default_head)
					.into(holder.cir_user_photo);
		}

		// Concatenating with "" turns a null nickname into the text "null" instead of throwing.
		holder.tv_user_name.setText(""+live.getNickName());


		// An audience of zero or below, for example -3, is shown as "0".
		if(live.getAudience()<=0){
			holder.tv_total_counts.setText("0");
		} else{
			holder.tv_total_counts.setText(""+live.getAudience());
		}
		//user position display
		String temPos = live.getAddr();

		// An empty address, or one containing "null" anywhere (for example "null null"), shows the
		// fixed fallback label. getAddr must not return null, or length() throws here.
		int strlength = temPos.length();
		if(strlength == 0){
			holder.tv_user_position.setVisibility(View.VISIBLE);
			holder.tv_user_position.setText("蓝星");
		} else if(temPos.contains("null")){
			holder.tv_user_position.setVisibility(View.VISIBLE);
			holder.tv_user_position.setText("蓝星");
		}else{

			holder.tv_user_position.setVisibility(View.VISIBLE);
			holder.tv_user_position.setText(""+live.getAddr());
		}
		//state
		holder.tv_live_state.setVisibility(View.GONE);
		// Every row shows the same state word, and the other state view is always hidden.
		holder.tv_live_state_word.setVisibility(View.VISIBLE);
		holder.tv_live_state_word.setText("直播");

		// The cover falls back to the user photo when the image is null, empty or "0".
		if(live.getImg()!=null
				&&!live.getImg().equals("")&&!live.getImg().equals("0")){
			Picasso.with(mContext)
					.load(live.getImg())
					.into(holder.iv_live_img);
		}else{
			if(live.getPhoto().length()>0){
				Picasso.with(mContext)
						.load(live.getPhoto())
						.into(holder.iv_live_img);
			}else{
				// With neither image available, the pending request is cancelled and the drawable
				// cleared, so a recycled row does not keep showing another item's cover.
				Picasso.with(mContext).cancelRequest(holder.iv_live_img);
				holder.iv_live_img.setImageDrawable(null);
			}

		}

		// Visibility is set in both branches because a recycled row keeps whatever the previous
		// item left. An empty title hides the whole bottom block.
		if(live.getTitle().length()==0){
			holder.rl_bottom_info.setVisibility(View.GONE);
		}else {
			holder.rl_bottom_info.setVisibility(View.VISIBLE);
			holder.tv_live_topic.setText("" + live.getTitle());
		}

        /*item click listener...*/
		holder.rl_hot_item_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                // position is final and captured per bind, so each listener reports the row it was
                // last bound to. Rebinding a recycled row replaces its listener.
                mCallback.click(v, position);
			}
		});
		return convertView;
	}

	//used to record  the view in every item of the listView for improving the performance
	class ViewHolder{
		CircleImageView cir_user_photo;
		TextView tv_user_name;
		TextView tv_user_position;
		ImageView iv_live_img;
		TextView tv_live_topic;
		TextView tv_total_counts;
		TextView tv_live_state;
		TextView tv_live_state_word;
		LinearLayout rl_hot_item_root;
		ImageView iv_left_marks;
		ImageView iv_right_marks;
		RelativeLayout rl_bottom_info;
	}


	/**
	 * Implemented by the list's owner to handle row taps. v is the tapped root layout.
	 */
	public interface Callback {
		void click(View v, int position);
	}
}
