/*
 * Lists topic names, one text row per topic. A click on a row's root layout is passed to the
 * registered ItemClickListener as the row's adapter position, and getItem turns that position back
 * into the topic from the list given to setDatas.
 */
package com.renrivio.caviar.view.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.LiveTopicEntity;

import java.util.ArrayList;

public class LiveToppicAdapter extends RecyclerView.Adapter<LiveToppicAdapter.ViewHodler> implements View.OnClickListener {
    private Context mContext;
    private ArrayList<LiveTopicEntity.TopicEntity> mTopicEntitys = new ArrayList<>();
    private ItemClickListener mItemClickListener;

    public LiveToppicAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemLickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setDatas(ArrayList<LiveTopicEntity.TopicEntity> topicEntitys) {
        // Keeps the caller's list by reference and does not notify the RecyclerView, so the new
        // topics appear only after the caller triggers a refresh such as notifyDataSetChanged.
        mTopicEntitys = topicEntitys;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item layout's root layout_ attributes are not applied
        // and the layout manager gives the row default layout params.
        View view = View.inflate(mContext, R.layout.live_topic_apdater_item, null);
        ViewHodler viewHodler = new ViewHodler(view);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        LiveTopicEntity.TopicEntity topic = mTopicEntitys.get(position);
        holder.tvToppic.setText(topic.getName());
        // onClick reads back this position tag, which is the row's position at bind time.
        holder.llRootView.setTag(position);
        holder.llRootView.setOnClickListener(this);
    }

    public LiveTopicEntity.TopicEntity getItem(int position) {
        return mTopicEntitys.get(position);
    }

    @Override
    public int getItemCount() {
        return mTopicEntitys.size();
    }

    @Override
    public void onClick(View v) {
        // The only views this adapter listens to are row roots tagged in onBindViewHolder, so no
        // id check is needed; with no listener set the click is dropped.
        int pos = (int) v.getTag();
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(pos);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHodler extends RecyclerView.ViewHolder {

        private TextView tvToppic;
        private LinearLayout llRootView;

        public ViewHodler(View itemView) {
            super(itemView);
            tvToppic = itemView.findViewById(R.id.tv_toppic);
            llRootView = itemView.findViewById(R.id.ll_root_view);
        }
    }
}
