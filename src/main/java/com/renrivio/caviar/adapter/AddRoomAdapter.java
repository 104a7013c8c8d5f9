/*
 * Adapts a list of VideoCommits.Comments to a ListView; each add_room_item row shows an avatar and
 * the comment text. The set, add and prepend methods change the shared list in place but do not
 * notify. Callers follow them with refresh or refreshSelectLast, which post messages to the
 * handler. The handler redraws the list and can scroll the host activity's ListView to the last
 * comment. The host is expected to be StreamingLivePushActivity, WatchLiveActivity or
 * PlayBackActivity.
 */
package com.renrivio.caviar.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.activity.live.PlayBackActivity;
import com.renrivio.caviar.activity.live.StreamingLivePushActivity;
import com.renrivio.caviar.activity.live.WatchLiveActivity;
import com.renrivio.caviar.bean.VideoCommits;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddRoomAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this list with the caller's list, so the changes made below are
     * visible to the caller too.
     */
    List<VideoCommits.Comments> comments = new ArrayList<VideoCommits.Comments>();
    private ViewHolder holder;
    static class ViewHolder {
        ImageView imageView;
        TextView textViewContent;
    }
    private Activity activity;
    private List<String> mList;
    private LinearLayout.LayoutParams lp;

    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     */
    public AddRoomAdapter(Context context, String mchatid, List<VideoCommits.Comments> lists) {
        mContext = context;
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        comments = lists;
        lp = new LinearLayout.LayoutParams(100, 100);
    }
    /**
     * A null list leaves the adapter empty after the clear.
     */
    public void setMessageList(List<VideoCommits.Comments> messageList) {
            comments.clear();
        if (messageList != null)
            comments.addAll(messageList);
    }
    public void addMessageList(List<VideoCommits.Comments> messageList) {
        // New items go in front, in their own order: [c, d] plus [a, b] gives [a, b, c, d].
        comments.addAll(0, messageList);
    }

    public void addMessage(VideoCommits.Comments message) {
        // This adds a single comment at the end.
        comments.addAll(Arrays.asList(message));
    }

    /**
     * Both messages go to the same handler in this order, so the redraw is handled before the
     * scroll to the last row.
     */
    public void refreshSelectLast() {
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST));
    }

    public void refresh() {
        // If a redraw is already queued, no second one is added, so several calls before the
        // handler runs produce one notifyDataSetChanged.
        if (!handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
            handler.sendMessage(msg);
        }
    }

    /**
     * A Handler built with no Looper runs handleMessage on the thread that created the adapter.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;
                case HANDLER_MESSAGE_SELECT_LAST: {
                    // The last row index is size - 1, so 5 comments select row 4 and an empty list
                    // selects nothing. Any host other than the first two is cast to
                    // PlayBackActivity.
                    if (activity instanceof StreamingLivePushActivity) {
                        ListView listView = ((StreamingLivePushActivity) activity).getListView();
                        if (comments.size() > 0) {
                            listView.setSelection(comments.size() - 1);
                        }
                    } else if (activity instanceof WatchLiveActivity) {
                        ListView listView = ((WatchLiveActivity) activity).getListView();
                        if (comments.size() > 0) {
                            listView.setSelection(comments.size() - 1);
                        }
                    } else {
                        ListView listView = ((PlayBackActivity) activity).getListView();
                        if (comments.size() > 0) {
                            listView.setSelection(comments.size() - 1);
                        }
                    }
                }
                break;
                // The target row comes from arg1, and only a StreamingLivePushActivity host is
                // scrolled.
                case HANDLER_MESSAGE_SEEK_TO: {
                    int position = message.arg1;
                    if (activity instanceof StreamingLivePushActivity) {
                        ListView listView = ((StreamingLivePushActivity) activity).getListView();
                        listView.setSelection(position);
                    }
                    break;
                }
            }
        }

        private void refreshList() {
            AddRoomAdapter.this.notifyDataSetChanged();
        }
    };
    @Override
    public int getCount() {
        // A null list counts as 0 rows.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.add_room_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.textViewContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String content = comments.get(position).getContent();
        String image = comments.get(position).getPhoto();
        comments.get(position).getNickName();
        holder.textViewContent.setText(content);
        // A null or empty photo starts no load, so the ImageView is left as it was.
        if (image != null&&!image.equals("")){
            Picasso.with(mContext).load(image).placeholder(R.drawable.default_head).error(R.drawable.default_head).into(holder.imageView);
        }
        return convertView;
    }
}
