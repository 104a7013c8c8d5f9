/*
 * Blank placeholder page: its view is an empty FrameLayout built in code, and the item callbacks
 * it must provide do nothing.
 */
package com.renrivio.caviar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrivio.caviar.base.LiveBaseFragment;
import com.renrivio.caviar.bean.Live;

/**
 * 空白占位页
 */
public class TestFragment extends LiveBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    @Override
    public String getFragmentName() {
        // A fixed string rather than one taken from the class, so renaming the class leaves this
        // name unchanged.
        return "TestFragment";
    }

    // 没有列表，不处理点击
    @Override
    public void onItemClick(View view, Live titleBean) {
    }

    @Override
    public void onItemLongClick(View view, Live titleBean) {
    }
}
