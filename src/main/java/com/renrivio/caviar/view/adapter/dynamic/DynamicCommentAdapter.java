/*
 * Backs a swipeable RecyclerView of comments under a caller-supplied head view. Adapter position 0
 * is always the head, and comment i sits at position i+1, so getItem and every data access
 * subtract one. Each comment row shows an author line, a time, and text that, when the comment is
 * a reply, contains clickable spans for the replied-to user and the body. Swiping reveals one
 * button: it deletes the comment if the signed-in user wrote it, otherwise it reports it. Deletes
 * also update the list locally. Reply taps and delete or report requests go out through the two
 * listener interfaces, while name, head-area and nickname-span taps open UserMainPageActivity.
 */
package com.renrivio.caviar.view.adapter.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.dyanmic.CommentsEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.tools.DateUtils;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.widget.dynamic.CommentHeadView;
import com.renrivio.caviar.widget.swipe.SwipeLayout;
import com.renrivio.caviar.widget.swipe.adapter.RecyclerSwipeAdapter;

import java.util.ArrayList;

/**
 * 评论适配器
 */

public class DynamicCommentAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. Any code
     * other than the head or empty code gets a comment row.
     */
    public final int TYPE_HOLDER_HEAD = 0x00001000;
    public final int TYPE_MAIN_HOLDER = 0x00001001;
    public final int TYPE_EMPTY_HOLDER = 0x00001002;
    //是否加载更多
    private boolean mIsShowLoadMore = true;
    /**
     * Comments in display order. Index i is drawn at adapter position i+1.
     */
    private ArrayList<CommentsEntity> dataList = new ArrayList<>();
    private DelReportClickListener mDelReportClickListener;
    private ReplyClickListener mReplyClickListener;
    private Context mContext;
    private CommentHeadView mCommentHeadView;
    /**
     * Read only by getItemViewType. When it is true, position 1 uses the empty layout instead of a
     * comment row, and the item count is unchanged.
     */
    private boolean isEmptyData;

    public DynamicCommentAdapter(Context context, CommentHeadView commentHeadView) {
        mContext = context;
        this.mCommentHeadView = commentHeadView;
    }

    public void setShowLoadMore(boolean isShowLoadMore) {
        mIsShowLoadMore = isShowLoadMore;
    }

    /**
     * Keeps the caller's list itself, so later calls that add items or delete rows change that
     * same list.
     */
    public void setDatas(ArrayList<CommentsEntity> lists) {
        dataList = lists;
        notifyDataSetChanged();
    }

    /**
     * Appends after the last comment, with a full refresh.
     */
    public void setLoadDatas(ArrayList<CommentsEntity> lists) {
        dataList.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Prepends the whole batch before existing comments, with a full refresh.
     */
    public void addLoadDatas(ArrayList<CommentsEntity> lists) {
        dataList.addAll(0, lists);
        notifyDataSetChanged();
    }

    /**
     * The new comment takes index 0, so it appears at position 1, directly under the head.
     */
    public void addComment(CommentsEntity commentsEntity) {
        dataList.add(0, commentsEntity);
        notifyDataSetChanged();
    }


    public interface DelReportClickListener {
        /**
         * onClick passes false when the user deletes their own comment and true when reporting
         * someone else's.
         */
        void onItemDelReportCommentClick(boolean isDel, String commentId);
    }

    public interface ReplyClickListener {
        /**
         * Receives the adapter position (data index + 1), not the data index.
         */
        void onReplyItem(int position);
    }

    public void setDelReportClickListener(DelReportClickListener delReportClickListener) {
        mDelReportClickListener = delReportClickListener;
    }

    public void setReplyClickListener(ReplyClickListener loadMoreListener) {
        mReplyClickListener = loadMoreListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HOLDER_HEAD) {
            // Every head holder wraps the same CommentHeadView instance that was given to the
            // constructor.
            return new ViewHeadHodler(mCommentHeadView);
        } else if (viewType == TYPE_EMPTY_HOLDER) {
            return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.emptyview, parent, false));
        } else {
            return new ViewMainHodler(LayoutInflater.from(mContext).inflate(R.layout.dyanmic_comment_item, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_MAIN_HOLDER;
        // Position 0 is checked first, so the head wins even when isEmptyData is set.
        if (position == 0) {
            viewType = TYPE_HOLDER_HEAD;
        } else if (position == 1 && isEmptyData) {
            viewType = TYPE_EMPTY_HOLDER;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Only comment rows are bound here. Head and empty holders get nothing.
        if (viewHolder instanceof ViewMainHodler) {
            final ViewMainHodler viewMainHodler = (ViewMainHodler) viewHolder;

            final CommentsEntity commentsEntity = getItem(position);
            final String userId = commentsEntity.getUserId();
            String content = commentsEntity.getContent();
            String nickName = commentsEntity.getNickName();
            String urlHead = commentsEntity.getLogo();
            final String commentId = commentsEntity.getCommentId();
            String replyNickName = commentsEntity.getReplyNickName();
            final String replyUserId = commentsEntity.getReplyUserId();
            String vURL = commentsEntity.getVLogo();
            String time = commentsEntity.getCreateTime();
            // A non-empty time must be a numeric string, because Long.parseLong throws
            // NumberFormatException otherwise.
            if (!TextUtils.isEmpty(time) ) {
                String commentTime = DateUtils.formatDynamicListTime(Long.parseLong(time));
                viewMainHodler.tvTime.setText(commentTime);
            }

            viewMainHodler.tvName.setTag(position);
            viewMainHodler.tvName.setText(nickName);

            if (!TextUtils.isEmpty(replyNickName)) {
                // Example: with replyNickName "Bob" and content "hi", contents has length 2+3+2=7.
                // ClickSpan covers 2..5, which is the nickname after the two-character prefix, and
                // ItemClickSpan covers 5..7, the body. The prefix itself stays unstyled.
                String spnaReplyNickName = "\u56de\u590d" + replyNickName;
                String contents = spnaReplyNickName + content;
                SpannableString spna = new SpannableString(contents);
                spna.setSpan(new ClickSpan(replyUserId, "#0066cb"), 2, spnaReplyNickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spna.setSpan(new ItemClickSpan(position, "#333333"), spnaReplyNickName.length(), contents.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is what routes taps to the spans.
                viewMainHodler.tvContext.setMovementMethod(LinkMovementMethod.getInstance());
                viewMainHodler.tvContext.setText(spna);
            }else {
                try {
                    // Clears the movement method a recycled holder may still carry from an earlier
                    // reply row.
                    viewMainHodler.tvContext.setMovementMethod(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewMainHodler.tvContext.setTextColor(ContextCompat.getColor(mContext,R.color.dynamic_comment_text));
                viewMainHodler.tvContext.setText(content);
            }
            // Color and size are applied after both branches, so plain and reply rows share them.
            viewMainHodler.tvContext.setTextColor(mContext.getResources().getColor(R.color.dynamic_comment_text));
            viewMainHodler.tvContext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);


            urlHead = Utils.getResizeImg(urlHead, "@style@slogo");

            FrescoEngine.setSimpleDraweeView(viewMainHodler.mUserHead, urlHead);
            // The second image is shown only when a URL exists and is hidden otherwise, so
            // recycled rows don't keep an earlier image.
            if (!TextUtils.isEmpty(vURL)) {
                viewMainHodler.sdIconV.setVisibility(View.VISIBLE);
                FrescoEngine.setSimpleDraweeView(viewMainHodler.sdIconV,vURL);
            } else {
                viewMainHodler.sdIconV.setVisibility(View.GONE);
            }


            final String myId = UserPreferences.getUserInfo().getId();
            // The same author check later decides what the button click does, so the label and the
            // action always agree.
            if (myId.equals(userId)) {
                viewMainHodler.btnDelAndReport.setText(mContext.getString(R.string.dynamic_comment_del));
            } else {
                viewMainHodler.btnDelAndReport.setText(mContext.getString(R.string.dyanmic_report));
            }
            viewMainHodler.mSwipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // The drag view is found by the tag "Bottom2" inside the row layout and revealed from
            // the right edge.
            viewMainHodler.mSwipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewMainHodler.mSwipeLayout.findViewWithTag("Bottom2"));

            viewMainHodler.btnDelAndReport.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The listener is told first, then the row is removed locally. The data index
                    // is position-1, and the adapter position is the one captured at bind.
                    if (myId.equals(userId)) {
                        if (mDelReportClickListener != null) {
                            mDelReportClickListener.onItemDelReportCommentClick(false, commentId);
                        }
                        // change the adapter and Manger
                        mItemManger.removeShownLayouts(viewMainHodler.mSwipeLayout);
                        dataList.remove(position-1);
                        notifyItemRemoved(position);
                        // Rebinds the rows after the deleted one so their captured positions and
                        // tags shift down. Example: with 5 comments, deleting position 2 removes
                        // index 1, the count becomes 5, and positions 2 to 4 (3 rows) are rebound.
                        notifyItemRangeChanged(position, getItemCount() - position);
                        // Closes every open swipe so no row stays pulled out after the shift.
                        mItemManger.closeAllItems();
                    } else {
                        if (mDelReportClickListener != null) {
                            mDelReportClickListener.onItemDelReportCommentClick(true, commentId);
                        }
                    }
                }
            });
            viewMainHodler.btnDelAndReport.setTag(position);
            viewMainHodler.mSwipeLayout.setTag(position);
            // Tapping the row surface, rather than the button, asks for a reply with the adapter
            // position.
            viewMainHodler.mSwipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mReplyClickListener != null) {
                        mReplyClickListener.onReplyItem(position);
                    }
                }
            });

            // The tag carries the adapter position for the adapter-level onClick below.
            viewMainHodler.llClickHead.setTag(position);
            viewMainHodler.llClickHead.setOnClickListener(this);
            // Registers the row with the inherited mItemManger, the same manager used for
            // removeShownLayouts and closeAllItems above.
            mItemManger.bind(viewHolder.itemView, position);
        }else if (viewHolder instanceof EmptyHolder){
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the head row, so the count is at least 1 even with no comments.
        return dataList.size()+ 1 ;
    }

    /**
     * 获取底部评论的Id
     */
    public String getLastCommentId() {
        // An empty string is returned when there are no comments.
        String id = "";
        if (dataList.size() != 0) {
            // getItem(size) maps to index size-1, the last comment. For example, with 3 comments
            // getItem(3) reads index 2.
            CommentsEntity commentsEntity = getItem(dataList.size());
            if (commentsEntity != null) {
                id = commentsEntity.getCommentId();
            }
        }

        return id;
    }

    public CommentsEntity getItem(int position) {
        // Callers must pass a position of 1 or more. Position 0 would ask for index -1 and throw.
        return dataList.get(position-1);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }


    protected class ViewMainHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView mUserHead;
        private TextView tvName;
        private TextView tvContext;
        private TextView tvTime;
        private SwipeLayout mSwipeLayout;
        private Button btnDelAndReport;
        private RelativeLayout llClickHead;
        private SimpleDraweeView sdIconV;

        public ViewMainHodler(View itemView) {
            super(itemView);
            mUserHead = (SimpleDraweeView) itemView.findViewById(R.id.fresco_user_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContext = (TextView) itemView.findViewById(R.id.tv_comment_text);
            mSwipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_layout);
            btnDelAndReport = (Button) itemView.findViewById(R.id.btn_del_or_report);
            llClickHead = (RelativeLayout) itemView.findViewById(R.id.ll_click_head);
            sdIconV = (SimpleDraweeView) itemView.findViewById(R.id.icon_v_level);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            // The holder handles name taps itself and reads the position tag set in
            // onBindViewHolder.
            tvName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is an adapter position, which getItem converts to a data index.
            int pos = (int) v.getTag();
            if (getItem(pos) != null) {
                CommentsEntity commentsEntity = getItem(pos);
                Intent intent = new Intent(mContext, UserMainPageActivity.class);
                intent.putExtra("userId", commentsEntity.getUserId());
                mContext.startActivity(intent);
            }

        }
    }

    private class ViewHeadHodler extends RecyclerView.ViewHolder{
        public ViewHeadHodler(View itemView) {
            super(itemView);
        }
    }

    public class EmptyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public EmptyHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public void onClick(View v) {
        // Only the head-area id is handled. Any other id falls through and is ignored.
        switch (v.getId()) {
            case R.id.ll_click_head:
                int position = (int) v.getTag();
                CommentsEntity commentsEntity = getItem(position);
                if (commentsEntity != null) {
                    String userId = commentsEntity.getUserId();
                    Intent intent = new Intent(mContext, UserMainPageActivity.class);
                    intent.putExtra("userId", userId);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Draws the replied-to nickname in the given color with no underline. A tap opens that user's
     * page only when the user id is not empty.
     */
    class ClickSpan extends ClickableSpan {

        private String mUserId;
        private String mColor;

        public ClickSpan(String userId, String color) {
            mUserId = userId;
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor(mColor));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Sets the TextView highlight color to transparent so the tapped span doesn't show a
            // highlight.
            avoidHintColor(widget);
            if (!TextUtils.isEmpty(mUserId)) {
                Intent intent = new Intent(mContext, UserMainPageActivity.class);
                intent.putExtra("userId", mUserId);
                mContext.startActivity(intent);
            }

        }

        private void avoidHintColor(View view) {
            if (view instanceof TextView) {
                ((TextView) view).setHighlightColor(ContextCompat.getColor(mContext,android.R.color.transparent));
            }
        }
    }

    /**
     * Draws the reply body in the given color. A tap asks for a reply to the position captured at
     * bind, the same path as tapping the row surface.
     */
    class ItemClickSpan extends ClickableSpan {
        private String mColor;
        private int position;

        public ItemClickSpan(int pos, String color) {
            position = pos;
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor(mColor));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            avoidHintColor(widget);
            if (mReplyClickListener != null) {
                mReplyClickListener.onReplyItem(position);
            }
        }

        private void avoidHintColor(View view) {
            if (view instanceof TextView) {
                ((TextView) view).setHighlightColor(ContextCompat.getColor(mContext,android.R.color.transparent));
            }
        }
    }
}
