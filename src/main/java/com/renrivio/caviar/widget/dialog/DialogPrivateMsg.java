/*
 * Shows private-message conversations in a bottom dialog, split across two pager pages: followed
 * users on page 0 and unfollowed users on page 1. setView loads the conversation map once, wraps
 * each list in a ConversationView and connects the tabs to the pager. Tab taps and page swipes
 * both end in checkBtn(int), which moves the pager. While the dialog is attached, chat SDK message
 * callbacks and RxBus "private_msg_refresh" events both call refreshUIWithMessage. That method
 * posts a full reload to the main looper and pushes the new lists into both views.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.badoo.mobile.util.WeakHandler;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.EMMsgEntity;
import com.renrivio.caviar.util.chat.EMChatHelper;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.view.adapter.live.LiveIntimiteApdater;
import com.renrivio.caviar.widget.ConversationView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 私信弹框
 */

public class DialogPrivateMsg extends BaseDialog implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<View> mListView;
    private LiveIntimiteApdater mMainPageAdapter;
    private ConversationView mFllowerConversationView;
    private ConversationView mUnFllowerConversationView;
    /**
     * Holds the observable returned by RxBus.register so that the same instance can be passed to
     * unregister on detach.
     */
    private Observable<Integer> refreshMsgObser;
    /**
     * Bound to the main looper, so refreshes requested from chat SDK callbacks run on the UI
     * thread whichever thread the callback arrives on.
     */
    private final WeakHandler mMainHandler = new WeakHandler(Looper.getMainLooper());

    public DialogPrivateMsg(Context context) {
        // Passes match-parent width, wrap-content height and bottom gravity to BaseDialog, so the
        // dialog spans the screen width at the bottom.
        super(context, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    public int layoutID() {
        return R.layout.msg_dialog_layout;
    }

    @Override
    public void setView() {
        mListView = new ArrayList<>();
        // The map is keyed by "fllower" and "unFllower"; if a key is absent, ArrayMap.get returns
        // null and that null list is handed to the view.
        ArrayMap<String, List> emstMapData = EMChatHelper.getInstance().asynLoadConversationList();
        List<EMMsgEntity> fllowerList = emstMapData.get("fllower");
        List<EMMsgEntity> unFllowerList = emstMapData.get("unFllower");
        mFllowerConversationView = new ConversationView(getContext(), fllowerList);
        mUnFllowerConversationView = new ConversationView(getContext(), unFllowerList);
        getWindow().setWindowAnimations(R.style.dilaog_bottom_animation);
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        getWindow().setDimAmount(0);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // The order added here fixes the page indexes: 0 is followed and 1 is unfollowed, and the
        // tab labels below depend on that order.
        mListView.add(mFllowerConversationView);
        mListView.add(mUnFllowerConversationView);

        mMainPageAdapter = new LiveIntimiteApdater(mListView);
        mViewPager.setAdapter(mMainPageAdapter);
        mTabLayout.setOnTabSelectedListener(this);
        // setupWithViewPager creates the tabs from the adapter, so getTabAt(0) and getTabAt(1)
        // only exist after this call, which is why the labels are set afterwards.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText("已关注");
        mTabLayout.getTabAt(1).setText("未关注");
        mViewPager.addOnPageChangeListener(this);
        // Opens on the followed page.
        checkBtn(0);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        checkBtn(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        checkBtn(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Matches the tab by reference against tab 0 and tab 1; any other tab falls back to index 0.
     */
    private void checkBtn(TabLayout.Tab tab) {
        int checkPos = 0;
        if (tab == mTabLayout.getTabAt(0)) {
            checkPos = 0;
        } else if (tab == mTabLayout.getTabAt(1)) {
            checkPos = 1;
        }
        checkBtn(checkPos);
    }

    /**
     * Both tab selection and page swipes arrive here with 0 or 1, and the pager is then moved to
     * that page.
     */
    private void checkBtn(int checkPos) {
        switch (checkPos) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
        mViewPager.setCurrentItem(checkPos);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so incoming messages refresh the lists only
        // while the dialog is on screen.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        //注册私信刷新消息
        refreshMsgObser = RxBus.get().register("private_msg_refresh",Integer.class);
        // Each refresh event is handled on the main thread; the Integer payload is ignored and
        // only triggers a reload.
        refreshMsgObser.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer extra) {
                refreshUIWithMessage();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // Both registrations are undone here with the same listener and observable objects that
        // were registered.
        RxBus.get().unregister("private_msg_refresh", refreshMsgObser);
    }

    /**
     * Declared as a field initializer, so the listener exists before onAttachedToWindow registers
     * it.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            for (EMMessage message : messages) {
            }
            // A batch of any size, including an empty one, causes one full refresh.
            refreshUIWithMessage();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
            for (EMMessage message : messages) {
                // The cast assumes every command message carries an EMCmdMessageBody; any other
                // body type throws ClassCastException inside the callback.
                EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                final String action = cmdMsgBody.action();//获取自定义action
                //透传消息处理
            }
            refreshUIWithMessage();
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    /**
     * 更新界面消息
     **/
    public void refreshUIWithMessage() {
        // Posting through mMainHandler moves the reload off the SDK callback thread; several calls
        // made close together each queue their own reload.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshConversationList();
            }
        });
    }

    /**
     * 刷新消息列表
     **/
    private void refreshConversationList() {
        // Each refresh rebuilds both lists from EMChatHelper instead of applying individual
        // messages, so its cost grows with the number of conversations.
        ArrayMap<String, List> emstMapData = EMChatHelper.getInstance().asynLoadConversationList();
        List<EMMsgEntity> fllowerList = emstMapData.get("fllower");
        List<EMMsgEntity> unFllowerList = emstMapData.get("unFllower");

        // The null checks cover a refresh that runs before setView has created the views.
        if (mFllowerConversationView != null) {
            mFllowerConversationView.refreshConversationList(fllowerList);
        }
        if (mUnFllowerConversationView != null) {
            mUnFllowerConversationView.refreshConversationList(unFllowerList);
        }
    }

}
