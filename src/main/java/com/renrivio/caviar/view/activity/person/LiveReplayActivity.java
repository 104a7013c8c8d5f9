/*
 * Builds one LiveVideoView over the layout's texture and surface views in init and reuses it for
 * every resume and pause cycle. Each resume shows the loading bar, calls initLsyMediaPlayer and
 * registers this activity for error, buffering and end events before it starts the replay. Those
 * callbacks hide or show the bar, report a failure in a toast, or close the screen when playback
 * ends.
 */
package com.renrivio.caviar.view.activity.person;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.ReplayEntity;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.live.LiveVideoView;

/**
 * 直播回放: plays the replay's HLS address full screen. The replay comes in the "bundle" extra
 * under "replay". Playback starts in onResume and is released in onPause.
 */
public class LiveReplayActivity extends BaseActivity implements LiveVideoView.OnLiveErrorListener,
        LiveVideoView.OnLiveBufferingListener, LiveVideoView.OnLiveEndListener {

    @ViewInject(R.id.player_surface)
    private SurfaceView mVideoSurfaceView;
    @ViewInject(R.id.player_texture)
    private TextureView mVideoTextureView;
    @ViewInject(R.id.tv_replay_title)
    private TextView tvReplayTitle;
    @ViewInject(R.id.loading_bar)
    private ProgressBar loadingBar;

    private LiveVideoView mLiveVideoView;
    private ReplayEntity.Replay mReplay;

    @Override
    public int layoutID() {
        return R.layout.activity_live_replay;
    }

    @Override
    public void setStatusBarStyle() {
        setStatusBarColor(true, 0);
    }

    @Override
    public void init() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The cast needs the caller to have stored a ReplayEntity.Replay under "replay". Both the
        // title here and the playback address in onResume read from this field.
        mReplay = (ReplayEntity.Replay) bundle.getSerializable("replay");
        // Same title as the replay list: the live title, else "<nickname>发起的直播".
        if (mReplay.getLiveTitle() == null) {
            // The nickname goes through Utils.subString with 8 before the suffix is added. The
            // live title is used as it is.
            tvReplayTitle.setText(Utils.subString(mReplay.getNickName(), 8) + "发起的直播");
        } else {
            tvReplayTitle.setText(mReplay.getLiveTitle());
        }
        // This is created only once. onPause releases the player, not this object, so the same
        // instance serves the next onResume.
        mLiveVideoView = new LiveVideoView(mVideoTextureView, mVideoSurfaceView);
        mLiveVideoView.setScreenSize(getRealScreenWidth(), getRealScreenHeight());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bar is shown before playback starts. onLiveBuffering or onLiveErrorListener hides it
        // later.
        loadingBar.setVisibility(View.VISIBLE);
        mLiveVideoView.initLsyMediaPlayer();
        mLiveVideoView.setOnVideoErrorListener(this);
        mLiveVideoView.setOnLiveBufferingListener(this);
        mLiveVideoView.setOnLiveEndListener(this);
        // The listeners are attached before startPlayLive, so callbacks raised once playback
        // begins reach this activity.
        mLiveVideoView.startPlayLive(mReplay.getHlsPlayBackUrl());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here pairs with initLsyMediaPlayer in onResume. Coming back to the screen
        // therefore starts over with a newly initialised player.
        mLiveVideoView.release();
    }

    @OnClick({R.id.iv_close})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public void onLiveBuffering(int status, boolean isFirstConnection) {
        // Only BUFFER_START shows the bar, and any other status hides it. isFirstConnection is not
        // used.
        loadingBar.setVisibility(status == LiveVideoView.BUFFER_START ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLiveErrorListener(int errorCode) {
        // The screen stays open after an error. Only the end callback finishes the activity.
        loadingBar.setVisibility(View.GONE);
        ShowUtils.showToast("回放播放失败");
    }

    @Override
    public void onLiveEndListener() {
        ShowUtils.showToast("回放播放结束");
        finish();
    }
}
