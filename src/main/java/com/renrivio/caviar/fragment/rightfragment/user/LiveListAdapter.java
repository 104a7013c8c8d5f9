/*
 * Binds Live items from a shared CircularArray to rows with a cover image, a title, a live or
 * playback label and an audience count. It plugs into BaseLoadingAdapter the same way the fans
 * adapter does and reads the owner's array directly. A tap is forwarded as type 1 and a long press
 * as type 2 through Callback.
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
import com.renrivio.caviar.bean.Live;
import com.renrivio.caviar.fragment.leftfragment.BaseLoadingAdapter;
import com.squareup.picasso.Picasso;

public class LiveListAdapter extends BaseLoadingAdapter<Live> {
    private CircularArray<Live> mLives;
    private Context mContext;
    private Callback mCallback;

    private int type;

    public LiveListAdapter(Context context, RecyclerView recyclerView,
            CircularArray<Live> lives, Callback callback, int type) {
        super(recyclerView, lives);
        mContext = context;
        mLives = lives;
        mCallback = callback;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_person_live_item,
                        parent, false);
        return new DesignViewHolder(view);
    }

    @Override
    public void onBindNormalViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DesignViewHolder viewHolder = (DesignViewHolder) holder;
        final Live live = mLives.get(position);
        // A missing cover cancels any pending load on the recycled ImageView before the default
        // image is set, so a late request cannot overwrite it.
        if (live.getImg() != null && !live.getImg().equals("")) {
            Picasso.with(mContext).load(live.getImg()).error(R.drawable.default_head)
                    .placeholder(R.drawable.default_head).into(viewHolder.iv_live_img);
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.iv_live_img);
            viewHolder.iv_live_img.setImageResource(R.drawable.default_head);
        }
        // An empty title falls back to text built from the host's nickname; any other title is
        // shown as it is.
        if (live.getTitle().length() == 0) {
            viewHolder.tv_live_title.setText(live.getNickName() + "发起的直播");
        } else {
            viewHolder.tv_live_title.setText(live.getTitle() + "");
        }
        // State 1 shows the live label and any other value shows the playback label; both branches
        // set the same background, so only the text differs.
        if (live.getState() == 1) {
            viewHolder.tv_live_state.setText("直播");
            viewHolder.tv_live_state.setBackgroundResource(R.drawable.bg_live_state_playback);
        } else {
            viewHolder.tv_live_state.setText("回放");
            viewHolder.tv_live_state.setBackgroundResource(R.drawable.bg_live_state_playback);
        }
        // The concatenation turns the count into a string, so setText does not read the number as
        // a resource id.
        viewHolder.tv_count_num.setText(live.getAudience() + "");
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.clickFromLives(v, position, 1);
            }
        });
        // Returning true consumes the long press, so the click listener does not also fire for the
        // same gesture.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mCallback.clickFromLives(v, position, 2);
                return true;
            }
        });
    }

    public class DesignViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_live_img;
        private TextView tv_live_title;
        private TextView tv_live_state;
        private TextView tv_count_num;

        public DesignViewHolder(View itemView) {
            super(itemView);
            iv_live_img = (ImageView) itemView.findViewById(R.id.iv_live_img);
            tv_live_title = (TextView) itemView.findViewById(R.id.tv_live_title);
            tv_live_state = (TextView) itemView.findViewById(R.id.tv_live_state);
            tv_count_num = (TextView) itemView.findViewById(R.id.tv_count_num);
        }

    }

    /**
     * Type 1 is a tap and 2 a long press; position is the value captured when the row was bound.
     */
    public interface Callback {
        void clickFromLives(View itemView, int position, int type);
    }
}
