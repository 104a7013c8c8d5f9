/*
 * Adapts a list of PeopleDetails to a ListView of people rows. Each row shows an avatar, a
 * nickname, a signature, a level badge, a sex icon and a follow badge. Taps on the follow badge
 * and on the info arrow go to the Callback with the row position and an operate code. Display text
 * is shortened through StringUtlis above set lengths, and missing values get defaults.
 */
package com.renrivio.caviar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.utils.StringUtlis;
import com.renrivio.caviar.utils.UserLevelUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AttentionAndFansAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The constructor replaces this list with the caller's list, which is held by reference.
     */
    private List<PeopleDetails> mList = new ArrayList<PeopleDetails>();
    private Context mContext;
    private String userId;
    private ViewHolder holder;
    /**
     * These are the operate codes passed to Callback.click: TYPE_LIVE comes from the follow badge
     * and TYPE_WAIT comes from the info arrow.
     */
    private static final int TYPE_LIVE = 0;
    private static final int TYPE_WAIT = 1;
    private Callback mCallback;

    static class ViewHolder {
        CircleImageView imageView;
        TextView textView;
        TextView textViewSign;
        TextView tv_icon_isfollowed;
        TextView tv_user_level;
        TextView tv_user_sex;
        ImageView iv_to_info;
    }

    public AttentionAndFansAdapter(Context context, List<PeopleDetails> list,Callback mCallback) {
        inflater = LayoutInflater.from(context);
        mList = list;
        mContext = context;
        this.mCallback = mCallback;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns the position itself, boxed, not a PeopleDetails, so callers index their
        // own list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        userId = (String) SharedPreferencesUtils.getParam(mContext, "userInfo", "userId", "");
        holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_attentionandfans_item, null);
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.im_head);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_nikename);
            holder.textViewSign = (TextView) convertView.findViewById(R.id.tv_info);
            holder.tv_icon_isfollowed = (TextView) convertView.findViewById(R.id.tv_icon_isfollowed);
            holder.tv_user_level = (TextView) convertView.findViewById(R.id.tv_user_level);
            holder.tv_user_sex = (TextView) convertView.findViewById(R.id.tv_user_sex);
            holder.iv_to_info = (ImageView) convertView.findViewById(R.id.iv_to_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.imageView.setImageDrawable(null);//当加载前一个图片的时候回收之前设置的图片
        }

        if (mList != null && mList.size() > 0) {
            final PeopleDetails person = mList.get(position);
            // "1" shows the female icon, "2" shows the male icon, and any other value hides the
            // view. getSex must not be null.
            if (person.getSex().equals("1")) {
                holder.tv_user_sex.setVisibility(View.VISIBLE);
                holder.tv_user_sex.setBackgroundResource(R.drawable.icon_sex_female);
            } else if (person.getSex().equals("2")) {
                holder.tv_user_sex.setVisibility(View.VISIBLE);
                holder.tv_user_sex.setBackgroundResource(R.drawable.icon_sex_male);
            } else {//其他
                holder.tv_user_sex.setVisibility(View.GONE);
            }
            // The follow state sets the background, the label and the text color together, so a
            // recycled row never keeps the previous person's state.
            if (person.isFollow()){
                holder.tv_icon_isfollowed.setBackgroundResource(R.drawable.shape_state_focus);
                holder.tv_icon_isfollowed.setText("已关注");
                holder.tv_icon_isfollowed.setTextColor(mContext.getResources().getColor(R.color.activity_me_focus_text));
            }else{
                holder.tv_icon_isfollowed.setBackgroundResource(R.drawable.shape_state_unfocus);
                holder.tv_icon_isfollowed.setText("关注");
                holder.tv_icon_isfollowed.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // A nickname of 8 characters is shown whole. One of 9 or more goes through
            // StringUtlis.subString with 11.
            if (person.getNickName().length()<=8){
                holder.textView.setText(person.getNickName());
            }else {
                holder.textView.setText(StringUtlis.subString(person.getNickName(), 11));
            }
            // An empty sign shows the placeholder text. Up to 10 characters are shown whole, and
            // longer signs go through subString with 18.
            if (person.getSign().length()==0){
                holder.textViewSign.setText("这个很懒，什么都没留下。");
            }else {
                if (person.getSign().length() <= 10) {
                    holder.textViewSign.setText(person.getSign());
                } else {
                    holder.textViewSign.setText(StringUtlis.subString(person.getSign(), 18));
                }
            }
            // A photo URL that is null, empty or contains "7xix0" is not loaded; the default_head
            // drawable is shown instead.
            if (person.getPhoto() != null && !person.getPhoto().equals("") && !person.getPhoto().contains("7xix0")) {
                Picasso.with(mContext).load(person.getPhoto()).placeholder(R.drawable.default_head).error(R.drawable.default_head).into(holder.imageView);
            } else {
                Picasso.with(mContext).load(R.drawable.default_head).into(holder.imageView);
            }
            // Level 0 is displayed as "1", but the badge background is still looked up with the
            // raw level, so 0 is passed to getUserLevel.
            holder.tv_user_level.setText((person.getLevel()==0?1:person.getLevel())+"");
            holder.tv_user_level.setBackgroundResource(UserLevelUtils.getUserLevel(person.getLevel()));
            // The listeners are set again on every bind, so a recycled row reports its current
            // position.
            holder.tv_icon_isfollowed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.click(v,position,TYPE_LIVE);
                }
            });
            holder.iv_to_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.click(view,position,TYPE_WAIT);
                }
            });
        } else {
            convertView = null;
        }
        return convertView;
    }
    public interface Callback{
        /**
         * 监听接口
         * @param v
         * @param position
         * @param operate
         */
        public void click(View v,int position,int operate);

    };
}
