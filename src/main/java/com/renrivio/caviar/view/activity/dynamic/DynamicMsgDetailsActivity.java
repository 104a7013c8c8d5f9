/*
 * Shows the details of one moment whose id arrives in the launching Intent, and lets the user like
 * it, comment on it, report it or open a poster's profile. init hands this view to a new
 * presenter, then asks it for cached data and then network data; onLoadDynamicMsgSuccess fills the
 * header, and refreshData redraws the counters and the comment list. The likeCount, nCommentCount
 * and mMomentsEntity fields carry state between the presenter callbacks, the click handlers and
 * the comment screen launch. data() subscribes to the RxBus "operate_comment_success" event so
 * comment changes made elsewhere redraw this page, and onDestroy unregisters it.
 */
package com.renrivio.caviar.view.activity.dynamic;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.DynamicContract;
import com.renrivio.caviar.model.db.dynamic.DBDynamicManger;
import com.renrivio.caviar.model.entity.dyanmic.CommentEvent;
import com.renrivio.caviar.model.entity.dyanmic.CommentsEntity;
import com.renrivio.caviar.model.entity.dyanmic.ContentEntity;
import com.renrivio.caviar.model.entity.dyanmic.MomentsEntity;
import com.renrivio.caviar.presenter.dynamic.DynamicDeatilsPresenter;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.DateUtils;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.ExpandableTextView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.dialog.DialogAblumBrower;
import com.renrivio.caviar.widget.dialog.DialogReportBottom;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 动态详情
 */
public class DynamicMsgDetailsActivity extends BaseActivity implements DynamicContract.DynamicDetailsView {
    /**
     * Each annotated field is bound by the ViewInject annotation to the view with the given layout
     * id.
     */
    @ViewInject(R.id.title_bar)
    private CommonTitleView titleBar;
    @ViewInject(R.id.rl_enter_comment)
    private RelativeLayout rlEnterComment;
    @ViewInject(R.id.fresco_user_head)
    private SimpleDraweeView frescoUserHead;
    @ViewInject(R.id.tv_name)
    private TextView tvNickName;
    @ViewInject(R.id.tv_time)
    private TextView tvTime;
    @ViewInject(R.id.tv_dynamic_content)
    private ExpandableTextView tvDynamicContent;
    @ViewInject(R.id.fresco_dynamic_cover)
    private SimpleDraweeView frescoDynamicCover;
    @ViewInject(R.id.lv_more_icon)
    private ImageView lvMore;
    @ViewInject(R.id.icon_v_level)
    private SimpleDraweeView icoLevelV;
    @ViewInject(R.id.rl_praise)
    private RelativeLayout rlPraise;
    @ViewInject(R.id.lv_praise)
    private ImageView lvPraise;
    @ViewInject(R.id.tv_vote_num)
    private TextView tvVoteNum;
    @ViewInject(R.id.tv_comment_num)
    private TextView tvCommentNum;
    @ViewInject(R.id.ll_dynamic_bottom)
    private LinearLayout llDynamicBottom;
    /**
     * Holds one generated TextView per comment; addCommentView empties and rebuilds it on every
     * refresh.
     */
    @ViewInject(R.id.ll_comment_conent)
    private LinearLayout llCommentConent;
    private DynamicContract.DynamicDetailsPresenter mPresenter;
    private DialogAblumBrower mDialogAblumBrower;
    /**
     * Reused list that holds only the single cover URL handed to the album browser.
     */
    private ArrayList<String> browerLists = new ArrayList<>();
    public static final String KEY_MOMENTSID = "momentsId";
    private String momentsId;
    /**
     * Like counter, set from the loaded entity and then adjusted locally by setPraiseStatus;
     * refreshData prints it.
     */
    private int likeCount;
    private MomentsEntity mMomentsEntity;
    private DialogReportBottom mDialogReportBottom;
    /**
     * Last comment count passed to refreshData, forwarded to the comment screen.
     */
    private int nCommentCount;
    /**
     * Kept so onDestroy can unregister the same observable that data() registered.
     */
    private Observable<CommentEvent> mCommentObserver;

    @Override
    public int layoutID() {
        return R.layout.activity_dynamic_msg_deatail_view;
    }

    @Override
    public void init() {
        momentsId = getIntent().getStringExtra(KEY_MOMENTSID);
        titleBar.setTitle_center_textview(getString(R.string.dynamic_deatils));
        titleBar.setTitle_left_imageview(R.mipmap.ico_back);
        titleBar.setLeftIconClickListener(v -> finish());
        // The presenter must call setPresenter from its constructor, because mPresenter is used on
        // the very next line.
        new DynamicDeatilsPresenter(this, this);
        // Cached details are requested before the network request, so any cached copy can fill the
        // page first.
        mPresenter.loadCacheDynamicDetails(momentsId);
        mPresenter.loadDynamicDetails(momentsId);
        // The cover height is set to the screen width; on a 1080 px wide screen the cover is 1080
        // px tall.
        ViewGroup.LayoutParams layoutParams = frescoDynamicCover.getLayoutParams();
        layoutParams.height = Utils.getScreenWidth(this);
    }

    /**
     * The OnClick annotation routes taps on these five views to this method.
     */
    @OnClick({R.id.fresco_dynamic_cover, R.id.rl_praise, R.id.rl_enter_comment, R.id.lv_more_icon, R.id.ll_dynamic_bottom})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fresco_dynamic_cover:
                // The tag holds the first image URL, stored by onLoadDynamicMsgSuccess.
                String url = (String) v.getTag();
                browerLists.clear();
                browerLists.add(url);
                // The browser dialog is created once and reused on later taps.
                if (mDialogAblumBrower == null) {
                    mDialogAblumBrower = new DialogAblumBrower(this);
                }
                mDialogAblumBrower.setDatas(browerLists);
                mDialogAblumBrower.show();
                break;
            case R.id.rl_praise:
                // The presenter receives the state from before the tap; the like count changes
                // later, when the presenter calls setPraiseStatus.
                mPresenter.performeVote(likeCount, momentsId, lvPraise.isSelected());
                // The heart icon flips at once, without waiting for the presenter's result.
                if (lvPraise.isSelected()) {
                    lvPraise.setSelected(false);
                } else {
                    lvPraise.setSelected(true);
                }
                break;
            case R.id.rl_enter_comment:
                enterCommentActivity();
                break;
            case R.id.lv_more_icon:
                showReportDialog();
                break;
            case R.id.ll_dynamic_bottom:
                enterCommentActivity();
                break;
        }
    }

    @Override
    public void data() {
        // Every comment event looks up the event's moment in the local database and redraws the
        // counters and comments from that stored copy.
        mCommentObserver = RxBus.get().register("operate_comment_success", CommentEvent.class);
        mCommentObserver.observeOn(AndroidSchedulers.mainThread()).subscribe(commentEvent -> {
            DBDynamicManger.getInstance().getDbDynamic().asynQueryByIdDynamicDatas(commentEvent.momentsId).subscribe(momentsEntity -> {
                // A missing database row leaves the page unchanged.
                if (momentsEntity != null) {
                    refreshData(momentsEntity.getCommentsCount(), momentsEntity.getComments());
                }
            });
        });
    }

    @Override
    public void onLoadDynamicMsgSuccess(MomentsEntity momentsEntity) {
        mMomentsEntity = momentsEntity;
        String nickName = momentsEntity.getNickName();
        String hearUlr = momentsEntity.getLogo();
        String content = momentsEntity.getContent();
        long createTime = momentsEntity.getCreateTime();
        // The raw content string is parsed into a ContentEntity, which supplies the text and the
        // image list.
        ContentEntity mContentEntity = ContentEntity.objectFromData(content);
        String text = mContentEntity.getText();
        int commentCount = momentsEntity.getCommentsCount();
        String vURL = momentsEntity.getVLogo();
        likeCount = momentsEntity.getLikeCount();
        ArrayList<String> dynaImglist = mContentEntity.getImg();
        ArrayList<CommentsEntity> commentsEntities = momentsEntity.getComments();
        String time = DateUtils.formatDynamicListTime(createTime);
        // The selected state of the heart icon mirrors whether the current user already liked the
        // moment.
        lvPraise.setSelected(momentsEntity.isLiked());
        tvTime.setText(time);
        tvNickName.setText(nickName);
        refreshData(commentCount, commentsEntities);
        // The verification badge appears only when a badge URL is present; otherwise it is removed
        // from layout.
        if (!TextUtils.isEmpty(vURL)) {
            icoLevelV.setVisibility(View.VISIBLE);
            FrescoEngine.setSimpleDraweeView(icoLevelV, vURL);
        } else {
            icoLevelV.setVisibility(View.GONE);
        }
        FrescoEngine.setSimpleDraweeView(frescoUserHead, hearUlr);
        tvDynamicContent.setTextView(text);
        // Only the first image is shown; with no images the cover and its tag keep their previous
        // values.
        if (dynaImglist != null && dynaImglist.size() > 0) {
            String url = dynaImglist.get(0);
            FrescoEngine.setSimpleDraweeView(frescoDynamicCover, url);
            frescoDynamicCover.setTag(url);
        }


    }

    /**
     * Stores the count for the comment screen, reprints the like label with the current likeCount,
     * formats the comment count into its string resource, and rebuilds the comment list.
     */
    private void refreshData(int commentCount, ArrayList<CommentsEntity> commentsEntities) {
        nCommentCount = commentCount;
        tvVoteNum.setText(likeCount + getString(R.string.dynamic_praise));
        String commentNum = getString(R.string.dynamic_item_comment_num);
        // The count is passed as a string, so 5 becomes "5" inside the resource's format.
        String strCommentCount = String.format(commentNum, "" + commentCount);
        tvCommentNum.setText(strCommentCount);
        // The list size is used as the count, so every entry in the list is drawn.
        addCommentView(commentsEntities.size(), commentsEntities);
    }

    @Override
    public void onLoadDynamicMsgFailed() {

    }

    @Override
    public void setPraiseStatus(boolean status) {
        if (status) {
            likeCount++;
            tvVoteNum.setText(likeCount + getString(R.string.dynamic_praise));
        } else {
            likeCount--;
            tvVoteNum.setText(likeCount + getString(R.string.dynamic_praise));
        }
        mPresenter.onLikeCount(status, likeCount, momentsId);
    }

    @Override
    public void setPresenter(DynamicContract.DynamicDetailsPresenter presenter) {
        this.mPresenter = presenter;
    }


    /**
     * The section is cleared and hidden first, so a zero size leaves it hidden and empty;
     * commentSize must not exceed the list's size.
     */
    public void addCommentView(int commentSize, ArrayList<CommentsEntity> commentsEntitys) {
        llCommentConent.removeAllViews();
        llCommentConent.setVisibility(View.GONE);
        if (commentSize > 0) {
            llCommentConent.setVisibility(View.VISIBLE);
            for (int i = 0; i < commentSize; i++) {
                CommentsEntity mCommentsEntity = commentsEntitys.get(i);
                String nickName = mCommentsEntity.getNickName();
                String content = mCommentsEntity.getContent();
                mCommentsEntity.getCreateTime();
                String userId = mCommentsEntity.getUserId();
                TextView textView = new TextView(this);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setPadding(0, Utils.dip2px(getContext(), 8), 0, 0);
                textView.setTextSize(12);
                textView.setTextColor(Color.parseColor("#333333"));
                // A LinkMovementMethod is needed for the ClickSpan ranges to receive taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                String replyNickName = mCommentsEntity.getReplyNickName();
                String repLyuserId = mCommentsEntity.getReplyUserId();

                // Reply form: with name "Ann", reply name "Bob" and content "hi", the text is
                // "Ann回复Bobhi". Span 0–3 opens Ann's profile, span 5–8 opens the replied user's
                // profile (3 + 2 characters of 回复 = 5), and span 8–10 opens the comment screen.
                if (!TextUtils.isEmpty(replyNickName) && !TextUtils.isEmpty(nickName)) {
                    String strNickName = nickName + "回复";
                    String spnaReplyNickName = strNickName + replyNickName;
                    String allContent = spnaReplyNickName + content;
                    SpannableStringBuilder spna = new SpannableStringBuilder(spnaReplyNickName + content);
                    spna.setSpan(new ClickSpan(rlEnterComment, ClickSpan.TYPE_NAME_CLICK, userId, "#0066cb"), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spna.setSpan(new ClickSpan(rlEnterComment, ClickSpan.TYPE_NAME_CLICK, repLyuserId, "#0066cb"), strNickName.length(), spnaReplyNickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spna.setSpan(new ClickSpan(rlEnterComment, ClickSpan.TYPE_ITEM_CLICK, userId, "#333333"), spnaReplyNickName.length(), allContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spna);
                } else {
                    // Empty names or contents become "" so the length calls below never fail and
                    // "null" is never printed; "Ann" and "hi" give "Ann: hi", with the name at 0–3
                    // and the rest at 3–7.
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = "";
                    }
                    if (TextUtils.isEmpty(content)) {
                        content = "";
                    }
                    String contents = nickName + ": " + content;
                    SpannableStringBuilder spna = new SpannableStringBuilder(contents);
                    spna.setSpan(new ClickSpan(rlEnterComment, ClickSpan.TYPE_NAME_CLICK, userId, "#0066cb"), 0, nickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spna.setSpan(new ClickSpan(rlEnterComment, ClickSpan.TYPE_ITEM_CLICK, userId, "#333333"), nickName.length(), contents.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spna);
                }
                llCommentConent.addView(textView);
            }
        }
    }

    /**
     * Colors a range without underline; an item-type tap is forwarded as a click on the comment
     * entry bar, and a name-type tap opens that user's main page.
     */
    public class ClickSpan extends ClickableSpan {
        public static final int TYPE_ITEM_CLICK = 1;
        public static final int TYPE_NAME_CLICK = 2;
        private String mUserId;
        private String mColor;
        private int nType;
        private RelativeLayout mRlClick;

        public ClickSpan(RelativeLayout rlClick, int type, String userId, String color) {
            this.mUserId = userId;
            this.mColor = color;
            this.nType = type;
            this.mRlClick = rlClick;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Color.parseColor throws on a malformed string; every caller in this file passes a
            // literal hex color.
            ds.setColor(Color.parseColor(mColor));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            avoidHintColor(widget);
            if (nType == TYPE_ITEM_CLICK) {
                if (mRlClick != null) {
                    // performClick on rlEnterComment reaches the activity's onClick, which opens
                    // the comment screen.
                    mRlClick.performClick();
                }
            } else {
                // A name span with an empty user id does nothing when tapped.
                if (!TextUtils.isEmpty(mUserId)) {
                    Intent intent = new Intent(DynamicMsgDetailsActivity.this, UserMainPageActivity.class);
                    intent.putExtra("userId", mUserId);
                    startActivity(intent);
                }

            }
        }

        /**
         * A transparent highlight stops the tapped range from showing the default selection tint.
         */
        private void avoidHintColor(View view) {
            if (view instanceof TextView) {
                ((TextView) view).setHighlightColor(ContextCompat.getColor(DynamicMsgDetailsActivity.this, android.R.color.transparent));
            }
        }
    }

    /**
     * Opens the comment screen with the loaded entity; mMomentsEntity is still null if no load has
     * succeeded yet.
     */
    private void enterCommentActivity() {
        Intent commentIntent = new Intent(this, DynamicCommentActivity.class);
        // The count extra is left out when the count is zero, so the receiver sees it as absent.
        if (nCommentCount != 0) {
            commentIntent.putExtra("comment_count", nCommentCount);
        }
        commentIntent.putExtra("dynamic_entity", mMomentsEntity);
        // The position extra is a constant that marks this launch as coming from the details page.
        commentIntent.putExtra("position", CommentEvent.TYPE_DETAILS_REFRESH_DYNAMIC);
        commentIntent.putExtra("momentsId", momentsId);
        startActivity(commentIntent);
    }

    /**
     * The report dialog is created once and reused, but it receives the current moment id before
     * every show.
     */
    private void showReportDialog() {
        if (mDialogReportBottom == null) {
            mDialogReportBottom = new DialogReportBottom(this);
        }
        mDialogReportBottom.setMomentsId(momentsId);
        mDialogReportBottom.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the event subscription that data() set up, so bus events stop
        // reaching this page once it is destroyed.
        RxBus.get().unregister("operate_comment_success", mCommentObserver);
    }
}
