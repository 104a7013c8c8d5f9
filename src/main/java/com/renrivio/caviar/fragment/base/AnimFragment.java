/*
 * Finds its dismiss listener by checking whether the host activity implements
 * OnFragmentDismissListener; dismiss() only forwards to it and does nothing when the host does
 * not. It extends the platform android.app.Fragment, so the host must add it through the platform
 * fragment manager, not the support one.
 */
package com.renrivio.caviar.fragment.base;

import android.app.Activity;
import android.app.Fragment;

/**
 * 带进出动画、叠在页面上的 Fragment，关闭时通知所在的 Activity（由它弹出回退栈）
 */
public abstract class AnimFragment extends Fragment {

    private OnFragmentDismissListener mDismissListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentDismissListener) {
            mDismissListener = (OnFragmentDismissListener) activity;
        }
    }

    /**
     * 关闭自己
     */
    protected void dismiss() {
        if (mDismissListener != null) {
            mDismissListener.onFragmentDismiss();
        }
    }

    public interface OnFragmentDismissListener {
        void onFragmentDismiss();
    }
}
