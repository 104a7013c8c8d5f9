package com.renrivio.caviar.widget.swipe.adapter;

import android.support.v7.widget.RecyclerView;

import com.renrivio.caviar.widget.swipe.implments.SwipeItemMangerImpl;
import com.renrivio.caviar.widget.swipe.interfaces.SwipeAdapterInterface;

/**
 * RecyclerView adapter whose rows hold a SwipeLayout; subclasses call mItemManger.bind in
 * onBindViewHolder so open rows survive recycling.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements SwipeAdapterInterface {

    public SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

    @Override
    public void notifyDatasetChanged() {
        super.notifyDataSetChanged();
    }
}
