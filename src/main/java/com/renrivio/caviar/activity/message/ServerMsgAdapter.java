/*
 * Feeds a list of Msg items to a RecyclerView, one activity_news_item row per item, showing a
 * round avatar, the nickname and the content text. The list is held by reference, so the owner
 * changes it and calls the notify methods itself. A tap on a row goes to the Callback given at
 * construction, together with the row's position.
 */
package com.renrivio.caviar.activity.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.bean.Msg;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ServerMsgAdapter extends RecyclerView.Adapter<ServerMsgAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list is assigned, not copied, so it always reflects what the owner puts in it.
     */
    private List<Msg> mDatas;

    public ServerMsgAdapter(Context context, List<Msg> datats, Callback mCallback) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        this.mCallback = mCallback;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to the RecyclerView.
        View view = mInflater.inflate(R.layout.activity_news_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.cir_user_head = (CircleImageView) view.findViewById(R.id.cir_user_photo);
        viewHolder.tv_msg_user = (TextView) view.findViewById(R.id.tv_new_user);
        viewHolder.tv_msg_content = (TextView) view.findViewById(R.id.tv_new_content);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final Msg mMsg = mDatas.get(position);
        // Picasso loads the photo URL into the reused avatar view. Starting a new load on the same
        // view replaces any earlier request for it.
        Picasso.with(mContext).load(mMsg.getPhoto()).into(viewHolder.cir_user_head);
        viewHolder.tv_msg_user.setText(mMsg.getNickName());
        viewHolder.tv_msg_content.setText(mMsg.getContent());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position sent is the one captured when this row was last bound.
                mCallback.msgClick(v, position);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cir_user_head;
        TextView tv_msg_user, tv_msg_content;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The callback is set only in the constructor, and every row tap calls it.
     */
    private Callback mCallback;
    public interface Callback{
        public void msgClick(View v, int position);
    }
}
