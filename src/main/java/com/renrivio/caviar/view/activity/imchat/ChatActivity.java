/*
 * Renders one conversation from the chat SDK's local store and sends text through EMChatHelper.
 * The message list is never edited in place: refreshMessages reloads the whole conversation into
 * mMessages and redraws. That reload runs on resume, after a successful send, and when a message
 * from this peer arrives. MessageAdapter reads mMessages, myPhoto and peerPhoto straight from the
 * activity, so init must set them before the first bind. The message listener is attached only
 * between onResume and onPause, and the resume refresh covers anything that arrived while it was
 * off.
 */
package com.renrivio.caviar.view.activity.imchat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renrivio.caviar.R;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.cache.SharePreferenceUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.chat.EMChatHelper;
import com.renrivio.caviar.util.tools.DateUtils;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信聊天: the messages with one user ("userId", titled "userNickName", peer photo "photo"),
 * oldest first, and an input to send text. Opening the chat and every arriving message mark
 * the conversation as read.
 */
public class ChatActivity extends BaseActivity {

    /**
     * A time line is shown above a message sent more than five minutes after the one before.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    @ViewInject(R.id.title_bar_view)
    private CommonTitleView titleBar;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.et_input_message)
    private EditText etInput;

    /**
     * The peer's chat user id. It is checked against the current user before sending and against
     * each incoming sender.
     */
    private String userId;
    private String peerPhoto;
    private String myPhoto;
    /**
     * Replaced by each refreshMessages call rather than updated; the adapter always reads
     * whichever list is current.
     */
    private List<EMMessage> mMessages = new ArrayList<>();
    private MessageAdapter mAdapter;

    @Override
    public int layoutID() {
        return R.layout.activity_chat;
    }

    @Override
    public void init() {
        userId = getIntent().getStringExtra("userId");
        String nickName = getIntent().getStringExtra("userNickName");
        peerPhoto = getIntent().getStringExtra("photo");
        // The user card stores the photo instead of passing it.
        if (TextUtils.isEmpty(peerPhoto)) {
            peerPhoto = SharePreferenceUtils.getString(this, "currentChatImg");
        }
        // The own avatar is read once here and used for sent rows.
        myPhoto = UserPreferences.getUserInfo().getPhoto();

        titleBar.setTitle_left_imageview(R.mipmap.ico_back);
        // Without a nickname, the peer's user id is the title.
        titleBar.setTitle_center_textview(TextUtils.isEmpty(nickName) ? userId : nickName);
        titleBar.setLeftIconClickListener(v -> finish());

        mAdapter = new MessageAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation at the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while visible; the refresh right after it loads anything received while
        // paused and marks it read.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @OnClick({R.id.tv_send_message})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_message:
                sendMessage();
                break;
        }
    }

    private void sendMessage() {
        String content = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Sending to oneself is refused before the input is cleared, so the typed text stays.
        if (userId.equals(EMClient.getInstance().getCurrentUser())) {
            ShowUtils.showToast(R.string.Cant_chat_with_yourself);
            return;
        }
        // The input is emptied at once, before the send finishes; a failure only shows a toast.
        etInput.setText("");
        EMChatHelper.getInstance().sendTxtMessage(userId, content, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Moved to the UI thread because the reload touches the adapter and RecyclerView;
                // the reloaded list then includes the sent message.
                runOnUiThread(() -> refreshMessages());
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> ShowUtils.showToast("发送失败: " + error));
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void refreshMessages() {
        // Marking read on every refresh is how opening the chat and each new message count as
        // read.
        EMChatHelper.getInstance().markAllMsgAsRead(userId);
        mMessages = EMChatHelper.getInstance().getConversationAllMessages(userId);
        mAdapter.notifyDataSetChanged();
        // Guards the empty conversation, where size() - 1 would be -1.
        if (!mMessages.isEmpty()) {
            mRecyclerView.scrollToPosition(mMessages.size() - 1);
        }
    }

    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Messages from other chats are ignored, and break gives one refresh per batch
                // however many messages come from this peer.
                if (userId.equals(message.getFrom())) {
                    runOnUiThread(() -> refreshMessages());
                    break;
                }
            }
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

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        private static final int TYPE_RECEIVED = 0;
        private static final int TYPE_SENT = 1;

        @Override
        public int getItemViewType(int position) {
            // Own messages use the sent layout and everything else the received one; the two
            // constants serve as the view types.
            return mMessages.get(position).direct() == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
        }

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_SENT ? R.layout.ease_row_sent_message : R.layout.ease_row_received_message;
            return new MessageHolder(LayoutInflater.from(ChatActivity.this).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            EMMessage message = mMessages.get(position);
            // Only text bodies show their content; any other body shows the picture placeholder.
            if (message.getBody() instanceof EMTextMessageBody) {
                holder.content.setText(((EMTextMessageBody) message.getBody()).getMessage());
            } else {
                holder.content.setText("[图片]");
            }
            // getItemViewType is reused so the avatar matches the layout chosen for the row.
            FrescoEngine.setSimpleDraweeView(holder.userHead, getItemViewType(position) == TYPE_SENT ? myPhoto : peerPhoto);
            // A time line shows on the first row and when the gap to the previous message exceeds
            // TIME_GAP. Previous at 10:00:00 and this one at 10:06:00 gives 360000 ms, over
            // 300000, so it shows. At exactly 10:05:00 the gap is 300000, not over, so it is
            // hidden.
            if (position == 0 || message.getMsgTime() - mMessages.get(position - 1).getMsgTime() > TIME_GAP) {
                holder.timestamp.setVisibility(View.VISIBLE);
                holder.timestamp.setText(DateUtils.formatDynamicListTime(message.getMsgTime()));
            } else {
                // Hidden explicitly because recycled holders may still show an earlier row's time
                // line.
                holder.timestamp.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }

    private static class MessageHolder extends RecyclerView.ViewHolder {
        TextView timestamp;
        SimpleDraweeView userHead;
        TextView content;

        MessageHolder(View itemView) {
            super(itemView);
            // All three ids must exist in both row layouts, since one holder class serves both.
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            userHead = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            content = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        }
    }
}
