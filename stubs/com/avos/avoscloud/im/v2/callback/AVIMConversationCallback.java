// Stand-in for the LeanCloud IM SDK v2 (com.avos.avoscloud.im.v2): told when a conversation call is done (e is null on success).
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {
    public abstract void done(AVIMException e);
}
