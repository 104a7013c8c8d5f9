/*
 * Pages through a list of prebuilt views. Each view is added to the container when its page is
 * created and removed when the page is destroyed. The view itself serves as the page key.
 */
package com.renrivio.caviar.view.adapter.live;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 亲密度/私信弹窗的分页适配器，每页是一个现成的 View
 */
public class LiveIntimiteApdater extends PagerAdapter {

    private ArrayList<View> mViews;

    public LiveIntimiteApdater(ArrayList<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so comparing identity matches each page to its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent. The pager must therefore destroy a page before it
        // creates the same position again.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
