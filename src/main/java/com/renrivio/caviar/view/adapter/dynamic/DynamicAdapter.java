/*
 * Shows a feed of moments in a RecyclerView and handles the actions users take on each row. The
 * list is replaced by setData or setRefreshData, extended by setLoadData, and changed in place by
 * addData, updateItem and deletion. onBindViewHolder fills a DynamicHolder from one MomentsEntity
 * and tags the clickable views with the row position or cover URL, so the shared onClick can find
 * the entity again. Like and follow clicks send requests through ApiClient and, on success, update
 * the entity, the local database and the row. Deletion arrives through the DialogReportBottom
 * callback, which also deletes the moment from the local database.
 */
package com.renrivio.caviar.view.adapter.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.db.dynamic.DBDynamicManger;
import com.renrivio.caviar.model.entity.dyanmic.CommentEvent;
import com.renrivio.caviar.model.entity.dyanmic.CommentsEntity;
import com.renrivio.caviar.model.entity.dyanmic.ContentEntity;
import com.renrivio.caviar.model.entity.dyanmic.MomentsEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.DateUtils;
import com.renrivio.caviar.view.activity.dynamic.DynamicCommentActivity;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.widget.ExpandableTextView;
import com.renrivio.caviar.widget.base.BaseEntity;
import com.renrivio.caviar.widget.dialog.DialogAblumBrower;
import com.renrivio.caviar.widget.dialog.DialogReportBottom;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Implements View.OnClickListener so that one handler serves several row views, told apart by view
 * id. It also implements the delete callback so the report dialog can report a successful deletion
 * back here.
 */
public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.DynamicHolder> implements View.OnClickListener,DialogReportBottom.DelDynamicClickListener{
    public static final String LOG_TAG = "DynamicAdapter";
    /**
     * setData and setRefreshData store the caller's list itself. Later setLoadData, addData and
     * deletions therefore change that same list object.
     */
    private ArrayList<MomentsEntity> mDynamicEntityLists = new ArrayList<MomentsEntity>();
    private View.OnClickListener mOnClickListener;
    private Context mContext;
    private DialogReportBottom mDialogReportBottom;
    /**
     * Expanded or collapsed state of each row's content text, keyed by adapter position and handed
     * to ExpandableTextView. This keeps the state across holder recycling.
     */
    private SparseBooleanArray mCollapsedStatus;
    private DialogAblumBrower mDialogAblumBrower;
    /**
     * Single-element list reused for each cover tap. It is cleared and refilled before it is
     * passed to the image browser.
     */
    private ArrayList<String> browerLists = new ArrayList<String>();
    private boolean isRefresh = false;
    /**
     * Must be set through setDeleteListener before a deletion can empty the list, because
     * onDelDynamicSuccess calls it directly in that case.
     */
    private DeleteListener mDeleteListener;
    private SimpleDialogAlert simpleDialogAlert;
    public DynamicAdapter(Context context){
        this.mContext = context;
        mCollapsedStatus = new SparseBooleanArray();
    }

    /**
     * 设置数据源
     * @param dynamicEntity
     */
    public synchronized void setData(ArrayList<MomentsEntity> dynamicEntity){
        // Keeps the given reference rather than a copy, then rebinds every row.
        mDynamicEntityLists = dynamicEntity;
        notifyDataSetChanged();
    }

    /**
     * 设置加载更多的数据
     * @param dynamicEntityList
     */
    public synchronized  void setLoadData(ArrayList<MomentsEntity> dynamicEntityList){
        // Appends a page of older items after the current ones, so getLastmomentsId afterwards
        // returns the id of the last appended item.
        mDynamicEntityLists.addAll(dynamicEntityList);
        notifyDataSetChanged();
    }

    /**
     * 设置刷新的数据
     * @param dynamicEntity
     */
    public synchronized void setRefreshData(ArrayList<MomentsEntity> dynamicEntity){
        mDynamicEntityLists = dynamicEntity;
        notifyDataSetChanged();
    }

    public void addData(MomentsEntity dynamicEntity){
        // Inserts at index 0 so a newly published moment appears at the top. The full notify
        // rebinds every row, which also refreshes the position tags that moved down by one.
        mDynamicEntityLists.add(0,dynamicEntity);
        notifyDataSetChanged();
    }

    /**
     * Copies only the comment count and comment list into the existing entity at that position and
     * keeps its other fields. Only that row is rebound.
     */
    public void updateItem(int postion, MomentsEntity momentsEntity){
        MomentsEntity mMomentsEntity =  mDynamicEntityLists.get(postion);
        mMomentsEntity.setCommentsCount(momentsEntity.getCommentsCount());
        mMomentsEntity.setComments(momentsEntity.getComments());
        notifyItemChanged(postion);
    }

    /**
     * 设置点击事件
     * @param onClickListener
     */
    public void setOnClickListener(View.OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }




    @Override
    public DynamicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but does not attach, since RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dynamic_item,parent,false);
        DynamicHolder dynamicHolder = new DynamicHolder(view);
        return dynamicHolder;
    }

    @Override
    public void onBindViewHolder(DynamicHolder holder, int position) {
        MomentsEntity momentsEntity = mDynamicEntityLists.get(position);
        ArrayList<CommentsEntity>   commentsEntitys  =   momentsEntity.getComments();
        int commentSize =  commentsEntitys.size();
        String userId   =   momentsEntity.getUserId();
        final String localCover  = momentsEntity.getLocalCover();
        String   addr   =  momentsEntity.getAddr();
        String   nickName   = momentsEntity.getNickName();
        String   headUrl    =  momentsEntity.getLogo();
        String   contents    =  momentsEntity.getContent();
        // Parses the content string into a ContentEntity, which supplies the text and the image
        // list used below.
        ContentEntity mContentEntity   = ContentEntity.objectFromData(contents);
        int commentCount    =   momentsEntity.getCommentsCount();
        int likeCount   =  momentsEntity.getLikeCount();
        long  createTime    =   momentsEntity.getCreateTime();
        String vURL     = momentsEntity.getVLogo();
        boolean  followerSataus     = momentsEntity.isFollowed();
        // The id of the signed-in user, compared with the author id to decide whether a follow
        // button is shown.
        String   ownerId    =   UserPreferences.getUserInfo().getId();
        // The verification badge is shown only when a badge URL exists. Otherwise it is set to
        // GONE so a recycled holder does not keep an old badge.
        if (!TextUtils.isEmpty(vURL)) {
            holder.icoLevelV.setVisibility(View.VISIBLE);
            FrescoEngine.setSimpleDraweeView(holder.icoLevelV,vURL);
        }else {
            holder.icoLevelV.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(addr)) {
            holder.tvPosition.setText(addr);
            holder.llPositionLayout.setVisibility(View.VISIBLE);
        }else {
            holder.llPositionLayout.setVisibility(View.GONE);
        }
        // Names longer than 8 characters are cut and given an ellipsis. For example, "abcdefghij"
        // becomes "abcdefgh...". Empty or null names are shown as "".
        if ((!TextUtils.isEmpty(nickName)) && nickName.length() > 8) {
            String subName = nickName.substring(0, 8);
            holder.tvName.setText(subName + "...");
        } else {
            if (TextUtils.isEmpty(nickName))
                nickName = "";
            holder.tvName.setText(nickName);
        }

        // The author's own moments get no follow button. userId must be non-null here, since
        // equals is called on it.
        if (userId.equals(ownerId)){
            holder.btnFollower.setVisibility(View.GONE);
        }else {
            holder.btnFollower.setVisibility(View.VISIBLE);
            // Selected state, text colour and label follow the followed flag. Pressing a followed
            // button asks for confirmation before unfollowing.
            if (followerSataus){
                holder.btnFollower.setSelected(true);
                holder.btnFollower.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                holder.btnFollower.setText(mContext.getString(R.string.dyanmic_follower));
            }else {
                holder.btnFollower.setSelected(false);
                holder.btnFollower.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                holder.btnFollower.setText(mContext.getString(R.string.dyanmic_unfollower));
            }
            // The listener captures the author id, follow state and position at bind time. It is
            // replaced on every bind, so it matches the current data.
            holder.btnFollower.setOnClickListener(new FollowerClick(userId,followerSataus,position));
        }

        holder.sdvUserHead.getHierarchy().setPlaceholderImage(R.mipmap.icon_default_head,
                ScalingUtils.ScaleType.CENTER_CROP);
        holder.sdvUserHead.getHierarchy().setFailureImage(R.mipmap.icon_default_head,
                ScalingUtils.ScaleType.CENTER_CROP);
        // Adds the small-logo style suffix through Utils.getResizeImg before loading the avatar.
        headUrl = Utils.getResizeImg(headUrl,"@style@slogo");
        FrescoEngine.setSimpleDraweeView(holder.sdvUserHead, headUrl);
        holder.sdvUserCoverImg.getHierarchy().setPlaceholderImage(R.mipmap.default_dynamic_bg,
                ScalingUtils.ScaleType.CENTER_CROP);
        holder.sdvUserCoverImg.getHierarchy().setFailureImage(R.mipmap.default_dynamic_bg,
                ScalingUtils.ScaleType.CENTER_CROP);
        ArrayList<String>  dynaImglist = mContentEntity.getImg();
        // Only the first image becomes the cover. A local file path, when present, is passed
        // together with the styled remote URL.
        if (dynaImglist !=null  &&  dynaImglist.size()  > 0){
            String url =  dynaImglist.get(0);
            if (!TextUtils.isEmpty(localCover)){
                holder.sdvUserCoverImg.setTag(url);
                FrescoEngine.setSimpleDraweeView(holder.sdvUserCoverImg,"file://" + localCover, url + "@style@bmoment");
            }else {
                FrescoEngine.setSimpleDraweeView(holder.sdvUserCoverImg,url + "@style@bmoment");
            }
            // The first image URL is stored as the tag of the cover container. onClick reads it
            // back for the ll_dynamic_cover case to open the browser.
            holder.llDynamicCover.setTag(url);
        }
        String time = DateUtils.formatDynamicListTime(createTime);
        holder.tvTime.setText(time);
        // The like count is concatenated with the localized suffix. For example, 12 gives "12"
        // followed by that string.
        holder.tvVoteNum.setText(likeCount+mContext.getString(R.string.dynamic_praise));
        String commentNum = mContext.getString(R.string.dynamic_item_comment_num);
        // The count is passed as a String, so the format resource has to use a string placeholder.
        String strCommentCount = String.format(commentNum,commentCount+ "");
        holder.tvCommentNum.setText(strCommentCount);

        // Sorts the entity's own comment list in place, earliest first, so the comments rendered
        // below are the oldest ones.
        Collections.sort(commentsEntitys, commntsComparator);
        holder.addCommentView(commentSize, commentsEntitys);
        // The position tags are read by onClick and enterComment to find the entity for a tapped
        // view.
        holder.lvMoreIcon.setTag(position);
        holder.lldynamicBottom.setTag(position);
        holder.rlEnterComment.setTag(position);
        holder.lldynamicBottom.setOnClickListener(this);
        holder.lvMoreIcon.setOnClickListener(this);
        holder.llDynamicCover.setOnClickListener(this);
        // Passes the position so ExpandableTextView can look up and store this row's collapsed
        // state in mCollapsedStatus.
        holder.mExpandableTextView.setTextView(mContentEntity.getText(),mCollapsedStatus,position);
        holder.rlEnterComment.setOnClickListener(this);
        // A new listener per bind carries this holder, position and like count. The count is then
        // kept inside the listener as likes change.
        holder.rlPraise.setOnClickListener(new VoteClickListener(holder,position,likeCount));
        // The like icon's selected state reflects the entity's liked flag. VoteClickListener later
        // reads the icon's state, not the entity, to decide between liking and unliking.
        if (momentsEntity.isLiked()){
            holder.lvPraise.setSelected(true);
        }
        else{
            holder.lvPraise.setSelected(false);
        }
        holder.llClikcHead.setTag(position);
        holder.llClikcHead.setOnClickListener(this);
    }




    @Override
    public int getItemCount() {
        // Returns 0 when CheckUtil reports the list empty.
        return CheckUtil.isEmpty(mDynamicEntityLists)?0:mDynamicEntityLists.size();
    }

    public MomentsEntity getItem(int position){
        return mDynamicEntityLists.get(position);
    }

    /**
     * 获取最后一条动态Id呗
     *
     */
    public String getLastmomentsId(){
        // "0" is returned for an empty list and also when the last entry is null. Otherwise the
        // last item's moments id is returned.
        String  momentsId   =   "0";
        if (mDynamicEntityLists == null ||mDynamicEntityLists.size() == 0){
            momentsId   = "0";
        }else {
            MomentsEntity momentsEntity  =  mDynamicEntityLists.get(mDynamicEntityLists.size() - 1);
            if (momentsEntity != null){
                momentsId   =  momentsEntity.getMomentsId();
            }
        }
        return momentsId;
    }

    @Override
    public void onDelDynamicSuccess(int position) {
        // Removes the entity first so that the emptiness check and getItemCount see the shortened
        // list.
        final MomentsEntity momentsEntity  =  mDynamicEntityLists.remove(position);
        if (CheckUtil.isEmpty(mDynamicEntityLists)){
            mDeleteListener.nullData();
        }
        // notifyItemRangeChanged rebinds the following rows so their position tags move down. For
        // example, removing index 2 from 6 items leaves 5 and rebinds 3 rows from index 2.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
        if (momentsEntity != null){
            // The local copy is deleted asynchronously by moments id after the list and view are
            // updated.
            DBDynamicManger.getInstance().getDbDynamic().asynDelDynamic(momentsEntity.getMomentsId());
        }
    }

    @Override
    public void onDelDynamicFailed() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_enter_comment:
                enterComment(v);
                break;
            case R.id.lv_more_icon:{
                // The tag is the Integer set in onBindViewHolder and is unboxed here.
                int position = (int) v.getTag();
                // The report dialog is created on first use and reused. Its moments id, user and
                // listener are reset for the tapped row before each show.
                if (mDialogReportBottom  ==  null){
                    mDialogReportBottom  = new DialogReportBottom(mContext);
                }
                MomentsEntity mMomentsEntity  =   getItem(position);
                if (mMomentsEntity != null) {
                    mDialogReportBottom.setMomentsId(mMomentsEntity.getMomentsId());
                    // The position given here is the one returned through onDelDynamicSuccess,
                    // which then removes that index.
                    mDialogReportBottom.setUserId(position, mMomentsEntity.getUserId());
                    mDialogReportBottom.setOnDelDynamicListener(this);
                }
                mDialogReportBottom.show();
                break;
            }
            case R.id.ll_dynamic_bottom:
                enterComment(v);
                break;
            // Opens the author's profile page, passing the author id as the "userId" extra.
            case  R.id.ll_click_head:{
                int pos  =  (int) v.getTag();
                if (getItem(pos) != null){
                    MomentsEntity  momentsEntity =  getItem(pos);
                    String  userId  =   momentsEntity.getUserId();
                    Intent   intent  =  new Intent(mContext,UserMainPageActivity.class);
                    intent.putExtra("userId",userId);
                    mContext.startActivity(intent);
                }

                break;
            }
            case  R.id.ll_dynamic_cover:{
                //浏览大图
                String  coverUrl = (String) v.getTag();
                browerLists.clear();
                browerLists.add(coverUrl);
                if (mDialogAblumBrower == null){
                    mDialogAblumBrower = new DialogAblumBrower(mContext);
                }
                mDialogAblumBrower.setDatas(browerLists);
                mDialogAblumBrower.show();
                break;
            }
            default:
                break;
        }
    }

    /***
     * 进入动态评论页面
     * @param view
     */
    private void enterComment(View view){
        // Both the comment area and the bottom bar carry the row position as their tag, so either
        // one opens the same page.
        int pos = (int) view.getTag();
        //进入评论页面
        if (mDynamicEntityLists.get(pos) != null) {
            MomentsEntity momentsEntity = mDynamicEntityLists.get(pos);
            final String momentsId = momentsEntity.getMomentsId();
            // Passes the count, the id, the row position, an operation type from CommentEvent and
            // the whole entity. The entity must be serializable or parcelable for putExtra to
            // accept it.
            Intent commentIntent = new Intent(mContext, DynamicCommentActivity.class);
            commentIntent.putExtra("comment_count",momentsEntity.getCommentsCount());
            commentIntent.putExtra("momentsId", momentsId);
            commentIntent.putExtra("position", pos);
            commentIntent.putExtra("OPERATION_TYPE",CommentEvent.TYPE_COMMENT_REFRESH_DYNAMIC);
            commentIntent.putExtra("dynamic_entity",momentsEntity);
            mContext.startActivity(commentIntent);
        }
    }


    /**
     * Orders comments by createTime parsed as a long, ascending. An empty time is replaced by the
     * current time, so it sorts after earlier times. For example, "1000" against "" compares 1000
     * with now and gives -1.
     */
    private Comparator<CommentsEntity> commntsComparator  = (CommentsEntity lhs, CommentsEntity rhs) -> {
            long  time = System.currentTimeMillis();
            long lhsTime  =  Long.parseLong(TextUtils.isEmpty(lhs.getCreateTime())?String.valueOf(time):lhs.getCreateTime());
            long rhstime  =  Long.parseLong(TextUtils.isEmpty(rhs.getCreateTime())?String.valueOf(time):rhs.getCreateTime());
            return lhsTime > rhstime ? 1 :
                   (lhsTime < rhstime ? -1 :
                           0);
    };

    /**
     * Holds the author id, follow state and position captured at bind time. When already followed
     * it shows the confirmation dialog; otherwise it sends a follow request of type "1".
     */
    private  class  FollowerClick implements View.OnClickListener{
        private String  userId;
        private int pos;
        private boolean mFollowerSatus;
        public FollowerClick(String  uid,boolean  followerSatus,int position){
            this.mFollowerSatus  =  followerSatus;
            this.pos  =  position;
            this.userId   =  uid;
        }

        @Override
        public void onClick(View v) {
            if (mFollowerSatus == true)
            showFollowerDialog(userId,pos);

            else {
                reqFollower(userId,"1",pos);
            }

        }
    }


    /**
     * Span used in comment lines. TYPE_ITEM_CLICK forwards the tap to the given layout through
     * performClick. TYPE_NAME_CLICK opens the profile of mUserId when that id is not empty.
     */
    public class  ClickSpan extends ClickableSpan{
        public  static  final  int TYPE_ITEM_CLICK  = 1;
        public  static  final  int TYPE_NAME_CLICK  = 2;
        private int nType  = TYPE_NAME_CLICK;
        private RelativeLayout  mRlClick;
        private String          mUserId;
        private String          mColor;
        public ClickSpan( RelativeLayout rlClick, int type, String  userId, String color){
            this.mUserId  = userId;
            this.mColor  =  color;
            this.nType  =  type;
            this.mRlClick  = rlClick;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // mColor must be a colour string that Color.parseColor accepts, such as "#0066cb".
            ds.setColor(Color.parseColor(mColor));    //设置文本颜色
            ds.setUnderlineText(false);      //去掉下划线
        }

        @Override
        public void onClick(View widget) {
            // Clears the TextView's highlight colour so the tapped span does not flash a selection
            // background.
            avoidHintColor(widget);
            if (nType  ==  TYPE_ITEM_CLICK){
                if (mRlClick != null){
                    mRlClick.performClick();
                }
            }else {
                if (!TextUtils.isEmpty(mUserId)){
                    Intent intent = new Intent(mContext, UserMainPageActivity.class);
                    intent.putExtra("userId", mUserId);
                    mContext.startActivity(intent);
                }
            }
        }

        private void avoidHintColor(View view) {
            if (view instanceof TextView) {
                ((TextView) view).setHighlightColor(ContextCompat.getColor(mContext,android.R.color.transparent));
            }
        }
    }






    /**
     * Looks up every row view once at creation. onBindViewHolder and addCommentView then use the
     * stored references.
     */
    protected class DynamicHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView  sdvUserHead;
        private SimpleDraweeView  sdvUserCoverImg;
        private TextView     tvName;
        private ExpandableTextView    mExpandableTextView;
        private ImageView   lvPraise;
        private ImageView   lvCommentIcon;
        private ImageView   lvMoreIcon;
        private TextView    tvVoteNum;
        private TextView    tvCommentNum;
        private LinearLayout  llComentContent;
        private RelativeLayout rlPraise;
        private RelativeLayout rlEnterComment;
        private TextView       tvTime;
        private LinearLayout   lldynamicBottom;
        private RelativeLayout llClikcHead;
        private TextView       tvPosition;
        private LinearLayout   llPositionLayout;
        private LinearLayout   llDynamicCover;
        private SimpleDraweeView   icoLevelV;
        private Button btnFollower;

        public DynamicHolder(View view) {
            super(view);
            sdvUserHead = (SimpleDraweeView) view.findViewById(R.id.fresco_user_head);
            sdvUserCoverImg = (SimpleDraweeView) view.findViewById(R.id.fresco_dynamic_cover);
            tvName  = (TextView) view.findViewById(R.id.tv_name);
            mExpandableTextView  = (ExpandableTextView) view.findViewById(R.id.tv_dynamic_content);
            lvPraise  = (ImageView) view.findViewById(R.id.lv_praise);
            lvCommentIcon = (ImageView) view.findViewById(R.id.lv_comment_icon);
            lvMoreIcon =  (ImageView) view.findViewById(R.id.lv_more_icon);
            tvVoteNum  =   (TextView) view.findViewById(R.id.tv_vote_num);
            tvCommentNum  = (TextView) view.findViewById(R.id.tv_comment_num);
            llComentContent  = (LinearLayout)  view.findViewById(R.id.ll_comment_conent);
            rlPraise  = (RelativeLayout) view.findViewById(R.id.rl_praise);
            rlEnterComment  = (RelativeLayout) view.findViewById(R.id.rl_enter_comment);
            tvTime   = (TextView) view.findViewById(R.id.tv_time);
            // The cover's height is set to the screen width once, when the holder is created.
            ViewGroup.LayoutParams layoutParams  = sdvUserCoverImg.getLayoutParams();
            layoutParams.height =Utils.getScreenWidth(mContext);
            lldynamicBottom  = (LinearLayout) view.findViewById(R.id.ll_dynamic_bottom);
            llClikcHead  = (RelativeLayout) itemView.findViewById(R.id.ll_click_head);
            tvPosition   = (TextView) itemView.findViewById(R.id.tv_position);
            llPositionLayout  = (LinearLayout) itemView.findViewById(R.id.ll_position_layout);
            llDynamicCover  =  (LinearLayout) itemView.findViewById(R.id.ll_dynamic_cover);
            icoLevelV    =    (SimpleDraweeView) itemView.findViewById(R.id.icon_v_level);
            btnFollower  =   (Button) itemView.findViewById(R.id.btn_follower);
        }


        /**
         * Rebuilds the comment preview from scratch, since a recycled holder may still hold
         * another row's comment views. The container stays hidden when there are no comments.
         */
        public void  addCommentView(int commentSize, ArrayList<CommentsEntity> commentsEntitys){
            llComentContent.removeAllViews();
            llComentContent.setVisibility(View.GONE);
            if (commentSize > 0){
                llComentContent.setVisibility(View.VISIBLE);
                // The loop stops after index 4, so at most five comments are shown. With 8
                // comments, indices 0 to 4 are rendered.
                for (int i = 0;i < commentSize;i++){
                    CommentsEntity  mCommentsEntity  =  commentsEntitys.get(i);
                    String nickName =   mCommentsEntity.getNickName();
                    String content  =   mCommentsEntity.getContent();
                    String time     =   mCommentsEntity.getCreateTime();
                    String userId   =   mCommentsEntity.getUserId();
                    TextView textView   =   new TextView(mContext);
                    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    textView.setPadding(0, Utils.dip2px(mContext,8),0,  0);
                    textView.setTextSize(12);
                    textView.setTextColor(Color.parseColor("#333333"));
                    // LinkMovementMethod is needed for the ClickableSpans in this TextView to
                    // receive taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    String replyNickName   =   mCommentsEntity.getReplyNickName();
                    String repLyuserId     =   mCommentsEntity.getReplyUserId();
                    // Reply form: "A回复B" followed by the content. A's name and B's name link to
                    // their profiles, and the content forwards to the comment area. For example,
                    // "Li", "Wu" and "hi" give "Li回复Wuhi" with spans 0–2, 4–6 and 6–8.
                    if (!TextUtils.isEmpty(replyNickName) && !TextUtils.isEmpty(nickName)){
                        String strNickName  = nickName+ "回复";
                        String spnaReplyNickName  = strNickName + replyNickName;
                        String allContent  = spnaReplyNickName  + content;
                        SpannableStringBuilder  spna = new SpannableStringBuilder(spnaReplyNickName  + content);
                        spna.setSpan(new ClickSpan(rlEnterComment,ClickSpan.TYPE_NAME_CLICK, userId,"#0066cb"),0,nickName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spna.setSpan(new ClickSpan(rlEnterComment,ClickSpan.TYPE_NAME_CLICK,repLyuserId,"#0066cb"),strNickName.length(),spnaReplyNickName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spna.setSpan(new ClickSpan(rlEnterComment,ClickSpan.TYPE_ITEM_CLICK,userId,"#333333"),spnaReplyNickName.length(),allContent.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(spna);
                    }else {
                        // Plain form: "name: content". The name span links to the commenter, and
                        // the rest, including ": ", opens comments. For example, "Li" and "ok"
                        // give "Li: ok" with spans 0–2 and 2–6.
                        if (TextUtils.isEmpty(nickName)) nickName = "";
                        if (TextUtils.isEmpty(content)) content = "";
                        String contents  =  nickName + ": " + content;
                        SpannableStringBuilder spna = new SpannableStringBuilder(contents);
                        spna.setSpan(new ClickSpan(rlEnterComment,ClickSpan.TYPE_NAME_CLICK,userId,"#0066cb"),0,nickName.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spna.setSpan(new ClickSpan(rlEnterComment,ClickSpan.TYPE_ITEM_CLICK,userId,"#333333"),nickName.length(),contents.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(spna);
                    }
                    llComentContent.addView(textView);
                    if (i==4){
                        break;
                    }
                }
            }

        }
    }


    /**
     * 点赞监听器
     *
     */
     class VoteClickListener implements View.OnClickListener{
        /**
         * mLikeCount is changed in place on each successful request, so repeated taps on the same
         * bound row keep counting from the last result.
         */
        private DynamicHolder mHolder;
        private int           mPosition;
        private int           mLikeCount;

        public VoteClickListener( DynamicHolder holder, int position,int likeCount){
            this.mHolder  = holder;
            this.mPosition  = position;
            this.mLikeCount  =  likeCount;
        }

        @Override
        public void onClick(View v) {
            isRefresh = true;
            MomentsEntity momentsEntity = mDynamicEntityLists.get(mPosition);
            String   momentsId    =   momentsEntity.getMomentsId();
            boolean  isSelected  =   mHolder.lvPraise.isSelected();
            // Optimistic toggle: the icon is flipped before the request and restored in the error
            // callback. Its selected state decides between cancel and like.
            if (isSelected){
                //进行取消点赞
                mHolder.lvPraise.setSelected(false);
                Map<String, String> parmas = new HashMap<String, String>();
                parmas.put("token", UserPreferences.getToken());
                parmas.put("momentsId", momentsEntity.getMomentsId());
                // Sends the token and moments id to the cancel endpoint. The success callback then
                // updates the label, the entity and the local database.
                ApiClient.reqUtils(mContext,parmas,NetConfig.Dynamic.URL_CANCEL_PRAISE).subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                            mLikeCount --;
                            mHolder.tvVoteNum.setText(mLikeCount+mContext.getString(R.string.dynamic_praise));
                            momentsEntity.setLiked("0");
                            momentsEntity.setLikeCount(mLikeCount);
                        // After cancelling, the stored praise status is "0" and the count drops by
                        // one. For example, 10 becomes 9.
                        DBDynamicManger.getInstance().getDbDynamic().asynUpdatePraisestatus("0",momentsId);
                        DBDynamicManger.getInstance().getDbDynamic().asynUpDatePraiseCount(mLikeCount,momentsId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //失败的情况下直接还原
                            mHolder.lvPraise.setSelected(true);
                    }
                });
            }else {
                //进行点赞
                mHolder.lvPraise.setSelected(true);
                Map<String, String> parmas = new HashMap<String, String>();
                parmas.put("token", UserPreferences.getToken());
                parmas.put("momentsId", momentsEntity.getMomentsId());
                // Same request shape as the cancel branch, but sent to the praise endpoint. On
                // error the icon goes back to unselected.
                ApiClient.reqUtils(mContext,parmas,NetConfig.Dynamic.URL_PRAISE).subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                            mLikeCount ++;
                            mHolder.tvVoteNum.setText(mLikeCount+mContext.getString(R.string.dynamic_praise));
                            momentsEntity.setLiked("1");
                            momentsEntity.setLikeCount(mLikeCount);
                            // After liking, the stored praise status is "1" and the count rises by
                            // one. For example, 10 becomes 11.
                            DBDynamicManger.getInstance().getDbDynamic().asynUpdatePraisestatus("1",momentsId);
                            DBDynamicManger.getInstance().getDbDynamic().asynUpDatePraiseCount(mLikeCount,momentsId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //失败的情况下直接还原
                        mHolder.lvPraise.setSelected(false);
                    }
                });
            }
        }
    }

    /**
     * Called when a deletion leaves the list empty, so the host can show its empty state.
     */
    public  interface   DeleteListener{
        void  nullData();
    }

    public void setDeleteListener(DeleteListener deleteListener){
        this.mDeleteListener  = deleteListener;
    }



    /**
     * The alert is created on first use and reconfigured on every call. Its left button, "取消关注",
     * sends an unfollow request of type "2" for this user and position.
     */
    public void  showFollowerDialog(String userId,int pos){
        if (simpleDialogAlert == null){
            simpleDialogAlert = new SimpleDialogAlert(mContext);
        }
        simpleDialogAlert.setContentTxtColor(mContext.getString(R.string.dialog_cancel_follower_text),"#333333");

        simpleDialogAlert.setBtnLeftRightText("取消关注","继续关注");
        simpleDialogAlert.setBtnRightBg(mContext.getResources().getDrawable(R.drawable.simple_dialog_button_yellow_bg));
        simpleDialogAlert.setBtnLeftRightColor("#a0a0a0","#333333");
        simpleDialogAlert.setRightBtnFakeBold();
        // The lambda captures this call's userId and pos. It only sends the request when the
        // entity at pos is non-null.
        simpleDialogAlert.setBtnLeftOnClickListener(() -> {
            if (getItem(pos) != null)
            reqFollower(userId,"2",pos);
        });

        simpleDialogAlert.show();
    }

    /**
     * 关注("1")或取消关注("2")
     * @param fType
     */
    public  void  reqFollower(String followerUId,String fType,int pos){
        // Three parameters: token, the target user as "anchorId", and type, which is "1" to follow
        // or "2" to unfollow.
        Map<String, String> param = new HashMap<String, String>(3);
        param.put("token", UserPreferences.getToken());
        param.put("anchorId", followerUId);
        param.put("type",  fType);
        ApiClient.addUserFocus(mContext, param, NetConfig.ADD_USER_FOCUS).subscribe(
                new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        // On success, "1" marks the entity followed and any other type marks it
                        // not followed. notifyItemChanged then rebinds the row so the button
                        // redraws.
                        boolean  isOk  =  baseEntity.isOk();
                        if (isOk){
                            MomentsEntity momentsEntity = getItem(pos);
                            if (fType.equals("1")){
                                momentsEntity.setFollowed(true);
                            }else {
                                momentsEntity.setFollowed(false);
                            }
                            notifyItemChanged(pos);
                        }else {
                            // The server's info text is shown when present, and a generic error
                            // string otherwise. The entity is left unchanged.
                            String   info   =    baseEntity.getInfo();
                            if (!TextUtils.isEmpty(info)){
                                Toast.makeText(mContext,info,Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(mContext,mContext.getString(R.string.dynamic_publish_error),Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a request error only the generic toast is shown, and the follow state
                        // stays as it was.
                        Toast.makeText(mContext,mContext.getString(R.string.dynamic_publish_error),Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
}
