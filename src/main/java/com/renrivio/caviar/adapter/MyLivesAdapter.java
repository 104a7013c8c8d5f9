/*
 * Lists live sessions in a single row layout, showing a cover image, a title and a live or replay
 * label. getView recycles rows through a holder kept in the view tag and reads the ArrayList given
 * to the constructor directly, so that list's contents are what the rows show.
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
import com.renrivio.caviar.bean.Live;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyLivesAdapter extends BaseAdapter {
    /**
     * The only view type; getViewTypeCount returns 1 to match it.
     */
    private final static int TYPE_COMSUM = 0;

    private ArrayList<Live> lives;
    private LayoutInflater inflater;
    private Context mContext;

    public MyLivesAdapter(Context mContext, ArrayList<Live> lives) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.lives = lives;
    }

    @Override
    public int getCount() {
        return lives.size();
    }

    @Override
    public Object getItem(int i) {
        return lives.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_COMSUM;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_person_live_item, null);
            holder.iv_live_img = (ImageView) convertView.findViewById(R.id.iv_live_img);
            holder.tv_live_title = (TextView) convertView.findViewById(R.id.tv_live_title);
            holder.tv_live_state = (TextView) convertView.findViewById(R.id.tv_live_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Live live = lives.get(position);
        // The cover is the first non-empty of getImg and getPhoto, otherwise the bundled default.
        // The default is also the placeholder and error image, so a recycled row shows it at once
        // instead of the previous cover, and keeps it if the download fails.
        if (live.getImg().length() > 0) {
            Picasso.with(mContext).load(live.getImg())
                    .error(R.drawable.bg_edit_default)
                    .placeholder(R.drawable.bg_edit_default)
                    .into(holder.iv_live_img);
        } else if (live.getPhoto().length() > 0) {
            Picasso.with(mContext).load(live.getPhoto())
                    .error(R.drawable.bg_edit_default)
                    .placeholder(R.drawable.bg_edit_default)
                    .into(holder.iv_live_img);
        } else {
            Picasso.with(mContext).load(R.drawable.bg_edit_default)
                    .error(R.drawable.bg_edit_default)
                    .placeholder(R.drawable.bg_edit_default)
                    .into(holder.iv_live_img);
        }
        // An empty title is replaced by the nickname followed by a fixed suffix meaning "started a
        // live broadcast".
        if (live.getTitle().length() > 0) {
            holder.tv_live_title.setText(live.getTitle());
        } else {
            holder.tv_live_title.setText(live.getNickName() + "发起的直播");
        }
        // State 1 shows the live label; every other state value shows the replay label.
        if (live.getState() == 1) {
            holder.tv_live_state.setText("直播");
        } else {
            holder.tv_live_state.setText("回放");
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_live_img;
        TextView tv_live_title;
        TextView tv_live_state;
    }

}
