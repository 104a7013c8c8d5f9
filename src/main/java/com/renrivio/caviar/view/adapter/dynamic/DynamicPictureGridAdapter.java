package com.renrivio.caviar.view.adapter.dynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.util.FrescoEngine;

import java.util.ArrayList;

public class DynamicPictureGridAdapter extends RecyclerView.Adapter<DynamicPictureGridAdapter.ViewHodler> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Width and height passed to FrescoEngine for every thumbnail.
     */
    private static final int PIC_SIZE = 62;
    public ArrayList<String> dataList = new ArrayList<String>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public DynamicPictureGridAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(ArrayList<String> lists) {
        // Keeps the caller's list itself, not a copy, and rebinds all cells so the stored position
        // tags stay in step with it.
        dataList = lists;
        notifyDataSetChanged();
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dynamic_picture_grid_item, null);
        ViewHodler viewHodler = new ViewHodler(view);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        String url = dataList.get(position);
        holder.rlRootView.setTag(position);
        holder.rlRootView.setOnClickListener(this);
        holder.rlRootView.setOnLongClickListener(this);

        FrescoEngine.setSimpleDraweeView(holder.mPicture, "file://" + url, PIC_SIZE, PIC_SIZE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    protected class ViewHodler extends RecyclerView.ViewHolder {
        private SimpleDraweeView mPicture;
        private RelativeLayout rlRootView;

        public ViewHodler(View itemView) {
            super(itemView);
            mPicture = (SimpleDraweeView) itemView.findViewById(R.id.picture_img);
            rlRootView = (RelativeLayout) itemView.findViewById(R.id.rl_root_view);

        }
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root_view:
                int position = (int) v.getTag();
                // With no listener set, taps are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.setOnItemClick(position);
                }
                break;

            default:
                break;
        }

    }


    @Override
    public boolean onLongClick(View v) {
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.setOnLongItemClick(position);
        }
        // Returning true consumes the long press, so Android does not also deliver a click for the
        // same gesture, even when no listener is set.
        return true;
    }

    public interface OnItemClickListener {
        void setOnItemClick(int pos);

        void setOnLongItemClick(int pos);
    }

    /**
     * 当前属性的set方法，以便于调用。
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
