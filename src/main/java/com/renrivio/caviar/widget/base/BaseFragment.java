/*
 * Base for the app's fragments. It inflates layoutID() without attaching it, injects the
 * xUtils-annotated fields and click handlers against that view, and calls init(view) and then
 * data() before handing the view back. It also adds up the unread message counts of all Hyphenate
 * chat conversations.
 */
package com.renrivio.caviar.widget.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment基类
 * onCreateView 依次 inflate(layoutID())、注入 @ViewInject/@OnClick、init(view)、data()
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected List mDataList = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; container still supplies the layout parameters.
        View view = inflater.inflate(layoutID(), container, false);
        ViewUtils.inject(this, view);
        init(view);
        data();
        return view;
    }

    /**
     * 布局id
     */
    public abstract int layoutID();

    /**
     * 初始化子窗口
     */
    public abstract void init(View view);

    /**
     * 初始化数据，在 init(view) 之后调用
     */
    public void data() {
    }

    @Override
    public void onClick(View v) {
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * 获取未读消息数：所有会话的未读数之和
     */
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        // The counts are read fresh on every call, and the result is 0 when there are no
        // conversations.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            unreadMsgCountTotal += conversation.getUnreadMsgCount();
        }
        return unreadMsgCountTotal;
    }
}
