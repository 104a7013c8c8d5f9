/*
 * Binds user cards for a RecyclerView through BaseLoadingAdapter, which receives the same
 * CircularArray of people. Each bound card shows avatar, nickname, sex icon, signature and a
 * follow toggle icon. Both the whole card and the follow icon report taps to the Callback with the
 * position and a click type.
 */
package com.renrivio.caviar.adapter;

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
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCardAdapter extends BaseLoadingAdapter<PeopleDetails> {
    /**
     * The same CircularArray instance that was handed to the superclass constructor; it is read by
     * index when binding.
     */
    private CircularArray<PeopleDetails> people;
    private Context mContext;
    private Callback mCallback;

    public UserCardAdapter(Context mContext, RecyclerView recyclerView, CircularArray<PeopleDetails> datas, Callback callback) {
        super(recyclerView, datas);
        this.mContext = mContext;
        mCallback = callback;
        people = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        // Inflating with the parent but without attaching gives the item the layout parameters the
        // RecyclerView expects, while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_attentionandfans_card_item, parent, false);
        return new DesignViewHolder(view);
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DesignViewHolder viewHolder = (DesignViewHolder) holder;
        final PeopleDetails person = people.get(position);
        // Without a photo nothing is loaded and the head view shows the default image.
        if (person.getPhoto() != null && !person.getPhoto().equals("")) {
            Picasso
                    .with(mContext)
                    .load(person.getPhoto())
                    .error(R.drawable.default_head)
                    .placeholder(R.drawable.default_head)
                    .into(viewHolder.cir_user_head);
        } else {
            // Cancelling stops a pending request for the person previously shown in this holder
            // from later replacing the default head.
            Picasso.with(mContext).cancelRequest(viewHolder.cir_user_head);
            viewHolder.cir_user_head.setImageResource(R.drawable.default_head);
        }
        // Concatenation with "" turns a null nickname into the text "null" instead of throwing.
        viewHolder.tv_user_name.setText("" + person.getNickName());
        // Only "2" gets the male icon; any other value, including an empty one, gets the female
        // icon.
        if (people.get(position).getSex().equals("2")) {
            viewHolder.tv_user_sex.setBackgroundResource(R.drawable.icon_sex_male);
        } else {
            viewHolder.tv_user_sex.setBackgroundResource(R.drawable.icon_sex_female);
        }
        viewHolder.tv_user_sign.setText("" + people.get(position).getSign());

        // Followed people show the delete icon and everyone else the add icon.
        if (people.get(position).isFollow()) {
            viewHolder.iv_icon_isfollowed.setImageResource(R.drawable.delete);
        } else {
            viewHolder.iv_icon_isfollowed.setImageResource(R.drawable.add);
        }
        // Listeners are replaced on every bind, so a recycled holder reports the position it was
        // last bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.click(view, position, 1);
            }
        });
        viewHolder.iv_icon_isfollowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.click(view, position, 2);
            }
        });
    }


    public interface Callback {
        /**
         * clickType tells the receiver which view was tapped: 1 for the whole card, 2 for the
         * follow icon.
         */
        void click(View v, int postion, int clickType);
    }

    /**
     * Holds the card's child views, looked up once when the holder is created.
     */
    public class DesignViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_user_name;
        private TextView tv_user_sex;
        private TextView tv_user_level;
        private CircleImageView cir_user_head;
        private TextView tv_user_sign;
        private ImageView iv_icon_isfollowed;

        public DesignViewHolder(View view) {
            super(view);
            tv_user_name = (TextView) view.findViewById(R.id.tv_nikename);
            tv_user_sex = (TextView) view.findViewById(R.id.tv_user_sex);
            tv_user_level = (TextView) view.findViewById(R.id.tv_user_level);
            cir_user_head = (CircleImageView) view.findViewById(R.id.im_head);
            tv_user_sign = (TextView) view.findViewById(R.id.tv_info);
            iv_icon_isfollowed = (ImageView) view.findViewById(R.id.iv_icon_isfollowed);
        }
    }
}
