/*
 * Groups five ShareCheckButton children, looked up by fixed ids once inflation finishes, and keeps
 * mIndex as the last button chosen. A child tap calls setSelection, which moves the single checked
 * state when a different button was tapped. It then reports the index and the checked state to an
 * optional CheckClickListener.
 */
package com.renrivio.caviar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renrivio.caviar.R;

public class ShareGradiogroup extends LinearLayout {
    private CheckClickListener mCheckClickListener;

    private ShareCheckButton[] cbs;
    private int mIndex = 0;

    public void setCheckClickListener(CheckClickListener checkClickListener) {
        mCheckClickListener = checkClickListener;
    }

    public ShareGradiogroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShareGradiogroup(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ShareGradiogroup(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        initView();
        super.onFinishInflate();
    }

    private void initView() {
        int childrenCount = 5;
        cbs = new ShareCheckButton[childrenCount];
        cbs[0] = (ShareCheckButton) findViewById(R.id.lv_sina_share);
        cbs[1] = (ShareCheckButton) findViewById(R.id.lv_wx_share);
        cbs[2] = (ShareCheckButton) findViewById(R.id.lv_circle_friends);
        cbs[3] = (ShareCheckButton) findViewById(R.id.lv_qq_share);
        cbs[4] = (ShareCheckButton) findViewById(R.id.lv_qq_qzone);

    }

    /**
     * Example: mIndex is 0 and the third button is tapped. Its id differs, so changeTab checks it,
     * unchecks the rest and sets mIndex to 2, and the listener gets (2, true). Tapping it again
     * unchecks it, the ids now match, and the listener gets (2, false).
     */
    public void setSelection(int id, boolean checked) {
        if (id != cbs[mIndex].getId()) {
            changeTab(id);
        }
        if (mCheckClickListener != null) {
            mCheckClickListener.onItemClick(mIndex, checked);
        }
    }

    public interface CheckClickListener {
        void onItemClick(int leavePosition, boolean ischeck);
    }

    /**
     * index must be 0 to 4. This checks that button and clears the others without calling the
     * listener.
     */
    public void setSelectdefaultItem(int index) {// 选中指定的
        changeTab(cbs[index].getId());
    }

    public void changeTab(int tabId) {
        for (int idx = 0; idx < cbs.length; idx++) {
            if (tabId == cbs[idx].getId()) {
                cbs[idx].check(true);
                mIndex = idx;
            } else {
                cbs[idx].check(false);
            }
        }
    }
}
