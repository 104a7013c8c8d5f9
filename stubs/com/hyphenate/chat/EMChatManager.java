// Stand-in for the Easemob IM SDK 3.x (com.hyphenate): conversations and messages, kept in memory per user. A sent message
// is stored in the sender's conversation with the receiver and a copy in the receiver's conversation with the
// sender; message listeners hear of messages that arrive for the logged-in user.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final int USER_NOT_LOGIN = 201;
    private final EMClient client;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * Everything already lives in memory, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        synchronized (client) {
            String user = client.getCurrentUser();
            return user == null ? new HashMap<String, EMConversation>() : new HashMap<>(client.conversationsOf(user));
        }
    }

    /**
     * The logged-in user's conversation with the given peer, created empty when there is none yet.
     */
    public EMConversation getConversation(String username) {
        synchronized (client) {
            return conversation(client.getCurrentUser(), username);
        }
    }

    /**
     * Removes the conversation with its messages (there is no stored copy to keep).
     */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        synchronized (client) {
            String user = client.getCurrentUser();
            return user != null && client.conversationsOf(user).remove(username) != null;
        }
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    public void sendMessage(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        if (from == null) {
            if (message.messageStatusCallBack != null) {
                message.messageStatusCallBack.onError(USER_NOT_LOGIN, "User is not logged in");
            }
            return;
        }
        EMMessage received = null;
        synchronized (client) {
            conversation(from, to).appendMessage(message);
            if (!from.equals(to) && !client.blackListOf(to).contains(from)) {
                received = message.copyForReceiver();
                conversation(to, from).appendMessage(received);
            }
        }
        if (message.messageStatusCallBack != null) {
            message.messageStatusCallBack.onSuccess();
        }
        if (received != null && to.equals(client.getCurrentUser())) {
            List<EMMessage> messages = Collections.singletonList(received);
            for (EMMessageListener listener : messageListeners) {
                if (received.getType() == EMMessage.Type.CMD) {
                    listener.onCmdMessageReceived(messages);
                } else {
                    listener.onMessageReceived(messages);
                }
            }
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    private EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> conversations = client.conversationsOf(owner == null ? "" : owner);
        EMConversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }
}
