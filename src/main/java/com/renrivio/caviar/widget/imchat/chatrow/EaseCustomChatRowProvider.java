package com.renrivio.caviar.widget.imchat.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Supplies extra chat row types; the adapter reserves getCustomChatRowTypeCount() view types, so
 * every value from getCustomChatRowType must fit inside that range.
 */
public interface EaseCustomChatRowProvider {
    /**
     * get the number of item type
     */
    int getCustomChatRowTypeCount();

    /**
     * get type
     * you need make sure every item's type is only between 0 and (getCustomChatRowTypeCount() - 1)
     * @param message
     */
    int getCustomChatRowType(EMMessage message);

    /**
     * get EaseChatRow which will be displayed in list
     * @param message
     * @param position
     * @param adapter this can be used when construct EaseChatRow.
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
