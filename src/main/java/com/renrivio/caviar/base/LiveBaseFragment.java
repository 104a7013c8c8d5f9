package com.renrivio.caviar.base;

import android.support.v4.app.Fragment;

import com.renrivio.caviar.utils.RecyclerViewListener;

/**
 * 旧版 Fragment 基类：列表项的点击、长按由子类处理
 */
public abstract class LiveBaseFragment extends Fragment implements RecyclerViewListener {

    /**
     * Fragment 名称
     */
    public abstract String getFragmentName();
}
