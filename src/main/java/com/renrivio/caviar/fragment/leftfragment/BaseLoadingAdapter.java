/*
 * Items come from a CircularArray the caller passes in and keeps a reference to; one footer row
 * follows them and shows one of three texts. A scroll listener set in the constructor calls
 * startLoading once the list is scrolled down to its end, and the mIsLoading and mNoMore flags
 * stop loading() from firing again until setLoadingComplete or setLoadingNoMore runs.
 */
package com.renrivio.caviar.fragment.leftfragment;

import android.support.v4.util.CircularArray;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 带“加载更多”底部栏的 RecyclerView 适配器：列表滑到底时回调 OnLoadingListener.loading()，
 * 数据加载完后调用 setLoadingComplete()，没有更多数据时调用 setLoadingNoMore()
 */
public abstract class BaseLoadingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOTER = 1;

    private CircularArray<T> mTs;
    private OnLoadingListener mOnLoadingListener;
    // 正在加载更多
    private boolean mIsLoading;
    // 没有更多数据了
    private boolean mNoMore;

    public BaseLoadingAdapter(RecyclerView recyclerView, CircularArray<T> ts) {
        mTs = ts;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means the content moved up, and canScrollVertically(1) false means the
                // bottom is reached; onScrolled also fires with dy 0 after a layout, which this
                // check ignores.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    startLoading();
                }
            }
        });
    }

    private void startLoading() {
        // Guard against repeats: while a load runs, after no-more, or with no listener, reaching
        // the end does nothing.
        if (mIsLoading || mNoMore || mOnLoadingListener == null) {
            return;
        }
        mIsLoading = true;
        // Rebinds only the footer, the last position, so it shows the loading text before the
        // callback runs.
        notifyItemChanged(getItemCount() - 1);
        mOnLoadingListener.loading();
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        mOnLoadingListener = onLoadingListener;
    }

    /**
     * 本次加载完成
     */
    public void setLoadingComplete() {
        mIsLoading = false;
        // Full refresh, since items may have been added to the shared array before this call.
        notifyDataSetChanged();
    }

    /**
     * 没有更多数据
     */
    public void setLoadingNoMore() {
        mIsLoading = false;
        // mNoMore is never cleared, so after this call the adapter starts no further loads.
        mNoMore = true;
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent);

    public abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // 有数据时最后一条是底部栏
        return mTs.size() == 0 ? 0 : mTs.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mTs.size() ? TYPE_FOOTER : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            // 12dp in pixels; at density 2.0 this is 24, and the int cast drops any fraction.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(0, padding, 0, padding);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(footer);
        }
        return onCreateNormalViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer text priority: no more, then loading, then the idle hint.
        if (holder instanceof FooterViewHolder) {
            ((TextView) holder.itemView).setText(mNoMore ? "没有更多了" : mIsLoading ? "正在加载..." : "上拉加载更多");
        } else {
            // Positions below mTs.size() map straight to data indices, since the footer comes
            // last.
            onBindNormalViewHolder(holder, position);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(TextView itemView) {
            super(itemView);
        }
    }

    public interface OnLoadingListener {
        void loading();
    }
}
