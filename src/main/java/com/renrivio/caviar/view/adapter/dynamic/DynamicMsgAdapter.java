/*
 * Shows unread dynamic messages as rows. Each row binds the message's cover image along with the
 * nickname, avatar, text, time and optional badge of its comment, and tapping a row opens
 * DynamicMsgDetailsActivity for that message's momentsId. setData swaps the backing list and
 * triggers a full rebind, and onBindViewHolder stores each row's position as the root view's tag.
 * The shared onClick reads that tag back to look up the entry, and the adapter itself is the click
 * listener for every row, so no per-row listener objects are created.
 */
package com.renrivio.caviar.view.adapter.dynamic;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.dyanmic.CommentsEntity;
import com.renrivio.caviar.model.entity.dyanmic.DynamicUnreadMsgEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.tools.DateUtils;
import com.renrivio.caviar.view.activity.dynamic.DynamicMsgDetailsActivity;

import java.util.ArrayList;

public class DynamicMsgAdapter extends RecyclerView.Adapter<DynamicMsgAdapter.ViewHodler> implements View.OnClickListener {

    private Context mContext;
    /**
     * Backing rows; setData replaces this reference with the caller's list rather than copying it,
     * so later changes to that list show up after the next notify.
     */
    private ArrayList<DynamicUnreadMsgEntity.MessagesEntity> dataLists = new ArrayList<>();

    public DynamicMsgAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(ArrayList<DynamicUnreadMsgEntity.MessagesEntity> lists) {
        this.dataLists = lists;
        notifyDataSetChanged();
    }


    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each row is built from dynamic_msg_adpter_item, and ViewHodler caches its child views
        // once so binding avoids repeated findViewById calls.
        View view = View.inflate(mContext, R.layout.dynamic_msg_adpter_item, null);
        ViewHodler mViewHodler = new ViewHodler(view);
        return mViewHodler;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        DynamicUnreadMsgEntity.MessagesEntity messagesEntity = dataLists.get(position);
        // Most shown fields come from the nested comment, so getComment() must be non-null for
        // every message, or the getters below throw.
        CommentsEntity commentsEntity = messagesEntity.getComment();
        String imgUrl = messagesEntity.getImg();
        String nickName = commentsEntity.getNickName();
        String time = commentsEntity.getCreateTime();
        String headUrl = commentsEntity.getLogo();
        String artistId = messagesEntity.getText();
        String content = commentsEntity.getContent();
        String vURL = commentsEntity.getVLogo();

        holder.tvName.setText(nickName);
        holder.tvDynamicContent.setText(content);
        if (!TextUtils.isEmpty(time)) {
            // The time string must be a plain decimal number, since Long.parseLong throws on
            // anything else.
            String formatTime = DateUtils.formatDynamicListTime(Long.parseLong(time));
            holder.tvDynamicTime.setText(formatTime);
        }
        if (!TextUtils.isEmpty(vURL)) {
            // Visibility is set in both branches because holders are recycled: a row without a
            // badge URL must hide a badge left visible by an earlier row.
            holder.icoLevelV.setVisibility(View.VISIBLE);
            FrescoEngine.setSimpleDraweeView(holder.icoLevelV, vURL);
        } else {
            holder.icoLevelV.setVisibility(View.GONE);
        }
        FrescoEngine.setSimpleDraweeView(holder.frescoImgHead, headUrl);
        FrescoEngine.setSimpleDraweeView(holder.frescoImgCover, imgUrl);
        holder.rlRootView.setTag(position);
        holder.rlRootView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    protected class ViewHodler extends RecyclerView.ViewHolder {
        private SimpleDraweeView frescoImgHead;
        private SimpleDraweeView frescoImgCover;
        private TextView tvName;
        private TextView tvDynamicContent;
        private TextView tvDynamicTime;
        private RelativeLayout rlRootView;
        private SimpleDraweeView icoLevelV;

        public ViewHodler(View itemView) {
            super(itemView);
            frescoImgHead = (SimpleDraweeView) itemView.findViewById(R.id.fresco_dyanmic_msg_head);
            frescoImgCover = (SimpleDraweeView) itemView.findViewById(R.id.fresco_dyanmic_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDynamicContent = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
            tvDynamicTime = (TextView) itemView.findViewById(R.id.tv_dynamic_time);
            rlRootView = (RelativeLayout) itemView.findViewById(R.id.rl_root_view);
            icoLevelV = (SimpleDraweeView) itemView.findViewById(R.id.icon_v_level);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root_view:
                // Unboxes the Integer tag set in onBindViewHolder; after setData the rows are
                // rebound, so the tag matches the current list.
                int position = (int) v.getTag();

                DynamicUnreadMsgEntity.MessagesEntity messagesEntity = dataLists.get(position);
                if (messagesEntity != null) {
                    String momentsId = messagesEntity.getMomentsId();
                    Intent intent = new Intent(mContext, DynamicMsgDetailsActivity.class);
                    intent.putExtra("momentsId", momentsId);
                    mContext.startActivity(intent);
                }
                break;
            default:
                break;
        }

    }
}
