// Stand-in for the Easemob IM SDK 3.x (com.hyphenate): base of a message's content.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
