package com.renrivio.caviar.view.activity.dynamic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.DynamicContract;
import com.renrivio.caviar.model.entity.dyanmic.CommentEvent;
import com.renrivio.caviar.model.entity.dyanmic.CommentsEntity;
import com.renrivio.caviar.model.entity.dyanmic.MomentsEntity;
import com.renrivio.caviar.presenter.dynamic.DynamicCommentsPresenter;
import com.renrivio.caviar.util.tools.KeyBoardUtils;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.adapter.dynamic.DynamicCommentAdapter;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.dynamic.CommentHeadView;

import java.util.ArrayList;

/**
 * 动态评论: the moment on top, its comments below, and an input to comment on the moment or to
 * reply to a tapped comment. Swiping a comment offers delete (own comments) or report.
 */
public class DynamicCommentActivity extends BaseActivity implements DynamicContract.DynamicCommentView,
        DynamicCommentAdapter.DelReportClickListener, DynamicCommentAdapter.ReplyClickListener {

    @ViewInject(R.id.title_bar_view)
    private CommonTitleView titleBar;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.et_input_message)
    private EditText etInput;

    private DynamicContract.DynamicCommentPresenter mPresenter;
    private DynamicCommentAdapter mAdapter;
    private CommentHeadView mCommentHeadView;
    private String momentsId;
    /**
     * The feed row of the moment (or a CommentEvent type when opened from the details screen);
     * it travels back in the CommentEvent.
     */
    private int mPosition;
    /**
     * The comment being replied to; null while commenting on the moment itself.
     */
    private CommentsEntity mReplyComment;

    @Override
    public int layoutID() {
        return R.layout.activity_dynamic_comment;
    }

    @Override
    public void init() {
        titleBar.setTitle_left_imageview(R.mipmap.ico_back);
        titleBar.setTitle_center_textview("评论");
        titleBar.setLeftIconClickListener(v -> finish());

        momentsId = getIntent().getStringExtra("momentsId");
        mPosition = getIntent().getIntExtra("position", 0);
        MomentsEntity momentsEntity = (MomentsEntity) getIntent().getSerializableExtra("dynamic_entity");

        mCommentHeadView = new CommentHeadView(this);
        mCommentHeadView.setDynamicContent(momentsEntity);
        mAdapter = new DynamicCommentAdapter(this, mCommentHeadView);
        mAdapter.setDelReportClickListener(this);
        mAdapter.setReplyClickListener(this);
        mCommentHeadView.setParams(momentsId, mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        new DynamicCommentsPresenter(this, this);
        // Without OPERATION_TYPE the screen was opened from the details screen.
        mPresenter.setOperationType(getIntent().getIntExtra("OPERATION_TYPE", CommentEvent.TYPE_DETAILS_REFRESH_DYNAMIC));
        mPresenter.setCommentCount(getIntent().getIntExtra("comment_count", 0));
    }

    @Override
    public void data() {
        // Cached comments show at once; the server's list replaces them when it arrives.
        mPresenter.loadCacheComments(momentsId);
        mPresenter.loadComments(momentsId, false);
    }

    @OnClick({R.id.tv_send_message})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_message:
                sendComment();
                break;
        }
    }

    private void sendComment() {
        String content = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (mReplyComment != null) {
            mPresenter.onReplyComment(mPosition, momentsId, content, mReplyComment.getUserId(), mReplyComment.getNickName());
        } else {
            mPresenter.onCommentDynamic(mPosition, momentsId, content);
        }
    }

    @Override
    public void onReplyItem(int position) {
        mReplyComment = mAdapter.getItem(position);
        etInput.setHint("回复" + mReplyComment.getNickName());
        etInput.requestFocus();
    }

    /**
     * isReport false deletes the comment (the adapter has already removed the row), true reports it.
     */
    @Override
    public void onItemDelReportCommentClick(boolean isReport, String commentId) {
        if (isReport) {
            mPresenter.onReprotComment(mPosition, commentId);
        } else {
            mPresenter.onDelComment(mPosition, momentsId, commentId);
        }
    }

    @Override
    public void onLoadCommentsSuccess(ArrayList<CommentsEntity> commentsList, boolean isLoadCache) {
        mAdapter.setDatas(commentsList != null ? commentsList : new ArrayList<>());
    }

    @Override
    public void onLoadCommentsFailed(boolean isLoadCache) {
        ShowUtils.showToast(R.string.dynamic_load_err);
    }

    @Override
    public void onLoadMoreCommentsSuccess(ArrayList<CommentsEntity> commentsList, boolean noMore) {
        if (commentsList != null) {
            mAdapter.setLoadDatas(commentsList);
        }
    }

    @Override
    public void onLoadMoreCommentsFailed(boolean isLoadCache) {
        ShowUtils.showToast(R.string.dynamic_load_err);
    }

    /**
     * The new comment goes on top of the list, and the input is emptied for the next one.
     */
    @Override
    public void onAddComment(CommentsEntity commentsEntity) {
        mAdapter.addComment(commentsEntity);
        mReplyComment = null;
        etInput.setText("");
        etInput.setHint("");
        KeyBoardUtils.closeKeybord(etInput, this);
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void setPresenter(DynamicContract.DynamicCommentPresenter presenter) {
        mPresenter = presenter;
    }
}
