/*
 * Binds a ranked list of contribution entries to list rows, using one of two row layouts depending
 * on rank. getItemViewType puts positions 0 to 2 on the VIP layout and every later position on the
 * default layout. getView inflates or recycles the matching layout, caches its child views in a
 * holder stored as the view tag, then fills avatar, name, sex, level and total, plus the rank
 * number on default rows. The top-three branch also resizes the avatar, its ring, the ranking
 * badge and the row container per position. Taps on each row's touch image go to the Callback
 * given to the constructor, with the row position.
 */
package com.renrivio.caviar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.bean.Contributions;
import com.renrivio.caviar.utils.CommonUtils;
import com.renrivio.caviar.utils.StringUtlis;
import com.renrivio.caviar.utils.UserLevelUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContributinAdapter extends BaseAdapter {
    /**
     * Two view types make the list keep a separate recycling pool per layout, so a default row is
     * never handed to the VIP branch or the reverse.
     */
    private final static int TYPE_COUNT = 2;
    private final static int TYPE_COMSUM = 0;
    private final static int TYPE_VIP = 1;

    /**
     * The empty default is replaced in the constructor by the caller's list itself, so the adapter
     * shows whatever that list holds when the list view asks for rows.
     */
    private List<Contributions.ContributionDetails> mPeople = new ArrayList<>();
    /**
     * Set at the start of every getView call and read only within that call, so it carries nothing
     * from one row to the next.
     */
    private int currentType;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Receives row taps; both click listeners call it without a null check, so it must be non-null
     * whenever a row can be tapped.
     */
    private Callback mCallBack;

    public ContributinAdapter(Context mContext, List<Contributions.ContributionDetails> mPeople, Callback mCallBack) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mCallBack = mCallBack;
        this.mPeople = mPeople;
    }

    @Override
    public int getCount() {
        return mPeople.size();
    }

    @Override
    public Object getItem(int i) {
        return mPeople.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // The first three ranks use the highlighted layout
    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 give TYPE_VIP; position 3 and beyond give TYPE_COMSUM.
        if (position == 0 || position == 1 || position == 2) {
            return TYPE_VIP;
        } else {
            return TYPE_COMSUM;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, because the list sizes
        // its recycling pools from it.
        return TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        ViewHolderVip holderVip;
        final Contributions.ContributionDetails person = mPeople.get(position);
        // Because the list only passes back a convertView of the same type, the tag cast in each
        // branch matches the holder class created in that branch.
        currentType = getItemViewType(position);
        if (currentType == TYPE_COMSUM) {

            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent, so the parent does not apply the item layout's root
                // layout parameters; the view is built once here and reused for later default
                // rows.
                convertView = inflater.inflate(R.layout.activity_contribution_item_default, null);
                holder.imageView = (CircleImageView) convertView.findViewById(R.id.im_head);
                holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                holder.tv_user_sex = (TextView) convertView.findViewById(R.id.tv_user_sex);
                holder.tv_user_level = (TextView) convertView.findViewById(R.id.tv_user_level);
                holder.tv_total_contribution = (TextView) convertView.findViewById(R.id.tv_total_contribution);
                holder.tv_user_palace = (TextView) convertView.findViewById(R.id.tv_user_palace);
                holder.iv_click_touch = (ImageView) convertView.findViewById(R.id.iv_click_touch);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Null, empty, or containing the marker text tested here, the picture is replaced by
            // the bundled default head; otherwise Picasso loads the URL into the avatar.
            if (person.getUserPic() == null || person.getUserPic().equals("") || person.getUserPic().contains("7xix0")) {
                Picasso.with(mContext).load(R.drawable.default_head).into(holder.imageView);
            } else {
                Picasso.with(mContext).load(person.getUserPic()).into(holder.imageView);
            }
            // Names of up to 8 characters are shown whole; longer names go through
            // StringUtlis.subString with a limit of 10, while the VIP branch passes 9.
            if (person.getUserName().length() <= 8) {
                holder.tv_user_name.setText(person.getUserName());
            } else {
                holder.tv_user_name.setText(StringUtlis.subString(person.getUserName(), 10));
            }
            // Code "2" shows the male icon and "1" the female icon; any other value hides the
            // view. Both shown cases set VISIBLE again because a recycled row may have been hidden
            // by an earlier bind.
            if (person.getUserSex().equals("2")) {
                holder.tv_user_sex.setVisibility(View.VISIBLE);
                holder.tv_user_sex.setBackgroundResource(R.drawable.icon_sex_male);
            } else if (person.getUserSex().equals("1")) {
                holder.tv_user_sex.setVisibility(View.VISIBLE);
                holder.tv_user_sex.setBackgroundResource(R.drawable.icon_sex_female);
            } else {
                holder.tv_user_sex.setVisibility(View.GONE);
            }
            // An empty level counts as 0; any other value goes through Integer.parseInt, which
            // throws NumberFormatException on non-numeric text. The badge text turns 0 into 1
            // while the background lookup gets the raw value: "" shows "1" with
            // UserLevelUtils.getUserLevel(0), and "12" shows "12" with getUserLevel(12).
            int level = person.getUserLevel().equals("") ? 0 : Integer.parseInt(person.getUserLevel());
            holder.tv_user_level.setText("" + (level == 0 ? 1 : level) + "");
            holder.tv_user_level.setBackgroundResource(UserLevelUtils.getUserLevel(level));
            holder.tv_total_contribution.setText("" + person.getTotal());
            // The rank shown is one-based, so position 3, the first default row, displays "4".
            holder.tv_user_palace.setText("" + (position + 1));
            // A new listener is set on every bind so a recycled row reports its current position,
            // which the final parameter lets the anonymous class capture.
            holder.iv_click_touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.clickFromCons(v, position);
                }
            });
        } else if (currentType == TYPE_VIP) {

            if (convertView == null) {
                holderVip = new ViewHolderVip();
                convertView = inflater.inflate(R.layout.activity_contribution_item_vip, null);
                holderVip.imageView = (CircleImageView) convertView.findViewById(R.id.im_head);
                holderVip.iv_state_icon = (ImageView) convertView.findViewById(R.id.iv_state_icon);
                holderVip.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                holderVip.tv_user_sex = (TextView) convertView.findViewById(R.id.tv_user_sex);
                holderVip.tv_user_level = (TextView) convertView.findViewById(R.id.tv_user_level);
                holderVip.tv_total_contribution = (TextView) convertView.findViewById(R.id.tv_user_contributon);
                holderVip.iv_ranking = (ImageView) convertView.findViewById(R.id.ranking);
                holderVip.rl_cons_root = (RelativeLayout) convertView.findViewById(R.id.rl_info);
                holderVip.iv_click_touch = (ImageView) convertView.findViewById(R.id.iv_click_touch);
                holderVip.iv_user_head_bg = (CircleImageView) convertView.findViewById(R.id.im_head_bg);
                convertView.setTag(holderVip);
            } else {
                holderVip = (ViewHolderVip) convertView.getTag();
            }
            // These are the views' own layout parameter objects; each rank branch edits them and
            // calls setLayoutParams so the new sizes are applied. The three VIP rows can share
            // recycled views, so every branch sets every size it uses and no size from another
            // rank stays behind.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holderVip.imageView.getLayoutParams();
            RelativeLayout.LayoutParams params_ranking = (RelativeLayout.LayoutParams) holderVip.iv_ranking.getLayoutParams();
            RelativeLayout.LayoutParams params_roots = (RelativeLayout.LayoutParams) holderVip.rl_cons_root.getLayoutParams();
            RelativeLayout.LayoutParams params_head_bg = (RelativeLayout.LayoutParams) holderVip.iv_user_head_bg.getLayoutParams();
            // Sizes in dp: rank one gets a 120 row, 60 badge, 70 avatar and 75 ring; ranks two and
            // three both get 90, 43, 60 and 65 and differ only in drawables and border colour.
            if (position == 0) {
                params_roots.height = CommonUtils.dp2px(120, mContext);
                holderVip.rl_cons_root.setLayoutParams(params_roots);
                holderVip.iv_ranking.setImageResource(R.drawable.contributton_one);
                params_ranking.height = CommonUtils.dp2px(60, mContext);
                params_ranking.width = CommonUtils.dp2px(60, mContext);
                holderVip.iv_ranking.setLayoutParams(params_ranking);
                holderVip.iv_state_icon.setBackgroundResource(R.drawable.contributton_first);
                holderVip.imageView.setBorderColor(Color.parseColor("#FFC902"));
                params.height = CommonUtils.dp2px(70, mContext);
                params.width = CommonUtils.dp2px(70, mContext);
                holderVip.imageView.setLayoutParams(params);
                params_head_bg.width = CommonUtils.dp2px(75, mContext);
                params_head_bg.height = CommonUtils.dp2px(75, mContext);
                holderVip.iv_user_head_bg.setBackgroundResource(R.drawable.icon_circle_first);
                holderVip.iv_user_head_bg.setLayoutParams(params_head_bg);
            } else if (position == 1) {
                params_roots.height = CommonUtils.dp2px(90, mContext);
                holderVip.rl_cons_root.setLayoutParams(params_roots);
                holderVip.iv_ranking.setImageResource(R.drawable.contributton_two);
                params_ranking.height = CommonUtils.dp2px(43, mContext);
                params_ranking.width = CommonUtils.dp2px(43, mContext);
                holderVip.iv_ranking.setLayoutParams(params_ranking);
                holderVip.iv_state_icon.setBackgroundResource(R.drawable.contributton_second);
                holderVip.imageView.setBorderColor(Color.parseColor("#E1E1DF"));
                params.height = CommonUtils.dp2px(60, mContext);
                params.width = CommonUtils.dp2px(60, mContext);
                holderVip.imageView.setLayoutParams(params);

                params_head_bg.width = CommonUtils.dp2px(65, mContext);
                params_head_bg.height = CommonUtils.dp2px(65, mContext);
                holderVip.iv_user_head_bg.setBackgroundResource(R.drawable.icon_circle_second);
                holderVip.iv_user_head_bg.setLayoutParams(params_head_bg);
            } else if (position == 2) {
                params_roots.height = CommonUtils.dp2px(90, mContext);
                holderVip.rl_cons_root.setLayoutParams(params_roots);
                holderVip.iv_ranking.setImageResource(R.drawable.contributton_three);
                params_ranking.height = CommonUtils.dp2px(43, mContext);
                params_ranking.width = CommonUtils.dp2px(43, mContext);
                holderVip.iv_ranking.setLayoutParams(params_ranking);
                holderVip.iv_state_icon.setBackgroundResource(R.drawable.contributton_thrid);
                holderVip.imageView.setBorderColor(Color.parseColor("#E3D19A"));
                params.height = CommonUtils.dp2px(60, mContext);
                params.width = CommonUtils.dp2px(60, mContext);
                holderVip.imageView.setLayoutParams(params);
                params_head_bg.width = CommonUtils.dp2px(65, mContext);
                params_head_bg.height = CommonUtils.dp2px(65, mContext);
                holderVip.iv_user_head_bg.setBackgroundResource(R.drawable.icon_circle_third);
                holderVip.iv_user_head_bg.setLayoutParams(params_head_bg);
            }
            if (person.getUserPic() == null || person.getUserPic().equals("") || person.getUserPic().contains("7xix0")) {
                Picasso.with(mContext).load(R.drawable.default_head).into(holderVip.imageView);
            } else {
                Picasso.with(mContext).load(person.getUserPic()).into(holderVip.imageView);
            }
            if (person.getUserName().length() <= 8) {
                holderVip.tv_user_name.setText(person.getUserName());
            } else {
                holderVip.tv_user_name.setText(StringUtlis.subString(person.getUserName(), 9));
            }
            // Only "2" is checked here: every other value, including "1" and empty, gets the
            // female icon, and the view's visibility is left as it is.
            if (person.getUserSex().equals("2")) {
                holderVip.tv_user_sex.setBackgroundResource(R.drawable.icon_sex_male);
            } else {
                holderVip.tv_user_sex.setBackgroundResource(R.drawable.icon_sex_female);
            }
            // Same parsing and display rule as the default rows: an empty level shows "1", and
            // non-numeric text makes parseInt throw.
            int level = person.getUserLevel().equals("") ? 0 : Integer.parseInt(person.getUserLevel());
            holderVip.tv_user_level.setText("" + (level == 0 ? 1 : level) + "");
            holderVip.tv_user_level.setBackgroundResource(UserLevelUtils.getUserLevel(level));
            holderVip.tv_total_contribution.setText("" + person.getTotal());
            // VIP taps go to clickFronVip rather than clickFromCons, so the receiver can tell the
            // two row kinds apart; the position passed is always 0, 1 or 2.
            holderVip.iv_click_touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.clickFronVip(v, position);
                }
            });
        }
        return convertView;
    }

    /**
     * Both methods receive the tapped touch image view and the adapter position of its row.
     */
    public interface Callback {
        void clickFromCons(View v, int position);

        void clickFronVip(View v, int position);
    }

    /**
     * Child views of a default row, found once at inflation and kept as the row's tag so rebinding
     * skips findViewById.
     */
    class ViewHolder {
        ImageView iv_click_touch;
        TextView tv_user_name;
        TextView tv_user_sex;
        TextView tv_user_level;
        TextView tv_total_contribution;
        TextView tv_user_palace;
        CircleImageView imageView;
    }

    /**
     * Child views of a top-three row, including the container, ranking badge and avatar ring whose
     * sizes change with rank.
     */
    class ViewHolderVip {
        ImageView iv_ranking;
        ImageView iv_click_touch;
        ImageView iv_state_icon;
        RelativeLayout rl_cons_root;
        TextView tv_user_name;
        TextView tv_user_sex;
        TextView tv_user_level;
        TextView tv_total_contribution;
        TextView tv_user_sign;
        CircleImageView imageView;
        CircleImageView iv_user_head_bg;
    }
}
