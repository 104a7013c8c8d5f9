/*
 * Binds live replay records to one row layout: audience count, duration formatted by
 * DateUtils.secToTime, start time formatted by DateUtils.stampToDate, a title and a cover image.
 * Title and cover each fall back to other fields when the record lacks them.
 */
package com.renrivio.caviar.view.activity.person.adapter;

import android.content.Context;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.ReplayEntity;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.tools.DateUtils;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseAdapter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseViewHolder;

public class ReplayListAdapter extends BaseAdapter<ReplayEntity.Replay> {

    private Context mContext;

    public ReplayListAdapter(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    protected void bindDataToItemView(final BaseViewHolder holder, final ReplayEntity.Replay user, final int position) {
        holder.setText(R.id.tv_replay_audience_number,user.getAudienceNum());
        holder.setText(R.id.tv_replay_time, DateUtils.secToTime(user.getTimeLength()));
        holder.setText(R.id.tv_replay_date,DateUtils.stampToDate(user.getStartTime()));
        // With no live title, one is built from the nickname cut to 8 characters followed by
        // "发起的直播", so every row gets a title.
        if(user.getLiveTitle()==null){
            holder.setText(R.id.tv_replay_title,Utils.subString(user.getNickName(), 8)+"发起的直播");
        }else{
            holder.setText(R.id.tv_replay_title,user.getLiveTitle());
        }
        // Cover priority is the live image, then the user's photo, then the bundled image; every
        // source passes through Utils.getResizeImg with the same style suffix.
        if(user.getLiveImg()==null){
            if(user.getPhoto()!=null){
                holder.setSimpleDraweeView(R.id.iv_replay_img, Utils.getResizeImg(user.getPhoto(),"@style@mlogo"));
            }else{
                // fall back to an image bundled in the app's resources
                holder.setSimpleDraweeView(R.id.iv_replay_img,Utils.getResizeImg("res://com.renrivio.caviar/2130903090","@style@mlogo"));
            }
        }else{
            holder.setSimpleDraweeView(R.id.iv_replay_img, Utils.getResizeImg(user.getLiveImg(),"@style@mlogo"));
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, ReplayEntity.Replay musicModel) {
        return R.layout.activity_my_replay_item;
    }
}
