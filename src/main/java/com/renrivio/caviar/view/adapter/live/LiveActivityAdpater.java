/*
 * Shows each contest entry's explain text as a row and reports a tapped row by its position. The
 * adapter itself is the click listener of every row: binding stores the position in the row's tag,
 * and onClick reads it back before calling ItemClickListener.onItemClick. Callers can map the
 * position to its entry with getItem.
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

/**
 * 直播间－主题－活动适配器
 */

public class LiveActivityAdpater extends RecyclerView.Adapter<LiveActivityAdpater.ViewHodler> implements View.OnClickListener {

    private Context mContext;

    private ArrayList<LiveTopicEntity.ContestEntity> mContestEntities = new ArrayList<>();
    private ItemClickListener mItemClickListener;

    public LiveActivityAdpater(Context context) {
        this.mContext = context;
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    public void setDatas(ArrayList<LiveTopicEntity.ContestEntity> contestEntitys) {
        // Keeps the passed list itself rather than a copy, so the caller's later changes show up
        // on the next bind. Passing null makes getItemCount throw.
        this.mContestEntities = contestEntitys;
        notifyDataSetChanged();
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.live_activity_apdater_item, null);
        ViewHodler hodler = new ViewHodler(view);
        return hodler;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        LiveTopicEntity.ContestEntity mContestEntity = mContestEntities.get(position);
        String content = mContestEntity.getExplain();
        mContestEntity.getName();
        mContestEntity.getRoleId();
        holder.tcContent.setText(content);
        // The tag is rewritten on every bind, so a recycled row reports the position it was last
        // bound to.
        holder.llRootView.setTag(position);
        holder.llRootView.setOnClickListener(LiveActivityAdpater.this);
    }

    @Override
    public int getItemCount() {

        return mContestEntities.size();
    }

    public LiveTopicEntity.ContestEntity getItem(int pos) {
        return mContestEntities.get(pos);
    }

    public class ViewHodler extends RecyclerView.ViewHolder {
        private TextView tcContent;
        private LinearLayout llRootView;

        public ViewHodler(View view) {
            super(view);
            tcContent = view.findViewById(R.id.tv_content);
            llRootView = view.findViewById(R.id.ll_root_view);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder. Unboxing it gives the row's position,
        // which is passed on only when a listener is set.
        int pos = (int) v.getTag();
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(pos);
        }
    }

}
