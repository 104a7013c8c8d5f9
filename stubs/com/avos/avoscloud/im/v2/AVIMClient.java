// Stand-in for the LeanCloud IM SDK v2 (com.avos.avoscloud.im.v2): one client per client id, holding its conversations by id.
package com.avos.avoscloud.im.v2;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one client per id in a static map, and each client creates and caches its conversations by
 * id on first lookup.
 */
public class AVIMClient {
    private static final Map<String, AVIMClient> clients = new HashMap<>();

    private final String clientId;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    public String getClientId() {
        return clientId;
    }

    public synchronized AVIMConversation getConversation(String conversationId) {
        AVIMConversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            conversation = new AVIMConversation(this, conversationId);
            conversations.put(conversationId, conversation);
        }
        return conversation;
    }
}
