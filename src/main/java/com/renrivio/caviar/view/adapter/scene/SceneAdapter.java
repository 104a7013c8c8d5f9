/*
 * Shows scene activities in a RecyclerView. Each row gets a status badge, an optional line of vote
 * figures rendered from HTML, a title, a nickname, and two images loaded through FrescoEngine.
 * setDatas swaps in a new list and redraws. The adapter itself listens for clicks on every row
 * root: it reads the row's position from the view's tag and passes it to the ItemClickListener set
 * with setItemClickListener. getItem returns the entry at a position.
 */
package com.renrivio.caviar.view.adapter.scene;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.scence.ScenceEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.tools.DateUtils;

import java.util.ArrayList;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.ViewHodler> implements View.OnClickListener {
    // 子项点击监听
    private ItemClickListener mItemClickListener;
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before the first setDatas.
     */
    private ArrayList<ScenceEntity.MsgEntity> dataLists = new ArrayList<>();

    public SceneAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null list keeps the current data, but rows are redrawn either way. A non-null list is
     * stored itself, not copied.
     */
    public void setDatas(ArrayList<ScenceEntity.MsgEntity> msgEntitys) {
        if (msgEntitys != null) {
            dataLists = msgEntitys;
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = View.inflate(mContext, R.layout.fragment_scene_adpter_item, null);
        ViewHodler viewHodler = new ViewHodler(viewItem);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        ScenceEntity.MsgEntity msgEntity = dataLists.get(position);
        String picUrl = msgEntity.getPic();
        long beginTime = msgEntity.getBegin();
        long endTime = msgEntity.getEnd();
        msgEntity.getId();
        String nickName = msgEntity.getNickName();
        DateUtils.formatDate(beginTime);
        DateUtils.formatDate(endTime);
        String explain = msgEntity.getExplain();
        int status = msgEntity.getStatus();
        String vote = msgEntity.getVotes();
        msgEntity.getStage();

        String sub = msgEntity.getSub(); //参赛人数
        String roleName = msgEntity.getRoleName();//角色名
        String conVotes = msgEntity.getConVotes();//当前角色票数
        String photo = msgEntity.getPhoto();//当前登录用户头像
        int type = msgEntity.getType();
        // Hidden first so a reused row never keeps a stale badge. Only status 0, 1 and 2 show it,
        // with the scene_activity_end, wait and process strings, each with its own text colour and
        // background. Any other status leaves it hidden.
        holder.tvMark.setVisibility(View.GONE);
        switch (status) {
            case 0:
                holder.tvMark.setVisibility(View.VISIBLE);
                holder.tvMark.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tvMark.setBackgroundResource(R.drawable.shape_scence_item_statu_end);
                holder.tvMark.setText(mContext.getString(R.string.scene_activity_end));
                break;
            case 1:
                holder.tvMark.setVisibility(View.VISIBLE);
                holder.tvMark.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tvMark.setBackgroundResource(R.drawable.shape_scence_item_statu_prepare);
                holder.tvMark.setText(mContext.getString(R.string.scene_activity_wait));
                break;
            case 2:
                holder.tvMark.setVisibility(View.VISIBLE);
                holder.tvMark.setTextColor(ContextCompat.getColor(mContext, R.color.live_room_input_color));
                holder.tvMark.setBackgroundResource(R.drawable.shape_scence_item_statu_process);
                holder.tvMark.setText(mContext.getString(R.string.scene_activity_process));
                break;
        }
        String strSub = mContext.getString(R.string.scene_focus_text);
        String strVote = mContext.getString(R.string.scene_vote_text);
        String voteNum = mContext.getString(R.string.scene_vote_num_text);
        String actorNum = mContext.getString(R.string.scene_focus_actor_text);
        String selfJoin = mContext.getString(R.string.scene_self_focus_text);
        String selfGainText = mContext.getString(R.string.scene_self_vote_text);
        String selfSupportText = mContext.getString(R.string.scene_self_vote_num_text);
        String roteNameText = mContext.getString(R.string.scene_roteName_text);
        // Only type 1 shows the bottom line. Type 2 and every other type hide it, which also
        // resets a reused row.
        switch (type) {
            case 1:
                holder.llBottomTip.setVisibility(View.VISIBLE);
                // When both the role name and its vote count are present, the line is built from
                // selfJoin, the role name in quotes, roteNameText, selfGainText, the count, then
                // selfSupportText. Html.fromHtml turns each <font color='#ffde0a'> span into
                // coloured text, so conVotes "12" shows in that colour between its neighbouring
                // strings.
                if (!TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(conVotes)) {
                    holder.tvFocusNum.setText(Html.fromHtml(new StringBuilder()
                            .append(selfJoin).append("\"").append(roleName).append("\"")
                            .append(roteNameText)
                            .append(selfGainText).append("<font color='#ffde0a'>").append(conVotes).append("</font>")
                            .append(selfSupportText).toString()));
                } else {
                    // Otherwise the line shows the totals: the participant count sub and the vote
                    // count vote, each highlighted the same way between its label strings.
                    holder.tvFocusNum.setText(Html.fromHtml(new StringBuilder()
                            .append(strSub).append("<font color='#ffde0a'>").append(sub).append("</font>")
                            .append(actorNum).append(strVote).append("<font color='#ffde0a'>").append(vote).append("</font>").append(voteNum).toString()));
                }
                break;
            case 2:
                holder.llBottomTip.setVisibility(View.GONE);
                break;
            default:
                holder.llBottomTip.setVisibility(View.GONE);
                break;
        }
        // 将position保存在llRootView的Tag中，以便点击时进行获取
        holder.llRootView.setTag(position);
        // One listener, this adapter, serves every row. The tag set just before it is what tells
        // rows apart.
        holder.llRootView.setOnClickListener(this);
        holder.tvNickname.setText(nickName);
        holder.tvTitleName.setText(explain);
        FrescoEngine.setSimpleDraweeView(holder.sdUserPhoto, photo);
        // Both images go through FrescoEngine: the user photo and the scene picture.
        FrescoEngine.setSimpleDraweeView(holder.sdScenceImg, picUrl);
    }

    @Override
    public int getItemCount() {
        // Reads the list directly; the list is never null because setDatas ignores null.
        return dataLists.size();
    }

    /**
     * Reads straight from the list, so a position outside 0 to getItemCount() - 1 throws
     * IndexOutOfBoundsException.
     */
    public ScenceEntity.MsgEntity getItem(int pos) {
        return dataLists.get(pos);
    }

    @Override
    public void onClick(View v) {
        // Only the row root is handled. Its tag was set to an Integer in onBindViewHolder, so the
        // cast unboxes it back to the position.
        switch (v.getId()) {
            case R.id.ll_root_view:
                int position = (int) v.getTag();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
                break;
        }
    }

    /**
     * Implemented by the screen that needs to know which scene row was tapped.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }


    /**
     * Caches the row's views once per holder; onBindViewHolder fills them on every bind.
     */
    protected class ViewHodler extends RecyclerView.ViewHolder {
        private LinearLayout llRootView;
        private LinearLayout llBottomTip;
        private SimpleDraweeView sdScenceImg;
        private TextView tvMark;
        private TextView tvTitleName;
        private TextView tvNickname;
        private RelativeLayout rlSatus;
        private TextView tvFocusNum;
        private SimpleDraweeView sdUserPhoto;
        public ViewHodler(View itemView) {
            super(itemView);
            tvMark = (TextView) itemView.findViewById(R.id.tv_mark);
            tvTitleName = (TextView) itemView.findViewById(R.id.tv_title_name);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            rlSatus = (RelativeLayout) itemView.findViewById(R.id.rl_status);
            tvFocusNum = (TextView) itemView.findViewById(R.id.tv_focus_num);
            sdScenceImg = (SimpleDraweeView) itemView.findViewById(R.id.scnce_img);
            llRootView = (LinearLayout) itemView.findViewById(R.id.ll_root_view);
            sdUserPhoto = (SimpleDraweeView) itemView.findViewById(R.id.sd_photo);
            llBottomTip = (LinearLayout) itemView.findViewById(R.id.ll_bottom_tip);
        }
    }

}
