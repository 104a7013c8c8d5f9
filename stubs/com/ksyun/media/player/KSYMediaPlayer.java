// Stand-in for the KSY player SDK (com.ksyun.media.player): a player without decoder or network. It keeps the
// player states (idle, initialized, preparing, prepared, started, paused, stopped, released), reports "prepared"
// after prepareAsync and isPlaying() after start(); no frame is ever rendered, so the video size stays 0 x 0 and no
// buffering, info, size, error or completion event comes.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class KSYMediaPlayer implements IMediaPlayer {

    private enum State {IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, RELEASED}

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private State mState = State.IDLE;
    private String mDataSource;
    private OnPreparedListener mOnPreparedListener;

    private KSYMediaPlayer() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
    }

    public void setOnErrorListener(OnErrorListener l) {
    }

    public void setOnInfoListener(OnInfoListener l) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    public void setDataSource(String path) throws IOException {
        if (mState != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + mState);
        }
        mDataSource = path;
        mState = State.INITIALIZED;
    }

    public void prepareAsync() {
        if (mState != State.INITIALIZED && mState != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + mState);
        }
        mState = State.PREPARING;
        // Reports prepared on the next main-loop turn without reading mDataSource, so any path
        // prepares, even an unreachable one; the KSY player opens the stream first and reports an
        // error when that fails.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == State.PREPARING) {
                    mState = State.PREPARED;
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(KSYMediaPlayer.this);
                    }
                }
            }
        });
    }

    /**
     * Only replaces the stored path: state and playback are untouched, whereas the KSY player
     * reopens the stream at the new path.
     */
    public void reload(String path, boolean flushBuffer) {
        mDataSource = path;
    }

    public void start() {
        if (mState == State.PREPARED || mState == State.PAUSED || mState == State.STARTED) {
            mState = State.STARTED;
        }
    }

    public void pause() {
        if (mState == State.STARTED) {
            mState = State.PAUSED;
        }
    }

    public void stop() {
        if (mState != State.IDLE && mState != State.RELEASED) {
            mState = State.STOPPED;
        }
    }

    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mDataSource = null;
        mState = State.IDLE;
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mState = State.RELEASED;
    }

    public boolean isPlaying() {
        return mState == State.STARTED;
    }

    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public String getServerAddress() {
        return null;
    }

    public Bundle getMediaMeta() {
        return new Bundle();
    }

    public String getVersion() {
        return "stand-in";
    }
}
