// Stand-in for the LeanCloud IM SDK v2 (com.avos.avoscloud.im.v2): base of the typed messages; a sent message gets its sender and
// conversation.
package com.avos.avoscloud.im.v2;

public abstract class AVIMTypedMessage {
    String from;
    String conversationId;

    public String getFrom() {
        return from;
    }

    public String getConversationId() {
        return conversationId;
    }
}
