package com.renrivio.caviar.widget.imchat.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

/**
 * A row of a chat message list, built for one message at one position of the list's adapter;
 * EaseCustomChatRowProvider supplies custom kinds of it.
 */
public abstract class EaseChatRow extends LinearLayout {
    protected Context context;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
    }
}
