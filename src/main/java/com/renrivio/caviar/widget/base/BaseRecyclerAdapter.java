/*
 * Generic RecyclerView adapter that owns its items in mList and tells the RecyclerView about each
 * change it makes; subclasses supply the view holders and the binding. getList returns the live
 * list, so changes made through it are not announced.
 */
package com.renrivio.caviar.widget.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类，数据保存在 mList 中
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mList = new ArrayList<>();

    public List<T> getList() {
        return mList;
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 替换全部数据
     */
    public void setData(List<T> list) {
        // The copy is taken before clearing, so passing getList() itself does not leave the list
        // empty; null simply clears it.
        List<T> data = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加一组数据
     */
    public void appendToList(List<T> list) {
        if (list == null) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加一条数据
     */
    public void append(T t) {
        mList.add(t);
        // After the add the new item sits at size minus one, so only that single position is
        // announced.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 在开头插入一条数据
     */
    public void appendToTop(T t) {
        mList.add(0, t);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
