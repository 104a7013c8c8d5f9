/*
 * Generic RecyclerView adapter backed by a list. Subclasses supply one item layout id and a
 * convert method. The adapter inflates that layout for every view holder and calls convert with
 * the item at each bound position. setDataList swaps in a new list and redraws all rows.
 */
package com.renrivio.caviar.widget.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class RecyclerAdapterWrapper<T> extends RecyclerView.Adapter<RecyclerAdapterWrapper<T>.RecyclerViewHolderWrapper> {

    private ArrayList<T> dataList = new ArrayList<>();

    protected Context mContext;

    public RecyclerAdapterWrapper(Context context) {
        mContext = context;
    }

    public abstract void convert(RecyclerAdapterWrapper<T>.RecyclerViewHolderWrapper holder, T item, int pos);

    public abstract int getLayoutId();

    /**
     * Keeps a reference to the given list, not a copy, so later outside edits to it appear only
     * after another notify call.
     */
    public void setDataList(ArrayList<T> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerAdapterWrapper<T>.RecyclerViewHolderWrapper onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the row itself, while parent still supplies
        // the layout params.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        RecyclerViewHolderWrapper viewHolderWrapper = new RecyclerViewHolderWrapper(view);
        return viewHolderWrapper;
    }

    @Override
    public void onBindViewHolder(RecyclerAdapterWrapper<T>.RecyclerViewHolderWrapper holder, int position) {
        convert(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    protected class RecyclerViewHolderWrapper extends RecyclerView.ViewHolder {

        private View mConvertView;

        public RecyclerViewHolderWrapper(View itemView) {
            super(itemView);
            this.mConvertView = itemView;
        }

        /**
         * Looks the child up by id on every call with no caching, and returns null when no such
         * view exists.
         */
        public View getView(int resId) {
            return mConvertView.findViewById(resId);
        }
    }

}
