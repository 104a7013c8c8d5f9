/*
 * Header view for a moment's comment list. It shows the author's avatar, verification icon,
 * nickname, post time and text, and opens the author's profile when the header is tapped. When the
 * load-more row is tapped, it pages further comments into a DynamicCommentAdapter.
 * setDynamicContent fills the header, and setParams must supply the moment id and the adapter
 * before any paging starts. Paging relies on two flags: isRequesting ignores taps while a request
 * is pending, and isLoad switches the cursor from the adapter's last comment to the last comment
 * of the previous page.
 */
package com.renrivio.caviar.widget.dynamic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.dyanmic.CommentListEntity;
import com.renrivio.caviar.model.entity.dyanmic.CommentsEntity;
import com.renrivio.caviar.model.entity.dyanmic.ContentEntity;
import com.renrivio.caviar.model.entity.dyanmic.MomentsEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.DateUtils;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.view.adapter.dynamic.DynamicCommentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentHeadView extends FrameLayout implements View.OnClickListener{
    private RelativeLayout llClickHead;
    private ProgressBar loadingProgress;
    private SimpleDraweeView userHead;
    private SimpleDraweeView sdIconV;
    private TextView tvNickName;
    private TextView tvTime;
    private TextView tvDynamicComment;
    private RelativeLayout rlDynamicDynamicCotent;
    private RelativeLayout rlLoadMore;
    private TextView tvLoadMore;
    private View dynamicUnderLine;
    private String mMomentsId;
    private DynamicCommentAdapter mDynamicCommentAdapter;
    /**
     * Sent as the count parameter, so each request asks for at most 20 comments.
     */
    private static final String MAX_PAGE_SIZE = "20";
    private String userId;
    /**
     * The last page returned by the server. Its final comment id becomes the cursor for the next
     * request once isLoad is true.
     */
    private ArrayList<CommentsEntity> commentsEntity;
    private boolean isLoad = false;
    private boolean isRequesting = false;

    public CommentHeadView(Context context) {
        super(context);
        initView(context);
    }

    public CommentHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.dyanmic_comment_item_head, this);

        rlLoadMore = (RelativeLayout)findViewById(R.id.rl_load_more);
        llClickHead = (RelativeLayout)findViewById(R.id.ll_click_head);
        userHead = (SimpleDraweeView)findViewById(R.id.fresco_user_head);

        tvNickName = (TextView)findViewById(R.id.tv_name);
        tvDynamicComment = (TextView)findViewById(R.id.tv_comment_text);

        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);

        tvLoadMore = (TextView)findViewById(R.id.tv_more);
        dynamicUnderLine = findViewById(R.id.dynamic_underline);

        rlDynamicDynamicCotent = (RelativeLayout) findViewById(R.id.rl_dynamic_content);

        sdIconV = (SimpleDraweeView) findViewById(R.id.icon_v_level);
        tvTime = (TextView) findViewById(R.id.tv_time);

        llClickHead.setOnClickListener(this);
        rlLoadMore.setOnClickListener(this);
    }

    /**
     * A null entity hides the text area and underline but leaves the avatar, name and time as they
     * were. The content string is parsed as a ContentEntity, and only its text field is displayed.
     */
    public void setDynamicContent(MomentsEntity momentsEntity){
        if(momentsEntity != null){
            showDynamicContent();
            userId = momentsEntity.getUserId();
            String logo = momentsEntity.getLogo();
            String nickName = momentsEntity.getNickName();
            String content = momentsEntity.getContent();
            String vUrl = momentsEntity.getVLogo();
            long time = momentsEntity.getCreateTime();
            // A zero createTime leaves the previous time text in place.
            if(time != 0){
                String formatTime = DateUtils.formatDynamicListTime(time);
                tvTime.setText(formatTime);
            }

            if(!TextUtils.isEmpty(vUrl)){
                sdIconV.setVisibility(View.VISIBLE);
                FrescoEngine.setSimpleDraweeView(sdIconV,vUrl);
            }else{
                sdIconV.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(content)){
                ContentEntity mContentEntity = ContentEntity.objectFromData(content);
                String text = mContentEntity.getText();

                tvDynamicComment.setText(text);

                // An empty parsed text hides the text area, even though tvDynamicComment was just
                // set.
                if(TextUtils.isEmpty(text)){
                    hideDynamicContent();
                }else{
                    showDynamicContent();
                }
            }else {
                hideDynamicContent();
            }

            FrescoEngine.setSimpleDraweeView(userHead,logo);
            tvNickName.setText(nickName);
        }else{
            hideDynamicContent();
        }
    }

    private void showDynamicContent(){
        dynamicUnderLine.setVisibility(VISIBLE);
        rlDynamicDynamicCotent.setVisibility(VISIBLE);
    }

    private void hideDynamicContent(){
        dynamicUnderLine.setVisibility(GONE);
        rlDynamicDynamicCotent.setVisibility(GONE);
    }

    public void setParams(String momentsId, DynamicCommentAdapter mDynamicCommentAdapter){
        mMomentsId = momentsId;
        this.mDynamicCommentAdapter = mDynamicCommentAdapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_click_head:
                if(!TextUtils.isEmpty(userId)){
                    Intent intent = new Intent(getContext(), UserMainPageActivity.class);
                    intent.putExtra("userId",userId);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.rl_load_more:
                // Does nothing until setParams has supplied an adapter, and does nothing while a
                // request is pending.
                if(mDynamicCommentAdapter != null && !isRequesting){
                    String lastId = null;
                    // Chooses the paging cursor. The first page uses the adapter's last comment
                    // id. Later pages use the last id of the previous page, or an empty string if
                    // that page was missing or empty, which ends paging with a toast.
                    if(isLoad){
                        if(commentsEntity != null && commentsEntity.size()>0){
                            lastId = commentsEntity.get(commentsEntity.size() - 1).getCommentId();;
                        }else{
                            lastId = "";
                        }
                    }else{
                        lastId = mDynamicCommentAdapter.getLastCommentId();
                    }
                    showLoading();
                    // An empty cursor means there is nothing more to load, so the loading state
                    // shown just above is reverted at once and no request is sent.
                    if(TextUtils.isEmpty(lastId)){
                        ShowUtils.showToast(R.string.dynamic_not_comment);
                        loadingSuccess();
                        break;
                    }
                    // Set before the request so that repeated taps are ignored. Both the success
                    // and error callbacks clear it.
                    isRequesting = true;
                    reqCommentData(mMomentsId,lastId);
                }
                break;
        }
    }

    /**
     * Sends the token, lastId, momentsId and count to the comment list endpoint. On success the
     * page is appended to the adapter; an empty or failed result shows a toast instead.
     */
    public void reqCommentData(String momentsId,String lastId){
        Map<String, String> params = new HashMap<>();
        String token = UserPreferences.getToken();
        params.put("token",token);
        params.put("lastId",lastId);
        params.put("momentsId",momentsId);
        params.put("count",MAX_PAGE_SIZE);
        ApiClient.reqCommentList(getContext(), params,
                NetConfig.Dynamic.URL_GET_COMMENT_LIST)
                .subscribe(commentListEntity -> {
                            isRequesting = false;
                            if (commentListEntity != null) {
                                // A response without msg is treated as having no more comments.
                                if(commentListEntity.getMsg() == null){
                                    loadingSuccess();
                                    ShowUtils.showToast(R.string.dynamic_not_comment);
                                }else{
                                    // Replaces commentsEntity with this page, so the cursor always
                                    // follows the newest page. isLoad is set only when an adapter
                                    // received the data.
                                    commentsEntity = commentListEntity.getMsg().getComments();
                                    if(mDynamicCommentAdapter != null){
                                        mDynamicCommentAdapter.addLoadDatas(commentsEntity);
                                        isLoad = true;
                                        loadingSuccess();
                                    }
                                }
                            } else {
                                loadingSuccess();
                                ShowUtils.showToast(R.string.dynamic_not_comment);
                            }
                        }
                        ,
                        throwable -> {
                            isRequesting = false;
                            loadingSuccess();
                            ShowUtils.showToast(R.string.dynamic_load_err);
                        });
    }

    private void showLoading(){
        loadingProgress.setVisibility(View.VISIBLE);
        tvLoadMore.setText(getContext().getString(R.string.dynamic_load_ing));
    }

    private void showLoadingError(){
        loadingProgress.setVisibility(View.GONE);
        tvLoadMore.setText(getContext().getString(R.string.dynamic_load_more));
    }

    /**
     * Hides the spinner and restores the load-more label. reqCommentData calls it on success,
     * empty and failed results alike.
     */
    private void loadingSuccess(){
        loadingProgress.setVisibility(View.GONE);
        tvLoadMore.setText(getContext().getString(R.string.dynamic_load_more));
    }
}
