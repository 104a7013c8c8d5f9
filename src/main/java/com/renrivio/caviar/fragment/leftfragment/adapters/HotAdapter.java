/*
 * Binds a list of LiveDetails records to ListView rows, reusing rows through a ViewHolder stored
 * as the view's tag. For each position getView fills in the streamer's logo, nickname, watching
 * count, position text, cover image and title, loading images with Picasso. Cover images fall back
 * step by step to the user logo and then to a bundled drawable. A tap on a row's root layout is
 * reported to the constructor's Callback along with the position.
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
import com.renrivio.caviar.bean.LiveDetails;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HotAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * The constructor swaps this empty list for the caller's list reference, so the caller's later
	 * edits are what get displayed.
	 */
	private List<LiveDetails> mLives = new ArrayList<LiveDetails>();
	private Context mContext;
	private ViewHolder holder;
	private Callback mCallback ;
	private String userId;

	public HotAdapter(Context context, List<LiveDetails> lives, Callback callback) {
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
		// Inflation and view lookup happen only for new rows. A recycled row gets back its cached
		// holder from the tag.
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

			// Storing the holder in the tag lets later recycled binds avoid findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LiveDetails live = mLives.get(position);
		//user photo display
		if (live.getUserLogo()!=null&&!live.getUserLogo().equals("")
				&&!live.getUserLogo().equals("0")&&live.getUserLogo().length()>0) {
			Picasso.with(mContext)
					.load(live.getUserLogo())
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
		//nick name display
		holder.tv_user_name.setText(""+live.getNickName());

		//watch live counts display
		if(Integer.parseInt(live.getWatchingCount())<=0){
			// The watching count is a string, and it is parsed only for this check. "0" or "-2"
			// shows "0", a positive value is shown exactly as given (for example "015" stays
			// "015"), and non-numeric text throws NumberFormatException.
			holder.tv_total_counts.setText("0");
		} else{
			holder.tv_total_counts.setText(live.getWatchingCount());
		}
		//user position display
		String temPos = live.getPosition();

		// An empty position text, or one containing "null", shows the fixed fallback label.
		// getPosition must not return null here.
		int strlength = temPos.length();
		if(strlength == 0){
			holder.tv_user_position.setVisibility(View.VISIBLE);
			holder.tv_user_position.setText("蓝星");
		} else if(temPos.contains("null")){
			holder.tv_user_position.setVisibility(View.VISIBLE);
			holder.tv_user_position.setText("蓝星");
		}else{

			holder.tv_user_position.setVisibility(View.VISIBLE);
			holder.tv_user_position.setText(""+live.getPosition());
		}
		//state
		holder.tv_live_state.setVisibility(View.GONE);
		// The state word is always shown and the other state view is always hidden, whatever the
		// record holds.
		holder.tv_live_state_word.setVisibility(View.VISIBLE);
		holder.tv_live_state_word.setText("直播");

		// Cover order: the live logo when it is usable, with the bundled test image shown if that
		// load fails. Next comes the user logo. Last is the bundled image.
		if(live.getLiveLogo()!=null&&!live.getLiveLogo().equals("")&&!live.getLiveLogo().equals("0")){
			Picasso.with(mContext)
					.load(live.getLiveLogo())
					.error(R.drawable.test_live)
					.into(holder.iv_live_img);
		}else{
			// This check calls length() directly, so getUserLogo must not return null when the
			// live logo is missing.
			if(live.getUserLogo().length()>0&&!live.getUserLogo().equals("0")){
				Picasso.with(mContext)
						.load(live.getUserLogo())
						.into(holder.iv_live_img);
			}else{
				// The fallback drawable is loaded through Picasso so that a pending request on the
				// recycled image view is replaced.
				Picasso.with(mContext)
						.load(R.drawable.test_live)
						.into(holder.iv_live_img);
			}

		}

		// Setting visibility in both branches keeps a recycled row from inheriting the previous
		// item's state. An empty title hides the bottom info block.
		if(live.getLiveTitle().length()==0){
			holder.rl_bottom_info.setVisibility(View.GONE);
		}else {
			holder.rl_bottom_info.setVisibility(View.VISIBLE);
			holder.tv_live_topic.setText("" + live.getLiveTitle());
		}
        /*item click listener...*/
		holder.rl_hot_item_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                // Each bind installs a new listener holding its own final position.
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
	 * The owner implements this to react to row taps.
	 */
	public interface Callback {
		void click(View v, int position);
	}
}
