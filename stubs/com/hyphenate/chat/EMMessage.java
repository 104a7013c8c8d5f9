// Stand-in for the Easemob IM SDK 3.x (com.hyphenate): one chat message. A sent message and the copy its receiver gets share
// the id; only the receiver's copy starts unread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private static final AtomicLong sLastId = new AtomicLong(System.currentTimeMillis());

    private String msgId;
    private long msgTime;
    private String from;
    private String to;
    private Type type;
    private Direct direct;
    private EMMessageBody body;
    boolean unread;
    EMCallBack messageStatusCallBack;

    private EMMessage() {
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    /**
     * sendOriginalImage is ignored in this stub, while the Easemob SDK compresses the image before
     * upload when it is false.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        return createSendMessage(Type.IMAGE, new EMImageMessageBody(new File(imagePath)), to);
    }

    private static EMMessage createSendMessage(Type type, EMMessageBody body, String to) {
        EMMessage message = new EMMessage();
        message.msgId = String.valueOf(sLastId.incrementAndGet());
        message.msgTime = System.currentTimeMillis();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.type = type;
        message.direct = Direct.SEND;
        message.body = body;
        return message;
    }

    /**
     * The copy that lands in the receiver's conversation.
     */
    EMMessage copyForReceiver() {
        EMMessage message = new EMMessage();
        message.msgId = msgId;
        message.msgTime = msgTime;
        message.from = from;
        message.to = to;
        message.type = type;
        message.direct = Direct.RECEIVE;
        message.body = body;
        message.unread = true;
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        messageStatusCallBack = callback;
    }
}
