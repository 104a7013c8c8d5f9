/*
 * Shows the end screen of a live stream that was stopped, with the reason text and an optional
 * button to follow the anchor. The reason and a serialized finish entity arrive as intent extras
 * and are read once in initView. The presenter created in init reaches this activity only through
 * setPresenter. diaPlayHostInfo decides from the host's follow flag whether the follow button is
 * visible. A tap on the button sends one follow request through the presenter. onActivityResult
 * hands results on to the QQ share component.
 */
package com.renrivio.caviar.view.activity.live;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.live.LiveContract;
import com.renrivio.caviar.model.entity.live.LiveFinishDataEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.presenter.live.LiveFinishPresenter;
import com.renrivio.caviar.util.manager.ShareManager;
import com.renrivio.caviar.util.share.ShareCallback;
import com.renrivio.caviar.widget.base.BaseActivity;

/**
 * 直播违规结束界面
 */
public class LiveIllegalFinishActivity extends BaseActivity implements ShareCallback, LiveContract.LiveFinishView {

    @ViewInject(R.id.btn_back_home)
    private Button mBtnBackHome;
    /**
     * Assigned only in setPresenter, because init discards the constructed presenter; onClick
     * dereferences it, so the presenter must have called setPresenter first.
     */
    private LiveContract.LiveFinishPresenter mLiveFinishPresenter;
    /**
     * Taken from the "FinishEntity" serializable extra; onClick reads the anchor ID from it when
     * following.
     */
    private LiveFinishDataEntity mLiveFinishData;

    @ViewInject(R.id.tv_reason)
    TextView tvReason;
    @ViewInject(R.id.ll_live_duration)
    LinearLayout liveDuration;
    @ViewInject(R.id.ll_added_roe)
    private LinearLayout ll_added_roe;
    @ViewInject(R.id.btn_focus_anchor)
    private Button btn_focus_anchor;
    @ViewInject(R.id.ll_line)
    private LinearLayout ll_line;
    private UserRemoteInfoEntity hostInfo;
    /**
     * Starts false, set by diaPlayHostInfo from the server flag and flipped to true on the first
     * follow tap, so repeated taps issue at most one doFocus call.
     */
    private boolean isFollow;
    private String reason;

    @Override
    public int layoutID() {
        return R.layout.activity_live_illegal_finish;
    }

    @Override
    public void init() {
        new LiveFinishPresenter(this, this);
        initView();
        initListener();
        inintData();
    }

    public void initView() {
        // The reason text replaces the layout's default only when the extra is present and
        // non-empty.
        reason = getIntent().getStringExtra("reason");
        mLiveFinishData = (LiveFinishDataEntity) getIntent().getSerializableExtra("FinishEntity");
        if (reason != null && reason.length() > 0 && tvReason != null) {
            tvReason.setText(reason);
        }
    }

    public void initListener() {
        if (mBtnBackHome != null) {
            mBtnBackHome.setOnClickListener(this);
        }
        if (btn_focus_anchor != null) {
            btn_focus_anchor.setOnClickListener(this);
        }
        mBtnBackHome.setOnClickListener(this);
    }

    private void inintData() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_focus_anchor:
                if (!isFollow) {
                    isFollow = !isFollow;
                    // The button is hidden right away, before any server response; a later failure
                    // does not show it again.
                    mLiveFinishPresenter.doFocus(1, mLiveFinishData.getAnchorID());
                    btn_focus_anchor.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_back_home:
                finish();
                break;
        }
    }

    @Override
    public void onComplete(String rsp) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void diaPlayHostInfo(UserRemoteInfoEntity userInfoEntity) {
        if (userInfoEntity == null) {
            return;
        }
        hostInfo = userInfoEntity;
        // Only the exact string "0" shows the follow button and marks the host as not followed;
        // any other value hides it and sets isFollow to true.
        if (userInfoEntity.getMsg().isFollow.equals("0")) {
            btn_focus_anchor.setVisibility(View.VISIBLE);
            isFollow = false;
        } else {
            btn_focus_anchor.setVisibility(View.GONE);
            isFollow = true;
        }
    }

    @Override
    public void doChangeViewState(String content) {
        // Any status text the presenter reports is shown as a short toast.
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void doDeleteVideoSuccess() {
        // A successful delete closes the screen.
        finish();
    }

    @Override
    public void doDeleteVideoFailed() {

    }

    @Override
    public void setPresenter(LiveContract.LiveFinishPresenter presenter) {
        this.mLiveFinishPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the QQ share handler so its share flow can finish;
        // this activity's own ShareCallback methods take no action.
        ShareManager.getInstance().getQQShare().onActivityResultData(requestCode, resultCode, data);
    }
}
