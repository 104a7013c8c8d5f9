/*
 * Adapter positions list the header views first and the data items after them. Headers get view
 * types counted up from Integer.MIN_VALUE. Data rows get the layout id the subclass returns, and
 * onCreateViewHolder inflates that id directly. Binding skips headers, turns the position into a
 * data index, lets the subclass bind, wires the click and long-click callbacks and may start an
 * entry animation. mLastAnimatedPosition holds the highest data index animated so far, and
 * addFirstDataSet resets it.
 */
package com.renrivio.caviar.view.adapter.person.testrecyclerview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：子类给出每个位置的布局和绑定方法；支持头部 View、点击/长按回调和条目动画。
 * 回调和 bindDataToItemView 里的 position 都是数据下标（不含头部）。
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Header types run from MIN_VALUE to MIN_VALUE + n - 1. Layout resource ids are positive, so
     * data row types never fall in that range.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;

    protected Context mContext;
    protected final List<T> mDataSet = new ArrayList<>();
    private final List<View> mHeaderViews = new ArrayList<>();

    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;

    private AnimationType mItemAnimation = AnimationType.ALPHA;
    private boolean mShowItemAnimationEveryTime = true;
    /**
     * -1 means nothing has been animated yet, so data index 0 passes the greater-than test.
     */
    private int mLastAnimatedPosition = -1;

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 每个位置使用的布局 id
     */
    protected abstract int getItemViewLayoutId(int position, T item);

    protected abstract void bindDataToItemView(BaseViewHolder holder, T item, int position);

    /**
     * 用 list 替换全部数据
     */
    public void addFirstDataSet(List<T> list) {
        // A null list empties the adapter. Copying keeps later changes to the caller's list out of
        // mDataSet.
        List<T> data = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        mDataSet.clear();
        mDataSet.addAll(data);
        // The reset lets the first-time-only mode animate the new rows again.
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 用 list 替换数据，只刷新 position 这一条
     */
    public void updateItemView(List<T> list, int position) {
        // Unlike addFirstDataSet, a null list throws NullPointerException here, and the animation
        // marker is left as it was.
        List<T> data = new ArrayList<>(list);
        mDataSet.clear();
        mDataSet.addAll(data);
        // The header count is added to turn a data index into an adapter position. With 2 headers,
        // data index 3 refreshes adapter position 5.
        notifyItemChanged(position + mHeaderViews.size());
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        // A full refresh is used because the new header shifts every data position by one.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public void setItemAnimation(AnimationType animationType) {
        this.mItemAnimation = animationType;
    }

    /**
     * false 时每个条目只在第一次出现时播放动画
     */
    public void setShowItemAnimationEveryTime(boolean showItemAnimationEveryTime) {
        this.mShowItemAnimationEveryTime = showItemAnimationEveryTime;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            // For example, the second header, at position 1, gets the type Integer.MIN_VALUE + 1.
            return TYPE_HEADER_BASE + position;
        }
        int dataPosition = position - mHeaderViews.size();
        return getItemViewLayoutId(dataPosition, mDataSet.get(dataPosition));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type in the header range picks the header view by its offset from the base. Any other
        // type is taken as a layout id and inflated.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
            return new BaseViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_BASE));
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (position < mHeaderViews.size()) {
            // Headers get no binding, no listeners and no animation.
            return;
        }
        final int dataPosition = position - mHeaderViews.size();
        // item and dataPosition are captured at bind time. The click callbacks report these values
        // until the holder is bound again.
        final T item = mDataSet.get(dataPosition);
        bindDataToItemView(holder, item, dataPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v, item, dataPosition);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener == null) {
                    // With no listener, false leaves the long press unconsumed. Returning true
                    // otherwise stops a click from following the long press.
                    return false;
                }
                mOnItemLongClickListener.onLongClick(v, item, dataPosition);
                return true;
            }
        });
        // A null type turns animation off. With every-time mode off, only indexes above the
        // highest one animated so far are animated. For example, once indexes 0 to 7 have played,
        // rebinding 5 does not animate, but 8 does.
        if (mItemAnimation != null && (mShowItemAnimationEveryTime || dataPosition > mLastAnimatedPosition)) {
            mLastAnimatedPosition = Math.max(mLastAnimatedPosition, dataPosition);
            startItemAnimation(holder.itemView);
        }
    }

    private void startItemAnimation(View view) {
        Animator animator;
        switch (mItemAnimation) {
            case SCALE:
                animator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f), PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f));
                break;
            case SLIDE_FROM_BOTTOM:
                // The row starts a quarter of the screen height below its place and slides up to
                // it.
                animator = ObjectAnimator.ofFloat(view, "translationY", view.getResources().getDisplayMetrics().heightPixels / 4f, 0);
                break;
            case SLIDE_FROM_LEFT:
                // The left slide starts one full screen width to the left, and the right slide
                // starts one width to the right. Both end in place.
                animator = ObjectAnimator.ofFloat(view, "translationX", -view.getResources().getDisplayMetrics().widthPixels, 0);
                break;
            case SLIDE_FROM_RIGHT:
                animator = ObjectAnimator.ofFloat(view, "translationX", view.getResources().getDisplayMetrics().widthPixels, 0);
                break;
            default:
                // ALPHA, and any type not listed above, fades in from fully transparent.
                animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                break;
        }
        animator.setDuration(300).start();
    }

    public interface OnItemClickListener<T> {
        void onClick(View view, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onLongClick(View view, T item, int position);
    }
}
