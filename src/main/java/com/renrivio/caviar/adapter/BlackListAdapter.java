/*
 * Adapts a list of blacklisted UserHeads to a ListView. Each row gets an avatar, a name and a
 * level badge, and a tap on the row's cancel view goes to the Callback with the row position. All
 * rows share one layout and one view type, so any recycled row can be reused for any position.
 */
package com.renrivio.caviar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.bean.UserHeads;
import com.renrivio.caviar.utils.StringUtlis;
import com.renrivio.caviar.utils.UserLevelUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends BaseAdapter {
    //自定义的回调接口
    private Callback mCallBack;
    // 普通的列表
    private static final int TYPE_COMSUM = 0;
    private LayoutInflater inflater;
    private List<UserHeads> people = new ArrayList<UserHeads>();
    private Context mContext;

    class ViewHolder {
        CircleImageView imageView;
        TextView tv_user_name;
        TextView tv_user_level;
        TextView tv_user_sex;
        TextView tv_user_sign;
        TextView tv_cancel_black;
    }


    /**
     * The list is assigned, not copied, so the caller's later changes show up after a notify.
     */
    public BlackListAdapter(Context mContext, ArrayList<UserHeads> people, Callback callBack) {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        mCallBack = callBack;
        this.people = people;
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public Object getItem(int i) {
        return people.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    //typeCount用来判断哪个布局里面的内容需要展示到当前的ListView中
    public int getItemViewType(int position) {
        // Both branches return TYPE_COMSUM, so every position reports type 0.
        return position > 0 ? TYPE_COMSUM : TYPE_COMSUM;
    }

    @Override
    public int getViewTypeCount() {
        // This must be greater than every value getItemViewType returns, and the only value it
        // returns is 0.
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        UserHeads person = people.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_blacklist_item, null);
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.im_head);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tv_user_sex = (TextView) convertView.findViewById(R.id.tv_user_sex);
            holder.tv_user_level = (TextView) convertView.findViewById(R.id.tv_user_level);
            holder.tv_user_sign = (TextView) convertView.findViewById(R.id.tv_user_sign);
            holder.tv_cancel_black = (TextView) convertView.findViewById(R.id.tv_cancel_black);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Without a photo, any pending Picasso load for this reused view is cancelled and the
        // image is cleared. Otherwise a late load could fill it with the previous person's
        // picture.
        if (person.getPhoto() != null && !person.getPhoto().equals("")) {
            Picasso.with(mContext).load(person.getPhoto()).into(holder.imageView);
        } else {
            Picasso.with(mContext).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        String name = person.getNickName();
        // A name of up to 9 characters is shown whole. A 12-character name goes through
        // StringUtlis.subString(name, 9).
        if (name.length() <= 9) {
            holder.tv_user_name.setText(name);
        } else {
            holder.tv_user_name.setText(StringUtlis.subString(name, 9));
        }
        // Level 0 is displayed as "1", while the badge background uses the raw level.
        holder.tv_user_level.setText((person.getLevel() == 0 ? 1 : person.getLevel()) + "");
        holder.tv_user_level.setBackgroundResource(UserLevelUtils.getUserLevel(person.getLevel()));
        // The listener is replaced on each bind, so the callback gets the position this row
        // currently shows.
        holder.tv_cancel_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.clickFromBlack(view, position);
            }
        });
        return convertView;
    }

    public interface Callback {
        /**
         * 点击事件监听
         *
         * @param v
         * @param position
         */
        public void clickFromBlack(View v, int position);
    }
}
