/*
 * Splits the list from EMChatHelper.asynLoadConversationList into two ConversationView pages under
 * a TabLayout. The two views are built once in init and afterwards only receive new lists through
 * refreshConversationList, which reloads both from the helper. Three triggers call it: the chat
 * SDK listener while the screen is resumed, the "private_msg_refresh" RxBus channel from data()
 * until onDestroy, and every onResume.
 */
package com.renrivio.caviar.view.activity.imchat;

import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.EMMsgEntity;
import com.renrivio.caviar.util.chat.EMChatHelper;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.view.adapter.live.LiveIntimiteApdater;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.ConversationView;
import com.renrivio.caviar.widget.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 私信会话列表: my conversations in two tabs, people I follow and the others, as in the room's
 * private message dialog. A row opens ChatActivity; the lists refresh when a message arrives,
 * when a conversation is deleted and when the screen comes back.
 */
public class ConversatinListActivity extends BaseActivity {

    @ViewInject(R.id.title_bar_view)
    private CommonTitleView titleBar;
    @ViewInject(R.id.tabLayout)
    private TabLayout mTabLayout;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;

    private ConversationView mFllowerConversationView;
    private ConversationView mUnFllowerConversationView;
    private Observable<Integer> refreshMsgObser;

    @Override
    public int layoutID() {
        return R.layout.activity_conversation_list;
    }

    @Override
    public void init() {
        titleBar.setTitle_left_imageview(R.mipmap.ico_back);
        titleBar.setTitle_center_textview("私信");
        titleBar.setLeftIconClickListener(v -> finish());

        // The helper returns a map keyed "fllower" and "unFllower"; a missing key hands the view a
        // null list.
        ArrayMap<String, List> emstMapData = EMChatHelper.getInstance().asynLoadConversationList();
        List<EMMsgEntity> fllowerList = emstMapData.get("fllower");
        List<EMMsgEntity> unFllowerList = emstMapData.get("unFllower");
        mFllowerConversationView = new ConversationView(this, fllowerList);
        mUnFllowerConversationView = new ConversationView(this, unFllowerList);
        // Page 0 is the followed list, page 1 the others; the tab titles follow this order.
        ArrayList<View> views = new ArrayList<>();
        views.add(mFllowerConversationView);
        views.add(mUnFllowerConversationView);
        mViewPager.setAdapter(new LiveIntimiteApdater(views));
        // Tab texts are set after setupWithViewPager because that call builds the tabs from the
        // adapter's two pages.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText("已关注");
        mTabLayout.getTabAt(1).setText("未关注");
    }

    @Override
    public void data() {
        // The posted Integer is not used; any event on this channel reloads both lists on the main
        // thread.
        refreshMsgObser = RxBus.get().register("private_msg_refresh", Integer.class);
        refreshMsgObser.observeOn(AndroidSchedulers.mainThread()).subscribe(extra -> refreshConversationList(), throwable -> {
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // Reloading on each return covers messages that came while the listener was detached in
        // onPause.
        refreshConversationList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the channel registered in data(), so later events no longer reach this
        // activity.
        RxBus.get().unregister("private_msg_refresh", refreshMsgObser);
    }

    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Any incoming message reloads both lists, whoever sent it, after moving to the UI
            // thread.
            runOnUiThread(() -> refreshConversationList());
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * 刷新消息列表
     */
    private void refreshConversationList() {
        // Both views refresh from one load, so the two tabs show the same snapshot.
        ArrayMap<String, List> emstMapData = EMChatHelper.getInstance().asynLoadConversationList();
        mFllowerConversationView.refreshConversationList(emstMapData.get("fllower"));
        mUnFllowerConversationView.refreshConversationList(emstMapData.get("unFllower"));
    }

    @Override
    public void onClick(View v) {
    }
}
