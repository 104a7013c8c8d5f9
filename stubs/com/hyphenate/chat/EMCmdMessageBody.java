// Stand-in for the Easemob IM SDK 3.x (com.hyphenate): the content of a command (pass-through) message.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
