/*
 * Feeds a ListView of live-stream chat and event messages, turning each VideoCommits.Comments
 * entry into one of two row layouts chosen from its msgType. Callers change the shared list
 * through setMessageList, addMessageList or addMessage, then call refreshSelectLast. That queues
 * two Handler messages: the first runs notifyDataSetChanged and the second scrolls the hosting
 * activity's ListView to the last row. getItemViewType picks the layout, getView inflates or
 * reuses a row and its holder, and row taps go to an optional Callback with the row position. The
 * context must be an Activity, and scrolling expects a StreamingLivePushActivity,
 * WatchLiveActivity or PlayBackActivity host.
 */
package com.renrivio.caviar.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.activity.live.PlayBackActivity;
import com.renrivio.caviar.activity.live.StreamingLivePushActivity;
import com.renrivio.caviar.activity.live.WatchLiveActivity;
import com.renrivio.caviar.bean.VideoCommits;
import com.renrivio.caviar.utils.StringUtlis;
import com.renrivio.caviar.utils.UserLevelUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CommentAdapter extends BaseAdapter {
    /**
     * Backing list for the rows. Both constructors replace it with the caller's list rather than a
     * copy, so the adapter and the caller share one list object and each sees changes made by the
     * other.
     */
    List<VideoCommits.Comments> comments = new ArrayList<VideoCommits.Comments>();
    private Context mContext;
    private Activity activity;
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams lp;
    private Callback mCallback;

    /**
     * Without a callback, mCallback stays null and the click listeners in getView ignore taps.
     */
    public CommentAdapter(Context context, String videoId, List<VideoCommits.Comments> lists) {
        mContext = context;
        // The cast requires an Activity context, or a ClassCastException is thrown here; the
        // stored activity is later used to reach the host's ListView when scrolling.
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        comments = lists;
        lp = new LinearLayout.LayoutParams(100, 100);
    }

    public CommentAdapter(Context context, String videoId, List<VideoCommits.Comments> lists, Callback callback) {
        mContext = context;
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        this.comments = lists;
        mCallback = callback;
        lp = new LinearLayout.LayoutParams(100, 100);
    }

    /**
     * 设置数据
     *
     * @param messageList
     */
    public void setMessageList(List<VideoCommits.Comments> messageList) {
        // Clears and refills in place instead of swapping the reference, so the list shared with
        // the caller keeps its identity. A null argument just leaves the list empty. Nothing is
        // redrawn until refreshSelectLast or notifyDataSetChanged runs.
        comments.clear();
        if (null != messageList) {
            comments.addAll(messageList);
        }
    }

    public void addMessageList(List<VideoCommits.Comments> messageList) {
        // Inserts the batch at index 0, ahead of existing entries, keeping the batch's own order:
        // existing [C] plus [A, B] gives [A, B, C].
        comments.addAll(0, messageList);
    }

    public void addMessage(VideoCommits.Comments message) {
        // Appends one entry at the end; Arrays.asList wraps it as a one-element list for addAll.
        comments.addAll(Arrays.asList(message));
    }

    public void refreshSelectLast() {
        // Both messages go to the same Handler queue and are handled in order. The list is
        // therefore refreshed with its new count before setSelection jumps to the last index.
        // Callers may send them from any thread, because the Handler runs them on its own looper
        // thread.
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST));
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView asks for no views.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids shift when addMessageList prepends entries.
        return position;
    }

    /**
     * 两种类型
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        // msgType 1 and 100 map to TYPE_1, and the event codes 15, 3, 14, -1, 2 and 16 map to
        // TYPE_2. Any other code falls back to TYPE_1, where getView shows it as plain orange
        // text, because only msgType 1 gets chat styling. For example, 16 gives TYPE_2 and 7 gives
        // TYPE_1.
        int msgType = comments.get(position).getMsgType();
        if (msgType == 1 || msgType == 100) {
            type = TYPE_1;
        } else if (msgType == 15 || msgType == 3 || msgType == 14 || msgType == -1 || msgType == 2
                || msgType == 16) {
            type = TYPE_2;
        } else {
            type = TYPE_1;
        }
        return type;
    }

    /**
     * 类型数量
     */
    final int VIEW_TYPE = 3;
    /**
     * BaseAdapter requires each id returned by getItemViewType to be below getViewTypeCount, and
     * both 1 and 2 are below VIEW_TYPE of 3.
     */
    final int TYPE_1 = 1;
    final int TYPE_2 = 2;

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holderNormal = null;
        ServerViewHolder holderServer = null;
        // The type decides which layout is inflated and which holder class the tag of a recycled
        // view is cast to. The ListView only passes back a convertView built for the same view
        // type, so the cast matches.
        int type = getItemViewType(position);
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            switch (type) {
            case TYPE_1:
                convertView = inflater.inflate(R.layout.activity_showlive_item, parent, false);
                holderNormal = new ViewHolder();
                holderNormal.tv_user_level = (TextView) convertView.findViewById(R.id.tv_user_level);
                holderNormal.tv_msg_content = (TextView) convertView.findViewById(R.id.tv_msg_content);
                holderNormal.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.layout_view);
                convertView.setTag(holderNormal);
                break;
            case TYPE_2:
                convertView = inflater.inflate(R.layout.activity_showlive_item_2, parent, false);
                holderServer = new ServerViewHolder();
                holderServer.tv_user_level = (TextView) convertView.findViewById(R.id.tv_user_level);
                holderServer.tv_msg_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
                holderServer.msg_1 = (TextView) convertView.findViewById(R.id.tv_msg_content_1);
                holderServer.msg_2 = (TextView) convertView.findViewById(R.id.tv_msg_content_2);
                holderServer.msg_3 = (TextView) convertView.findViewById(R.id.tv_msg_content_3);
                holderServer.msg_4 = (TextView) convertView.findViewById(R.id.tv_msg_content_4);
                holderServer.iv_heart = (ImageView) convertView.findViewById(R.id.iv_msg_heart);
                holderServer.rl_server_click = (RelativeLayout) convertView.findViewById(R.id.rl_server_click);
                convertView.setTag(holderServer);
                break;
            }
        } else {
            switch (type) {
            case TYPE_1:
                holderNormal = (ViewHolder) convertView.getTag();
                break;
            case TYPE_2:
                holderServer = (ServerViewHolder) convertView.getTag();
                break;
            }
        }
        VideoCommits.Comments message = comments.get(position);
        switch (type) {
        case TYPE_1:
            // 聊天消息
            if (message.getMsgType() == 1) {
                holderNormal.tv_user_level.setVisibility(View.VISIBLE);
                // Joins nickname and content with " : " so a single TextView can show both parts
                // in different colors.
                String content = message.getNickName() + " : " + message.getContent();
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                ForegroundColorSpan yellowSpanNormal = new ForegroundColorSpan(Color.parseColor("#fff7b8"));
                ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                //根据：来隔开不同的颜色。
                int centerIndex = String.valueOf(message.getNickName()).length() + 1;
                builder.setSpan(yellowSpanNormal, 0, centerIndex+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(whiteSpan, centerIndex-1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holderNormal.tv_msg_content.setText(builder);

                // The text shows "0" as 1 and any other non-empty level as given. The background
                // uses the parsed number, which defaults to 1 if parsing fails. For example, "12"
                // shows 12 on the level-12 background, "abc" shows abc on the level-1 background,
                // and "0" shows 1 with its background looked up for 0. An empty or null level
                // shows 1.
                if (!TextUtils.isEmpty(comments.get(position).getLevel()) && comments.get(position).getLevel() != null) {
                    holderNormal.tv_user_level.setText(
                            (comments.get(position).getLevel().equals("0") ? 1 : comments.get(position).getLevel()) + "");
                    int lvl = 1;
                    try {
                        lvl = Integer.parseInt(comments.get(position).getLevel());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    holderNormal.tv_user_level.setBackgroundResource(UserLevelUtils.getUserLevel(lvl));
                } else {
                    holderNormal.tv_user_level.setText("1");
                    holderNormal.tv_user_level.setBackgroundResource(UserLevelUtils.getUserLevel(1));
                }
                // The listener is replaced on every bind, so a recycled row reports the position
                // it currently shows and not the one it was inflated for.
                holderNormal.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.commentClick(v, position);
                        }
                    }
                });
            } else {//系统消息
                // Clears the listener and hides the level badge because this row may be a recycled
                // chat row that still has both set.
                holderNormal.relativeLayout.setOnClickListener(null);
                holderNormal.tv_user_level.setVisibility(View.GONE);
                holderNormal.tv_msg_content.setText(message.getContent());
                holderNormal.tv_msg_content.setTextColor(Color.parseColor("#FF9C00"));
            }
            break;
        case TYPE_2:
            // 关注、送出礼物、礼物连击、分享、禁言、点亮
            if (message.getMsgType() == 2) {
                // 关注
                holderServer.tv_msg_title.setVisibility(View.GONE);
                // Each TYPE_2 branch sets the visibility of every slot itself, because the holder
                // may come from a row of another event type. The follow row shows only msg_2 and
                // msg_3.
                holderServer.tv_user_level.setVisibility(View.GONE);
                holderServer.msg_1.setVisibility(View.GONE);
                holderServer.msg_2.setVisibility(View.VISIBLE);
                holderServer.msg_3.setVisibility(View.VISIBLE);
                holderServer.msg_4.setVisibility(View.GONE);
                holderServer.iv_heart.setVisibility(View.GONE);
                // Nicknames longer than 11 characters go through StringUtlis.subString with a
                // limit of 11; shorter ones are shown unchanged. The nickname must be non-null,
                // since length() is called on it.
                if (message.getNickName().length() > 11) {
                    holderServer.msg_2.setText(StringUtlis.subString(message.getNickName(), 11));
                } else {
                    holderServer.msg_2.setText(message.getNickName());
                }
                holderServer.msg_3.setText("关注了播主~");
                holderServer.msg_1.setTextColor(Color.parseColor("#FF9C00"));
                holderServer.msg_2.setTextColor(Color.parseColor("#FFF7B8"));
                holderServer.msg_3.setTextColor(Color.parseColor("#FF9C00"));
            } else if (message.getMsgType() == 3) {
                // 发送礼物
                holderServer.tv_msg_title.setVisibility(View.GONE);
                holderServer.tv_user_level.setVisibility(View.GONE);
                holderServer.msg_1.setVisibility(View.GONE);
                holderServer.msg_2.setVisibility(View.VISIBLE);
                holderServer.msg_3.setVisibility(View.VISIBLE);
                holderServer.msg_4.setVisibility(View.VISIBLE);
                holderServer.iv_heart.setVisibility(View.GONE);
                // Gift rows show the possibly shortened name in msg_2, a fixed verb in msg_3 and
                // the gift content in msg_4.
                String name = message.getNickName();
                if (name.length() <= 11) {
                    holderServer.msg_2.setText(name);
                } else {
                    holderServer.msg_2.setText(StringUtlis.subString(name, 11));
                }
                holderServer.msg_3.setText("送出了");
                holderServer.msg_4.setText(message.getContent());
                holderServer.msg_1.setTextColor(Color.parseColor("#FF9C00"));
                holderServer.msg_2.setTextColor(Color.parseColor("#FFF7B8"));
                holderServer.msg_3.setTextColor(Color.parseColor("#FFFFFF"));
                holderServer.msg_4.setTextColor(Color.parseColor("#FF9C00"));
            } else if (message.getMsgType() == 16) {
                // 发送礼物
                holderServer.tv_msg_title.setVisibility(View.GONE);
                holderServer.tv_user_level.setVisibility(View.GONE);
                holderServer.msg_1.setVisibility(View.GONE);
                holderServer.msg_2.setVisibility(View.VISIBLE);
                holderServer.msg_3.setVisibility(View.VISIBLE);
                holderServer.msg_4.setVisibility(View.VISIBLE);
                holderServer.iv_heart.setVisibility(View.GONE);
                String name = message.getNickName();
                if (name.length() <= 11) {
                    holderServer.msg_2.setText(name);
                } else {
                    holderServer.msg_2.setText(StringUtlis.subString(name, 11));
                }
                holderServer.msg_3.setText("送出了");
                // Type 16 puts the count in front of the gift content, so count 3 and content
                // "rose" give "3个rose".
                holderServer.msg_4.setText(message.getCount()+ "个" + message.getContent());
                holderServer.msg_1.setTextColor(Color.parseColor("#FF9C00"));
                holderServer.msg_2.setTextColor(Color.parseColor("#FFF7B8"));
                holderServer.msg_3.setTextColor(Color.parseColor("#FFFFFF"));
                holderServer.msg_4.setTextColor(Color.parseColor("#FF9C00"));
            } else if (message.getMsgType() == 14) {
                // 分享
                holderServer.tv_msg_title.setVisibility(View.GONE);
                holderServer.tv_user_level.setVisibility(View.GONE);
                holderServer.msg_1.setVisibility(View.VISIBLE);
                holderServer.msg_2.setVisibility(View.VISIBLE);
                holderServer.msg_3.setVisibility(View.VISIBLE);
                holderServer.msg_4.setVisibility(View.VISIBLE);
                holderServer.iv_heart.setVisibility(View.GONE);
                // The share row puts the full nickname in msg_1 with no 11-character limit. The
                // content, between two fixed strings, is the reward amount.
                holderServer.msg_1.setText(message.getNickName());
                holderServer.msg_2.setText("分享了本次直播，获得");
                holderServer.msg_3.setText(message.getContent());
                holderServer.msg_4.setText("颗钻石奖励");
                holderServer.msg_1.setTextColor(Color.parseColor("#FFF7B8"));
                holderServer.msg_2.setTextColor(Color.parseColor("#FF9C00"));
                holderServer.msg_3.setTextColor(Color.parseColor("#FFF7B8"));
                holderServer.msg_4.setTextColor(Color.parseColor("#FF9C00"));
            } else if (message.getMsgType() == -1) {
                holderServer.tv_user_level.setVisibility(View.GONE);
                holderServer.tv_msg_title.setVisibility(View.GONE);
                holderServer.msg_1.setVisibility(View.GONE);
                holderServer.msg_2.setVisibility(View.VISIBLE);
                holderServer.msg_3.setVisibility(View.VISIBLE);
                holderServer.msg_4.setVisibility(View.GONE);
                holderServer.iv_heart.setVisibility(View.GONE);
                // 禁言
                holderServer.msg_1.setText("");
                if (message.getNickName().length() > 11) {
                    holderServer.msg_2.setText(StringUtlis.subString(message.getNickName(), 11));
                } else {
                    holderServer.msg_2.setText(message.getNickName());
                }
                holderServer.msg_3.setText("被主播禁言");
                holderServer.msg_1.setTextColor(Color.parseColor("#FF9C00"));
                holderServer.msg_2.setTextColor(Color.parseColor("#FFF7B8"));
                holderServer.msg_3.setTextColor(Color.parseColor("#FF9C00"));
            } else if (message.getMsgType() == 15) {
                // 点亮
                holderServer.tv_msg_title.setVisibility(View.GONE);
                holderServer.tv_user_level.setVisibility(View.GONE);
                holderServer.msg_1.setVisibility(View.GONE);
                holderServer.msg_2.setVisibility(View.VISIBLE);
                holderServer.msg_3.setVisibility(View.VISIBLE);
                holderServer.msg_4.setVisibility(View.GONE);
                holderServer.iv_heart.setVisibility(View.VISIBLE);
                String name = message.getNickName();
                if (name.length() <= 11) {
                    holderServer.msg_2.setText(name);
                } else {
                    holderServer.msg_2.setText(StringUtlis.subString(name, 11));
                }
                holderServer.msg_3.setText("点亮了");
                // nextInt(11) returns 0 to 10, so the heart drawable is picked at random from the
                // first eleven of the twelve heartColors entries. The color can change each time
                // the row is rebound, for example while scrolling.
                int n = new Random().nextInt(11);
                int codes = heartColors[n];
                holderServer.iv_heart.setBackgroundResource(codes);
                holderServer.msg_1.setTextColor(Color.parseColor("#FF9C00"));
                holderServer.msg_2.setTextColor(Color.parseColor("#FFF7B8"));
                holderServer.msg_3.setTextColor(Color.parseColor("#FFFFFF"));
                holderServer.msg_4.setTextColor(Color.parseColor("#FFF7B8"));
            } else {
                holderServer.iv_heart.setVisibility(View.GONE);
                holderServer.tv_user_level.setVisibility(View.GONE);
                holderServer.tv_msg_title.setVisibility(View.VISIBLE);
                // 其他系统消息
                holderServer.tv_msg_title.setText("系统消息 ：");
                holderServer.msg_1.setText(message.getContent());
            }
            // Attached for every server event type; it forwards the currently bound position to
            // the callback when one is set.
            holderServer.rl_server_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.commentClick(v, position);
                    }
                }
            });
            break;
        }
        return convertView;
    }

    /**
     * Caches the views of activity_showlive_item for TYPE_1 rows, so findViewById runs only when a
     * row is first inflated.
     */
    static class ViewHolder {
        TextView tv_user_level;
        TextView tv_msg_content;
        RelativeLayout relativeLayout;
    }

    /**
     * Caches the views of activity_showlive_item_2 for TYPE_2 rows; getView shows, hides, fills
     * and recolors the four msg slots per event type.
     */
    static class ServerViewHolder {
        TextView tv_user_level;
        TextView tv_msg_title;
        TextView msg_1;
        TextView msg_2;
        TextView msg_3;
        TextView msg_4;
        // 小红心
        ImageView iv_heart;
        // 服务器消息布局
        RelativeLayout rl_server_click;
    }

    /**
     * Called with the tapped view and the adapter position bound to that row at the time of the
     * tap.
     */
    public interface Callback {
        public void commentClick(View v, final int position);
    }
    private static  final  int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the adapter and runs every queued message on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //刷新列表
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;
                //最后一条消息
                case HANDLER_MESSAGE_SELECT_LAST:
                    // Takes the ListView from the host activity. Any host other than the first two
                    // is cast to PlayBackActivity, so the adapter must live in one of these three.
                    // Selection happens only when the list has rows and the host returns a view,
                    // and it jumps to index size - 1; with 5 comments that is row 4.
                    if (activity instanceof StreamingLivePushActivity) {
                        ListView lv = ((StreamingLivePushActivity) activity).getListView();
                        if (comments.size() > 0) {
                            if (lv != null) {
                                lv.setSelection(comments.size()-1);
                            }
                        }
                    } else if(activity instanceof WatchLiveActivity) {
                        ListView lv = ((WatchLiveActivity) activity).getListView();
                        if (comments.size() > 0) {
                            if (lv != null) {
                                lv.setSelection(comments.size()-1);
                            }
                        }
                    } else {
                        ListView lv = ((PlayBackActivity) activity).getListView();
                        if (comments.size() > 0) {
                            if (lv != null) {
                                lv.setSelection(comments.size()-1);
                            }
                        }
                    }
                    break;
                case HANDLER_MESSAGE_SEEK_TO:
                    // arg1 carries the row index to select. Only a StreamingLivePushActivity host
                    // reacts; other hosts leave the list where it is.
                    int position = msg.arg1;
                    if (activity instanceof StreamingLivePushActivity) {
                        ListView lv = ((StreamingLivePushActivity) activity).getListView();
                        lv.setSelection(position);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private void refreshList() {
        // Runs on the handler's thread, so the ListView rereads getCount and rebinds visible rows
        // there.
        notifyDataSetChanged();
    }

    /**
     * Drawable ids for the heart icon of type-15 rows. Blue and gray each appear twice among the
     * first eleven entries, which doubles their chance in the random pick.
     */
    Integer[] heartColors = new Integer[] { R.drawable.blue,
            R.drawable.gray, R.drawable.yellow ,R.drawable.zhong,R.drawable.blue,R.drawable.cyan,
            R.drawable.gray,R.drawable.green,R.drawable.orange,R.drawable.pink,R.drawable.red,
            R.drawable.yellow};
}
