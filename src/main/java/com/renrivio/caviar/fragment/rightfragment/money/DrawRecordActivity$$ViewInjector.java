/*
 * Binds the four annotated view fields of a DrawRecordActivity to views found by id, and clears
 * them again in reset. inject must run after the activity's layout is in place, since every lookup
 * is required and reads its view from the given source.
 */
package com.renrivio.caviar.fragment.rightfragment.money;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

/**
 * ButterKnife 是生成 DrawRecordActivity$$ViewInjector 类，
 */
public class DrawRecordActivity$$ViewInjector<T extends DrawRecordActivity> implements ButterKnife.Injector<T> {
    public DrawRecordActivity$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each pair of calls finds the view by id, using the quoted field description if the view
        // is absent, then casts it to the field's declared type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_back, "field \'tv_Back\'");
        target.tv_Back = (TextView) finder.castView(view, R.id.tv_back, "field \'tv_Back\'");
        view = (View) finder.findRequiredView(source, R.id.tv_total_money_num, "field \'tv_Total_Money_Num\'");
        target.tv_Total_Money_Num = (TextView) finder.castView(view, R.id.tv_total_money_num, "field \'tv_Total_Money_Num\'");
        view = (View) finder.findRequiredView(source, R.id.recycleView, "field \'mRecyclerView\'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycleView, "field \'mRecyclerView\'");
        view = (View) finder.findRequiredView(source, R.id.swipeRefresh, "field \'mSwipeRefresh\'");
        target.mSwipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefresh, "field \'mSwipeRefresh\'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields means the target no longer holds references to the views after reset.
        target.tv_Back = null;
        target.tv_Total_Money_Num = null;
        target.mRecyclerView = null;
        target.mSwipeRefresh = null;
    }
}
