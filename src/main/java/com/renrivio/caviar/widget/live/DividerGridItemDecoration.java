/*
 * Reserves room for grid dividers in a RecyclerView and paints them. getItemOffsets leaves a gap
 * one divider wide to the right of each cell and one divider high below it, and onDraw paints the
 * theme's divider into those gaps. Both methods use the same last-column and last-row rule, so the
 * reserved space and the painted lines agree. Any layout manager other than GridLayoutManager is
 * treated as a single column.
 */
package com.renrivio.caviar.widget.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：用主题的 listDivider，在每个格子的右边和下边各画一条，最后一列不画右边，最后一行不画下边。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        // The divider comes from the current theme's listDivider attribute, and the TypedArray is
        // recycled once the drawable is taken.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // With one span, (position + 1) % 1 is always 0, so every cell counts as last column and
        // no vertical lines appear.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int spanCount = spanCount(parent);
            int position = parent.getChildAdapterPosition(child);
            int childCount = parent.getAdapter().getItemCount();
            boolean lastColumn = (position + 1) % spanCount == 0;
            // The last row holds the leftover items, or a full row when the count divides evenly.
            // With 7 items in 3 spans the leftover is 1, so only position 6 is in the last row;
            // with 6 items, positions 3 to 5 are.
            boolean lastRow = position >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
            // 下边
            int left = child.getLeft() - lp.leftMargin;
            // Outside the last column the horizontal line is stretched by one divider width, so it
            // also fills the corner under the vertical line.
            int right = child.getRight() + lp.rightMargin + (lastColumn ? 0 : mDivider.getIntrinsicWidth());
            int top = child.getBottom() + lp.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            if (!lastRow) mDivider.draw(c);
            // 右边
            int vTop = child.getTop() - lp.topMargin;
            int vBottom = child.getBottom() + lp.bottomMargin;
            int vLeft = child.getRight() + lp.rightMargin;
            mDivider.setBounds(vLeft, vTop, vLeft + mDivider.getIntrinsicWidth(), vBottom);
            if (!lastColumn) mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        int childCount = parent.getAdapter().getItemCount();
        boolean lastColumn = (position + 1) % spanCount == 0;
        boolean lastRow = position >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
        outRect.set(0, 0, lastColumn ? 0 : mDivider.getIntrinsicWidth(), lastRow ? 0 : mDivider.getIntrinsicHeight());
    }
}
