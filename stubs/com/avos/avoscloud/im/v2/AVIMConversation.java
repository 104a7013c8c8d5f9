// Stand-in for the LeanCloud IM SDK v2 (com.avos.avoscloud.im.v2): a conversation (chat room) whose messages are kept in memory.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import java.util.ArrayList;
import java.util.List;

public class AVIMConversation {
    private final AVIMClient client;
    private final String conversationId;
    private final List<AVIMTypedMessage> messages = new ArrayList<>();

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    /**
     * Stores the message, stamped with sender and conversation, and reports success.
     */
    public void sendMessage(AVIMTypedMessage message, AVIMConversationCallback callback) {
        message.from = client.getClientId();
        message.conversationId = conversationId;
        synchronized (messages) {
            messages.add(message);
        }
        if (callback != null) {
            callback.done(null);
        }
    }
}
