/*
 * Shows chat conversations as a list inside a frame and reacts to taps and long presses on them.
 * initView inflates the list layout and hands `conversationList` to the list widget. Later updates
 * go through refreshConversationList, which refills that same list object. A tap opens
 * ChatActivity for the item's peer. A long press remembers the item's conversation and opens the
 * menu dialog, with this view as its delete listener. onDelMsg then removes that remembered
 * conversation and its invite messages and posts an RxBus refresh event.
 */
package com.renrivio.caviar.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.db.imchat.InviteMessgeDao;
import com.renrivio.caviar.model.entity.EMMsgEntity;
import com.renrivio.caviar.util.chat.EaseAtMessageHelper;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.view.activity.imchat.ChatActivity;
import com.renrivio.caviar.widget.dialog.DilaogConversationMenu;
import com.renrivio.caviar.widget.imchat.EaseConversationList;

import java.util.ArrayList;
import java.util.List;

//View-自定义的 会话列表界面
public class ConversationView extends FrameLayout implements DilaogConversationMenu.OnItemDelMsgListener  {
    private   View view;
    private EaseConversationList conversationListView;
    /**
     * The one list object passed to `conversationListView.init`; it is cleared and refilled in
     * place, never reassigned, so the reference given to init stays the one being updated.
     */
    protected   List<EMMsgEntity> conversationList = new ArrayList<>();
    private DilaogConversationMenu mDilaogConversationMenu;
     /**
      * Conversation of the most recently long-pressed item; written by the long-press listener and
      * read by onDelMsg, so a delete always targets the last item the menu was opened for.
      */
     private EMConversation conversation;

    public ConversationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConversationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * Set only by the list-taking constructor; stays null when the view is built from XML, which
     * initView checks before copying.
     */
    private List<EMMsgEntity> mEMConversationList;

    public ConversationView(Context context, List<EMMsgEntity> mEMConversationList) {
        super(context);
        // Must be assigned before initView, because initView copies this list into
        // `conversationList` during construction.
        this.mEMConversationList=mEMConversationList;
        initView(context);
    }

    private void initView(Context context) {
        view = View.inflate(context, R.layout.ease_fragment_conversation_list, this);
        conversationListView = (EaseConversationList) view.findViewById(R.id.list);
        conversationList.clear();
        // 从布局文件创建时没有初始列表
        if (mEMConversationList != null) {
            conversationList.addAll(mEMConversationList);
        }
        conversationListView.init(conversationList);
        conversationListView.setShowTime(false);
        conversationListView.setOnLongItemClickListener((v, position) -> {
           EMMsgEntity msg = conversationListView.getItem(position);
            //获取成员变量，为什么获取成员变量，因为 DilaogConversationMenu 的回调onDel删除的时候可以使用
            conversation = msg.geteMConversation();
            showConversationMenu();
       });
        conversationListView.setOnItemClickListener(position -> {
            EMMsgEntity msg = conversationListView.getItem(position);
            if (msg != null) {
                EMConversation conversation = msg.geteMConversation();
                String nickName = msg.getNickName();
                String photo = msg.getPhoto();
                // The peer id is the conversation's user name; it also stands in for the title
                // when the entity's nickname is empty, e.g. nickname "" and user "u100" gives
                // "u100".
                String userId = conversation.getUserName();
                if (TextUtils.isEmpty(nickName)) {
                    nickName = userId;
                }
                // 进入聊天页面
                if (userId.equals(EMClient.getInstance().getCurrentUser())) {
                    // Reached when the peer id equals the logged-in account, so only a toast is
                    // shown and no chat screen starts.
                    Toast.makeText(getContext(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                } else {
                    // start chat acitivity
                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    // Extras carry the display name, peer id and photo for the chat screen under
                    // these three keys.
                    intent.putExtra("userNickName",nickName);
                    intent.putExtra("userId",userId);
                    intent.putExtra("photo",photo);
                    getContext().startActivity(intent);
                }
            }
        });
    }
    /**
     * 消息列表项的方法
     */
    public void showConversationMenu() {
        // The menu dialog is created on first use and then reused for every later long press.
        if (mDilaogConversationMenu == null) {
            mDilaogConversationMenu = new DilaogConversationMenu(getContext());
        }
        //设置回调
        mDilaogConversationMenu.onItemDelMsgListener(this);
        mDilaogConversationMenu.show();
    }

    /**
     * 刷新会话列表
     */
    public void refreshConversationList(List<EMMsgEntity> meMConversationList) {
        // Replaces the whole content instead of merging, then asks the list widget to redraw from
        // the updated list.
        conversationList.clear();
        conversationList.addAll(meMConversationList);
        conversationListView.refresh();
    }
    /**
     * 消息列表项的方法
     *
     */
    @Override
    public void onDelMsg(boolean isDelSeesionAndMsg) {
        //当然conversation不为空否则就是bug
        if(conversation!=null){
            // Group chats also have their "mentioned me" record dropped, keyed by the group id
            // that `getUserName` returns.
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                EaseAtMessageHelper.get().removeAtMeGroup(conversation.getUserName());
            }
            // The boolean passed through decides whether messages are removed with the
            // conversation. Errors from either delete are only printed, and the refresh event is
            // still posted afterwards.
            try {
                // 删除会话和消息  true
                // 只要会话       false
                EMClient.getInstance().chatManager().deleteConversation(conversation.getUserName(), isDelSeesionAndMsg);
                //删除该会话的邀请消息
                InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getContext());
                // Invite messages are removed by the same id as the deleted conversation.
                inviteMessgeDao.deleteMessage(conversation.getUserName());
            }catch (Exception e){
                e.printStackTrace();
            }
            // 刷新ui
            RxBus.get().post("private_msg_refresh", 1);
        }
    }
}
