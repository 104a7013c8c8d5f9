/*
 * Takes its row count from one list that callers fill through getData(). Every row is created by
 * the same hook whatever its view type, and binding goes straight to the subclass with the adapter
 * position.
 */
package com.renrivio.caviar.view.activity.person.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over getData(); subclasses create and bind the rows through the two item
 * hooks.
 */
public abstract class BaseRefreshRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List mData = new ArrayList();

    /**
     * Returns the live list, not a copy. A caller that changes it must notify the adapter itself.
     */
    public List getData() {
        return mData;
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
