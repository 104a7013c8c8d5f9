package com.renrivio.caviar.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private int itemHeight;//item的高
    private Context context;

    public MyStaggeredGridLayoutManager(Context context, int spanCount, int orientation, int itemHeight) {
        super(spanCount, orientation);
        this.context = context;
        this.itemHeight = itemHeight;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        try {
            //有item时按item数量计算宽高，否则调用父类测量
            if (getItemCount() > 0) {
                int realWidth = View.MeasureSpec.getSize(widthSpec) ;//实际宽
                // Rows are item count divided by spanCount, rounded up so a partial last row counts.
                // For example, 5 items in 2 spans at 300 px give 3 * 300 = 900.
                int realHeight = ((getItemCount() + getSpanCount() - 1) / getSpanCount()) *itemHeight ;//高度 = 行数（向上取整）乘以item的高
                setMeasuredDimension(realWidth, realHeight);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } catch (Exception e) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
