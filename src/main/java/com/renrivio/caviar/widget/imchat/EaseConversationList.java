/*
 * ListView that shows a list of conversation entries, owned by the caller, through an inner
 * adapter that init creates. init must run before getItem, and refresh does nothing until it has
 * run. Each row takes its name from the entry's nickname, falling back to the conversation's user
 * name, and loads the photo through Fresco. The unread count, last message and time come from the
 * Hyphenate conversation. Click and long-click listeners are wrapped so that they receive only the
 * position.
 */
package com.renrivio.caviar.widget.imchat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.EMMsgEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.tools.DateUtils;

import java.util.List;

/**
 * 会话列表: one row per conversation with the peer's photo and name, the last message, its time
 * and the unread count.
 */
public class EaseConversationList extends ListView {

    private List<EMMsgEntity> conversationList;
    private ConversationAdapter adapter;
    /**
     * The time column is shown by default; setShowTime redraws the visible rows straight away.
     */
    private boolean showTime = true;

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseConversationList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The list is shown as given; refresh() redraws it after the caller changes it.
     */
    public void init(List<EMMsgEntity> conversationList) {
        // The list is kept by reference, not copied, so the caller's later edits appear after
        // refresh().
        this.conversationList = conversationList;
        adapter = new ConversationAdapter();
        setAdapter(adapter);
    }

    public EMMsgEntity getItem(int position) {
        return adapter.getItem(position);
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
        refresh();
    }

    public void setOnItemClickListener(final OnConversationClickListener listener) {
        // Only the position is passed on; parent, view and id are dropped.
        super.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(position));
    }

    public void setOnLongItemClickListener(final OnConversationLongClickListener listener) {
        super.setOnItemLongClickListener((parent, view, position, id) -> {
            listener.onLongItemClick(view, position);
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        });
    }

    public interface OnConversationClickListener {
        void onItemClick(int position);
    }

    public interface OnConversationLongClickListener {
        void onLongItemClick(View view, int position);
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list shows zero rows.
            return conversationList == null ? 0 : conversationList.size();
        }

        @Override
        public EMMsgEntity getItem(int position) {
            // An out-of-range position returns null instead of throwing.
            return position >= 0 && position < getCount() ? conversationList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its views are cached in a ViewHolder tag; a recycled row
            // reuses that holder and skips the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_chat_history, parent, false);
                holder = new ViewHolder();
                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.message = (TextView) convertView.findViewById(R.id.message);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EMMsgEntity item = getItem(position);
            EMConversation conversation = item.geteMConversation();
            String nickName = item.getNickName();
            // An empty or null nickname falls back to the conversation's user name.
            holder.name.setText(TextUtils.isEmpty(nickName) ? conversation.getUserName() : nickName);
            FrescoEngine.setSimpleDraweeView(holder.avatar, item.getPhoto());
            int unread = conversation.getUnreadMsgCount();
            // Example: 150 unread shows "99+" and 7 shows "7"; at 0 the label becomes INVISIBLE
            // and still takes up its space.
            holder.unreadLabel.setText(unread > 99 ? "99+" : String.valueOf(unread));
            holder.unreadLabel.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
            EMMessage lastMessage = conversation.getLastMessage();
            // Without a last message the text is cleared, so a recycled row does not keep the
            // previous conversation's message and time.
            if (lastMessage != null) {
                holder.message.setText(getMessageDigest(lastMessage));
                holder.time.setText(DateUtils.formatDynamicListTime(lastMessage.getMsgTime()));
            } else {
                holder.message.setText("");
                holder.time.setText("");
            }
            // GONE, unlike INVISIBLE, also gives up the space of the time view.
            holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
            return convertView;
        }

        private String getMessageDigest(EMMessage message) {
            // Only text bodies show their content; every other body type shows the same fixed
            // label.
            if (message.getBody() instanceof EMTextMessageBody) {
                return ((EMTextMessageBody) message.getBody()).getMessage();
            }
            return "[图片]";
        }
    }

    /**
     * Cached views of one row, stored as the row's tag.
     */
    private static class ViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView message;
        TextView time;
        TextView unreadLabel;
    }
}
