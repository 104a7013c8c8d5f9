/*
 * Backs the live-room comment list: each appended comment is added to the list, and the list
 * scrolls to the newest item when it is already at the bottom or the user has not scrolled yet. If
 * the user leaves the list idle away from the bottom, a 3-second countdown posts a handler message
 * that scrolls back to the end. Dragging or settling cancels that countdown. onBindViewHolder uses
 * the entity's type code to set the badge views and build colour-tagged HTML text. ViewHolder adds
 * slide-and-fade add/remove animations and reports clicks on the speaker layout.
 */
package com.renrivio.caviar.view.adapter.live;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.CommentEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.UserLevelUtils;
import com.renrivio.caviar.util.callback.OnRecycleItemClickListener;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.IntimiteUtils;
import com.renrivio.caviar.util.tools.StringUtils;
import com.renrivio.caviar.widget.base.BaseRecyclerAdapter;
import com.renrivio.caviar.widget.live.CommentRecyclerView;
import com.renrivio.caviar.widget.live.label.LabelClickSpan;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class CommentAdapter extends BaseRecyclerAdapter<CommentEntity, CommentAdapter.ViewHolder> {


    private Context context;
    private ForegroundColorSpan mContentSpan;
    /**
     * Built once in the constructor from the username colour resource.
     */
    private ForegroundColorSpan mUserNameSpan;
    private OnRecycleItemClickListener<CommentEntity> onRecycleItemClickListener;
    private LabelClickSpan.OnSpanClickListener listener;

    private CommentRecyclerView commentRecyclerView;
    private SpannableStringBuilder mBuilder;

    /**
     * append and the handler scroll this view and read its scroll position, so it is expected to
     * be the list that shows this adapter's items.
     */
    public CommentAdapter(Context context, CommentRecyclerView commentRecyclerView, OnRecycleItemClickListener<CommentEntity> onRecycleItemClickListener) {
        this.context = context;
        this.commentRecyclerView = commentRecyclerView;
        this.onRecycleItemClickListener = onRecycleItemClickListener;
        this.mBuilder = new SpannableStringBuilder();
        mUserNameSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.live_room_message_username_color));
    }

    /**
     * One timer is shared by every scroll listener this adapter registers: 3000 ms in total, with
     * a tick every 1000 ms. When it finishes, the list is scrolled back to the newest comment.
     */
    private CountTime countTime = new CountTime(3000, 1000);
    /**
     * Whole seconds left on the countdown, written by onTick. It is reset to 0 on drag, settle and
     * finish.
     */
    private long mMillisUntilFinished = 0;
    /**
     * Stays false until the first scroll-state change. Until then, every append scrolls to the
     * newest item wherever the list is.
     */
    private boolean isFirstScrolled = false;
    /**
     * The scroll listener registered by the latest append, replaced on the next append.
     */
    private RecyclerView.OnScrollListener mScrollListener;

    @Override
    public void append(final CommentEntity commentEntity) {
        super.append(commentEntity);
        // Removing the previous listener keeps at most one registered. Without this, every append
        // would add another listener and each would start the shared timer.
        if (mScrollListener != null) {
            commentRecyclerView.removeOnScrollListener(mScrollListener);
        }
        // The listener captures the entity from this append, so the emptiness check on idle always
        // looks at the latest appended comment.
        commentRecyclerView.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Settling idle short of the bottom (re)starts the 3-second countdown back to
                    // the end, but only if the captured entity is not empty per CheckUtil.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isFirstScrolled = true;
                        if (!isSlideToBottom(recyclerView) && !CheckUtil.isEmpty(commentEntity)) {
                            countTime.start();
                        }
                        break;
                    // A drag cancels any pending auto-return so the user can read older comments
                    // undisturbed.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mMillisUntilFinished = 0;
                        isFirstScrolled = true;
                        countTime.cancel();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mMillisUntilFinished = 0;
                        isFirstScrolled = true;
                        countTime.cancel();
                        break;
                }

            }
        });
        // Runs after super.append, so getItemCount() - 1 is the new comment. For example, with 10
        // items it scrolls to index 9.
        if (isSlideToBottom(commentRecyclerView) || !isFirstScrolled) {
            commentRecyclerView.smoothScrollToPosition(getItemCount() - 1);
        }
    }

    /**
     * Text goes through toDBC and then htmlEncode, so a name or message holding <, > or & shows as
     * text instead of changing the font tags. A null result is concatenated by the callers as the
     * literal "null".
     */
    private static String htmlText(String text) {
        String converted = StringUtils.toDBC(text);
        return converted == null ? null : TextUtils.htmlEncode(converted);
    }

    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The visible window reaches the end of the content when extent plus offset is at least
        // the range. For example, extent 800 + offset 1200 >= range 2000 counts as the bottom, but
        // offset 1100 does not.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.room_comment_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommentEntity commentEntity = getItem(position);
        if (commentEntity != null) {
            // Type codes 1 and 3–7 have cases here. Each case sets the visibility of all the badge
            // views it touches, because recycled holders keep the last bind's state.
            switch (commentEntity.type) {
                case 1:
                    holder.ivMoneyLevel.setVisibility(View.GONE);
                    holder.rlMoneyLevel.setVisibility(View.VISIBLE);
                    // A qLevel of 0 shows an empty badge on a fixed background. Any other level
                    // shows the number on the icon IntimiteUtils picks for it.
                    if (0 == commentEntity.getqLevel()) {
                        holder.tvUserLevel.setVisibility(View.VISIBLE);
                        holder.tvUserLevel.setText("");
                        holder.tvUserLevel.setBackgroundResource(R.mipmap.icon_bg_unfollow);
                        holder.rlMoneyLevel.setBackgroundResource(0);
                    } else {
                        holder.tvUserLevel.setVisibility(View.VISIBLE);
                        holder.tvUserLevel.setText(commentEntity.getqLevel() + "");
                        int id = IntimiteUtils.getCurrIntimiteIcon(commentEntity.getqLevel());
                        holder.tvUserLevel.setBackgroundResource(id);
                        holder.rlMoneyLevel.setBackgroundResource(0);
                    }
                    String str = "";
                    // isColor only changes the username colour; the comment text is white either
                    // way.
                    if (commentEntity.isColor) {
                        str = "<font color='" + "#52ffe9" + "'>" + htmlText(commentEntity.getUserName())
                                + " : " + "</font>"
                                + "<font color='" + "#FFFFFF" + "'>"
                                + htmlText(commentEntity.getCommentContent()) + "</font>";
                    } else {
                        str = "<font color='" + "#e0dbc8" + "'>" + htmlText(commentEntity.getUserName())
                                + " : " + "</font>"
                                + "<font color='" + "#FFFFFF" + "'>"
                                + htmlText(commentEntity.getCommentContent()) + "</font>";

                    }

                    holder.tvMsgContent.setText(Html.fromHtml(str));
                    break;
                case 3:
                    holder.tvUserLevel.setVisibility(View.GONE);
                    holder.ivMoneyLevel.setVisibility(View.GONE);
                    holder.rlMoneyLevel.setVisibility(View.GONE);
                    // Type 3 is shown as plain text after toDBC, with no HTML parsing.
                    holder.tvMsgContent.setText(StringUtils.toDBC(commentEntity.commentContent));
                    break;
                case 4:
                    holder.tvUserLevel.setVisibility(View.GONE);
                    holder.ivMoneyLevel.setVisibility(View.GONE);
                    holder.rlMoneyLevel.setVisibility(View.GONE);
                    String alertContent = "";
                    // With a target name, the line reads user, a fixed connector, target, then
                    // content. Without one, it is just the user and the content.
                    if (!CheckUtil.isEmpty(commentEntity.targetName)) {
                        alertContent = "<font color='" + "#e0dbc8" + "'>" + htmlText(commentEntity.getUserName())
                                + " " + "</font>"
                                + "<font color='" + "#FF9C00" + "'>" + " 被 " + "</font>"
                                + "<font color='" + "#fff888" + "'>" + htmlText(commentEntity.getTargetName()) + " " + "</font>" + "</font>"
                                + "<font color='" + "#FF9C00" + "'>" + htmlText(commentEntity.getCommentContent())
                                + "</font>";
                    } else {
                        alertContent = "<font color='" + "#e0dbc8" + "'>" + htmlText(commentEntity.getUserName())
                                + " " + "</font>"
                                + "<font color='" + "#ffd800" + "'>"
                                + htmlText(commentEntity.getCommentContent())
                                + "</font>";
                    }
                    holder.tvMsgContent.setText(Html.fromHtml(alertContent));


                    break;
                case 5:

                    holder.tvUserLevel.setVisibility(View.GONE);
                    holder.ivMoneyLevel.setVisibility(View.GONE);
                    holder.rlMoneyLevel.setVisibility(View.GONE);
                    String alertKingContent = "";
                    // Type 5 appends the target name directly after the content, with no
                    // separator.
                    alertKingContent = "<font color='" + "#e0dbc8" + "'>"
                            + htmlText(commentEntity.getUserName()) + " " + "</font>"
                            + "<font color='" + "#ffd800" + "'>" + htmlText(commentEntity.getCommentContent()) + "</font>"
                            + "<font color='" + "#ffd800" + "'>" + htmlText(commentEntity.getTargetName()) + "</font>";

                    holder.tvMsgContent.setText(Html.fromHtml(alertKingContent));
                    break;
                case 6:
                    holder.tvUserLevel.setVisibility(View.GONE);
                    holder.ivMoneyLevel.setVisibility(View.GONE);
                    holder.rlMoneyLevel.setVisibility(View.GONE);
                    String alertWealthLevelContent = "";
                    // Type 6 puts a fixed phrase between the username and the content.
                    alertWealthLevelContent = "<font color='" + "#e0dbc8" + "'>" + htmlText(commentEntity.getUserName())
                            + " " + "</font>"
                            + "<font color='" + "#ffd800" + "'>的富豪称号晋升到了" + "</font>"
                            + "<font color='" + "#fff888" + "'>"
                            + htmlText(commentEntity.getCommentContent())
                            + "</font>";
                    holder.tvMsgContent.setText(Html.fromHtml(alertWealthLevelContent));
                    break;
                case 7:
                    holder.tvUserLevel.setVisibility(View.GONE);
                    holder.ivMoneyLevel.setVisibility(View.VISIBLE);
                    holder.rlMoneyLevel.setVisibility(View.VISIBLE);
                    // Type 7 shows a logo image instead of the level number. The image is chosen
                    // from the config returned by UserLevelUtils.getConfigFromSP, using qLevel and
                    // sex.
                    FrescoEngine.setSimpleDraweeView(holder.ivMoneyLevel, UserLevelUtils.getAntherLevelLogoByLevel(UserLevelUtils.getConfigFromSP(), commentEntity.getqLevel(), commentEntity.getSex()));
                    String alertRichContent = "";
                    if (!CheckUtil.isEmpty(commentEntity.targetName)) {
                        alertRichContent = "<font color='" + "#e0dbc8" + "'>" + htmlText(commentEntity.getUserName())
                                + " " + "</font>"
                                + "<font color='" + "#ffd800" + "'> 被 " + "</font>"
                                + "<font color='" + "#ffd800" + "'>" + htmlText(commentEntity.getTargetName()) + " " + "</font>" + "</font>"
                                + "<font color='" + "#FF9C00" + "'>" + htmlText(commentEntity.getCommentContent()) + "</font>";
                    } else {
                        alertRichContent = "<font color='" + "#d6affe" + "'>" + htmlText(commentEntity.getUserName()) + " " + "</font>"
                                + "<font color='" + "#d6affe" + "'>" + htmlText(commentEntity.getCommentContent()) + "</font>";
                    }
                    holder.tvMsgContent.setText(Html.fromHtml(alertRichContent));
                    break;
            }

        }
    }


    /**
     * Drives the auto-return to the bottom. Each tick records the seconds left, and the finish
     * hands off to the handler.
     */
    private class CountTime extends CountDownTimer {
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 2400 ms left gives 2.
            mMillisUntilFinished = millisUntilFinished / 1000;
        }

        @Override
        public void onFinish() {
            // Sends message 1 with no delay through the handler instead of scrolling directly, so
            // the scroll runs as a queued message on the handler's thread.
            handler.sendEmptyMessageDelayed(1, 0);
            mMillisUntilFinished = 0;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so
     * message 1 is handled on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Jumps to the newest comment, then clears the countdown state so a later idle
                    // starts fresh.
                    commentRecyclerView.smoothScrollToPosition(getItemCount() - 1);
                    mMillisUntilFinished = 0;
                    countTime.cancel();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Holds the item's text and badge views. It also supplies custom add/remove animations and
     * forwards clicks on the speaker layout.
     */
    class ViewHolder extends AnimateViewHolder implements View.OnClickListener {
        public TextView tvUserLevel;
        public TextView tvMsgContent;
        public RelativeLayout item_speaker_layout;
        public RelativeLayout rlMoneyLevel;
        public SimpleDraweeView ivMoneyLevel;


        public ViewHolder(View itemView) {
            super(itemView);
            tvUserLevel = (TextView) itemView.findViewById(R.id.tv_level_number);
            tvMsgContent = (TextView) itemView.findViewById(R.id.tv_msg_content);
            item_speaker_layout = (RelativeLayout) itemView.findViewById(R.id.item_speaker_layout);
            ivMoneyLevel = (SimpleDraweeView) itemView.findViewById(R.id.iv_level_money);
            rlMoneyLevel = (RelativeLayout) itemView.findViewById(R.id.rl_money_level);
            // Only the speaker layout reports clicks; other parts of the item view are not wired
            // here.
            item_speaker_layout.setOnClickListener(this);

        }

        @Override
        public void animateRemoveImpl(ViewPropertyAnimatorListener listener) {
            // Removal slides the item down by 30% of its height while fading it out over 300 ms.
            // The listener tells the item animator when it is done.
            ViewCompat.animate(itemView)
                    .translationY(itemView.getHeight() * 0.3f)
                    .alpha(0)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }

        @Override
        public void preAnimateAddImpl() {
            // Sets the start state for the add animation: 30% lower and invisible. animateAddImpl
            // then slides it up to 0 and fades it in.
            ViewCompat.setTranslationY(itemView, itemView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0);
        }

        @Override
        public void animateAddImpl(ViewPropertyAnimatorListener listener) {
            ViewCompat.animate(itemView)
                    .translationY(0)
                    .alpha(1)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }

        @Override
        public void onClick(View v) {
            if (null != onRecycleItemClickListener) {
                try {
                    // getAdapterPosition() can return -1 while the item is being removed. Any
                    // exception from the item lookup or the listener is caught and printed rather
                    // than thrown out of the click.
                    onRecycleItemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
