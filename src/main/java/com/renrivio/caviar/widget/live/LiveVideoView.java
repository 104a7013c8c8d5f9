/*
 * Wraps a KSYMediaPlayer that plays a live stream into a SurfaceView, and turns the player's
 * callbacks into four small listener interfaces that callers register. The constructor hooks the
 * SurfaceView's holder callback and touch listener, but the player exists only after
 * initLsyMediaPlayer, so that call must come before startPlayLive; otherwise startPlayLive only
 * records the URL. After prepareAsync, onPrepared starts playback and records the video size that
 * later size-change events are compared against. The class also acts as a TextureView listener,
 * caching one SurfaceTexture and its Surface for the player. release cancels the timer, then stops
 * and releases the player.
 */
package com.renrivio.caviar.widget.live;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaMeta;
import com.ksyun.media.player.KSYMediaPlayer;
import com.renrivio.caviar.model.entity.live.ToastContentStr;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LiveVideoView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "LiveVideoView";
    private Timer                     timer         = null;
    private TimerTask                 timerTask     = null;
    private SurfaceView               mVideoSurfaceView = null;
    private SurfaceHolder               mSurfaceHolder      = null;
    private SurfaceTexture mSurfaceTexture = null;
    private Surface mSurface = null;
    private Context mContext;
    private int                mVideoWidth               = 0;
    private int                mVideoHeight              = 0;
    private int videoWidth;
    private int videoHeight;
    private int mScreenWidth;
    private int mscreenHeight;
    private KSYMediaPlayer            ksyMediaPlayer;
    private TextureView mTextureView;
    // player control UI
    private boolean mPlayerPanelShow = false;
    /**
     * Used only to timestamp debug log lines.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS");
    /**
     * Stays true until the first buffering report carrying BUFFER_VIDEO_START has been delivered,
     * so listeners can tell the initial connection from later rebuffering.
     */
    private boolean isFirstConnection = true;
    /**
     * Status codes sent to OnLiveBufferingListener; all are positive, so the info listener's
     * status > 0 test separates them from its starting value of -1.
     */
    public static final int BUFFER_START = 0x10;
    public static final int BUFFER_END = 0x20;
    public static final int BUFFER_VIDEO_START = 0x30;
    private OnLiveSizeChangeListener mOnLiveSizeChangeListener;
    private OnLiveErrorListener mOnLiveErrorListener;
    private OnLiveBufferingListener mOnLiveBufferingListener;//视频连接网络状态
    private OnLiveEndListener mOnLiveEndListener;

    //进度条通知
    public static final int UPDATE_SEEKBAR = 0;

    //隐藏进度条
    public static final int HIDDEN_SEEKBAR = 1;

    //刷新netQOSMessageView信息
    public static final int UPDATE_QOSMESS = 2;

    /**
     * Of these message codes, the handler built in the constructor acts only on HIDDEN_SEEKBAR.
     */
    public static final int UPADTE_QOSVIEW = 3;
    /**
     * Holds the URL from the last startPlayLive call with a non-empty path, and is reused when the
     * player requests a reload.
     */
    private String mPlayUrl;
    private boolean isFirstBuffer = false;
    private ToastContentStr toastContentStr = new ToastContentStr();
    private Handler mHandler;

    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        // Starts at -1, so no buffering report goes out until one of the three status cases has
        // fired; after that the last status is re-sent on every later info event. For example,
        // event 802 arriving after buffering end reports BUFFER_END again.
        int status = -1;

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int arg1) {
            switch (i) {
                case 1: {
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                    status = BUFFER_VIDEO_START;
                    String dateFormat = formatter.format(new Date());
                    Log.d("LivevideoView", "视频开始渲染 " + dateFormat);
                    break;
                }
                case 700: {
                    Log.d("LivevideoView", "视频复杂，解码器效率不足 ");
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
                    if (!isFirstBuffer) {
                        isFirstBuffer = true;

                    }
                    Log.d(TAG, "Buffering Start.");
                    status = BUFFER_START;
                    String dateFormat = formatter.format(new Date());
                    Log.d("LivevideoView", "播放器开始缓存数据: " + dateFormat);
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
                    Log.d(TAG, "Buffering End.");
                    status = BUFFER_END;
                    String dateFormat = formatter.format(new Date());
                    Log.d("LivevideoView", "播放器缓存完毕: " + dateFormat);
                    break;
                }
                case 800: {
                    Log.d("LivevideoView", "视频封装有误 ");
                    break;
                }
                case 801: {
                    Log.d("LivevideoView", "此视频不能seek ");
                    break;
                }
                case 802: {
                    Log.d("LivevideoView", "已获得新的元数据 ");
                    break;
                }
                case 901: {
                    Log.d("LivevideoView", "不支持此字幕 ");
                    break;
                }
                case 902: {
                    Log.d("LivevideoView", "读取字幕超时 ");
                    break;
                }
                case 10001: {
                    Log.d("LivevideoView", "视频方向改变 ");
                    break;
                }
                case 10002: {
                    String dateFormat = formatter.format(new Date());
                    Log.d("LivevideoView", "音频开始播放: " + dateFormat);
                    break;
                }
                case 40020: {
                    // player suggests a reload of the current stream
                    if (ksyMediaPlayer != null) {
                        // Reloads mPlayUrl, so a reload always targets the most recently started
                        // stream.
                        ksyMediaPlayer.reload(mPlayUrl, false);
                    }
                    break;
                }
                case 50001: {
                    // reload finished
                    Log.d(TAG, "Succeed to reload video.");
                    // Returns before the listener dispatch below, so this event never re-sends the
                    // last status.
                    return false;
                }
                default: {
                    Log.d("LivevideoView", "其他错误 ");
                    break;
                }
            }
            // Nothing is reported while no buffering listener is set, and in that case
            // isFirstConnection never turns false.
            if (mOnLiveBufferingListener!=null&&status>0) {
                mOnLiveBufferingListener.onLiveBuffering(status,isFirstConnection);
                // The flag is cleared after the call, so the BUFFER_VIDEO_START report itself
                // still carries isFirstConnection as true; every report after it carries false.
                if (status == BUFFER_VIDEO_START) {
                    isFirstConnection = false;
                }
            }
            return false;
        }
    };

    public LiveVideoView(TextureView textureView, SurfaceView mSurfaceHolder) {
        mTextureView = textureView;
        mVideoSurfaceView = mSurfaceHolder;
        mContext = textureView.getContext();
        init();
        // A Handler built with no arguments binds to the calling thread's Looper, so this object
        // must be constructed on a thread that has one. The HIDDEN_SEEKBAR message clears the
        // panel flag that dealTouchEvent sets.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HIDDEN_SEEKBAR:
                        mPlayerPanelShow = false;
                        break;
                    default:
                        break;
                }
            }
        };
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                }
            };
        }
        // The timer is a daemon; its task first runs after 2000 ms and then every 5000 ms until
        // release cancels it.
        if (timer == null)
            timer = new Timer(true);

        timer.schedule(timerTask, 2000, 5000);
    }

    /**
     * Needs mVideoSurfaceView to be set already, which is why the constructor assigns it before
     * calling here.
     */
    private void init() {
        mSurfaceHolder = mVideoSurfaceView.getHolder();
        mSurfaceHolder.addCallback(mSurfaceCallback);
        mVideoSurfaceView.setOnTouchListener(mTouchListener);
        mVideoSurfaceView.setKeepScreenOn(true);
    }

    /**
     * Builds the player and attaches every callback defined in this class; the player keeps a
     * fixed scaling mode and buffer settings from this point on.
     */
    public void initLsyMediaPlayer() {
        KSYMediaPlayer.Builder builder = new KSYMediaPlayer.Builder(mContext);
        ksyMediaPlayer = builder.build();
        ksyMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        ksyMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        ksyMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        ksyMediaPlayer.setOnInfoListener(mOnInfoListener);
        Log.d(TAG, "initLsyMediaPlayer");
        ksyMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
        ksyMediaPlayer.setOnErrorListener(mOnErrorListener);
        ksyMediaPlayer.setOnSeekCompleteListener(mOnSeekCompletedListener);
        ksyMediaPlayer.setScreenOnWhilePlaying(true);
        ksyMediaPlayer.setBufferTimeMax(5.0f);
        ksyMediaPlayer.setTimeout(20, 100);
    }

    public void setScreenSize(int screeWidth, int screenHeight) {
        mScreenWidth = screeWidth;
        mscreenHeight = screenHeight;
    }


    public void startPlayLive(String path) {
        String dateFormat = formatter.format(new Date());
        Log.d("LivevideoView", "startPlayLive: " + dateFormat);
        // A null or empty path returns before mPlayUrl is overwritten, so the previous URL stays
        // in place for reloads.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mPlayUrl = path;
        try {
            if (ksyMediaPlayer == null) {

            } else {
                // reset puts a player that has already played back into its starting state, so a
                // new data source can be set on it.
                ksyMediaPlayer.reset();
                ksyMediaPlayer.setDataSource(path);
                ksyMediaPlayer.setBufferTimeMax(5.0f);
                ksyMediaPlayer.prepareAsync();
                // Attaches the current holder; if the surface does not exist yet, surfaceCreated
                // attaches it when it appears.
                ksyMediaPlayer.setDisplay(mSurfaceHolder);
                dateFormat = formatter.format(new Date());
                Log.d("LivevideoView", "prepareAsync: " + dateFormat);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            long duration = ksyMediaPlayer.getDuration();
            long newPosition = (duration * percent) / 100;
        }
    };
    //准备完成监听器
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {

            // These values are the baseline that onVideoSizeChanged compares new sizes against.
            mVideoWidth = ksyMediaPlayer.getVideoWidth();
            mVideoHeight = ksyMediaPlayer.getVideoHeight();
            ksyMediaPlayer.setVideoScalingMode(2);
            // Playback starts as soon as preparation finishes, so callers never need a separate
            // start call.
            ksyMediaPlayer.start();
            if (ksyMediaPlayer.getServerAddress() != null) {
                Log.d(TAG, "ServerIP: " + ksyMediaPlayer.getServerAddress());
            }
            // 视频元信息
            Bundle p = ksyMediaPlayer.getMediaMeta();
            KSYMediaMeta meta = KSYMediaMeta.parse(p);
            if (meta != null) {
                if (meta.mHttpConnectTime > 0) {
                    double meta_hct = Double.valueOf(meta.mHttpConnectTime);
                    Log.d(TAG, "HTTP Connection Time: " + (int) meta_hct);
                }
                int meta_dns = meta.mAnalyzeDnsTime;
                if (meta_dns > 0)
                    Log.d(TAG, "DNS time: " + meta_dns);
            }

            String version = ksyMediaPlayer.getVersion();
            Log.d(TAG, "SDK version: " + version);
            int videoWidth = ksyMediaPlayer.getVideoWidth();
            int video_height = ksyMediaPlayer.getVideoHeight();
            Log.d(TAG, "Resolution:" + videoWidth + "x" + video_height);


        }
    };

    /**
     * Resumes by calling start; does nothing before initLsyMediaPlayer has created the player.
     */
    public void setOnResume() {
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.start();
        }
    }

    public void setOnPause() {
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.pause();
        }
    }

    /**
     * The timer is set to null, so a second release call skips cancelling it; the player reference
     * is left as it is.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (ksyMediaPlayer != null) {
            if (ksyMediaPlayer.isPlaying()) {
                ksyMediaPlayer.stop();
            }
            ksyMediaPlayer.release();
        }

    }


    //视频尺寸变化监听器
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {

            Log.d("huxiubo", "LiveVideoView, onVideosizeChanged! IMediaPlayer");
            // Acts only after onPrepared has recorded a positive size, so if preparation reported
            // 0x0, size changes are never forwarded. Example: prepared at 1280x720, a change to
            // 720x1280 updates the baseline and notifies the listener with 720, 1280; a repeated
            // 720x1280 event is then ignored.
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if (width != mVideoWidth || height != mVideoHeight) {
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();
                    if (ksyMediaPlayer != null) {
                        ksyMediaPlayer.setVideoScalingMode(2);
                    }
                    if (mOnLiveSizeChangeListener != null) {
                        mOnLiveSizeChangeListener.onLiveSizeChange(width, height);
                    }
                }
            }
        }
    };
    //seek完成监听器
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompletedListener = new IMediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
        }
    };


    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer mp) {//播放完成回调
            if (mOnLiveEndListener != null) {
                Log.d(TAG, "onCompletion");
                mOnLiveEndListener.onLiveEndListener();
            }

        }
    };


    //播放器渲染错误回调
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Both branches only log; the listener receives only the what code, and extra is
            // dropped.
            switch (what) {
                case 1:
                    Log.d(TAG, "OnErrorListener, Error Unknown:" + what + ",extra:" + extra);
                    break;
                default:
                    Log.d(TAG, "OnErrorListener, Error:" + what + ",extra:" + extra);
            }
            if (mOnLiveErrorListener != null) {
                mOnLiveErrorListener.onLiveErrorListener(what);
            }
            return false;
        }
    };

    public void setOnLiveSizeChangeListener(OnLiveSizeChangeListener onLiveSizeChangeListener) {
        this.mOnLiveSizeChangeListener = onLiveSizeChangeListener;
    }

    public void setOnVideoErrorListener(OnLiveErrorListener onLiveErrorListener) {
        this.mOnLiveErrorListener = onLiveErrorListener;
    }

    public void setOnLiveBufferingListener(OnLiveBufferingListener onLiveBufferingListener) {
        this.mOnLiveBufferingListener = onLiveBufferingListener;
    }

    public void setOnLiveEndListener(OnLiveEndListener onLiveEndListener) {
        this.mOnLiveEndListener = onLiveEndListener;
    }

    public interface OnLiveSizeChangeListener {
        void onLiveSizeChange(int width, int height);
    }

    /**
     * Registers this object on a new TextureView. onSurfaceTextureAvailable fills mSurfaceTexture
     * and mSurface only while they are null, so the Surface from the first texture keeps being
     * used.
     */
    public void reinitTextureView(TextureView textureView) {
        this.mTextureView = textureView;
        textureView.setSurfaceTextureListener(this);
        if (!mTextureView.isAvailable() && mSurfaceTexture != null) {
        }
    }


    //点击播放窗口时，显示或关闭播放控制面板
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the touch is not consumed and still reaches the view.
            dealTouchEvent(v, event);
            return false;
        }
    };

    //处理view的TouchEvent事件
    private void dealTouchEvent(View v, MotionEvent event) {
        // Each touch flips the flag. Example: a touch at 0 s shows the panel and schedules a hide
        // for 3 s; a touch at 1 s hides it and drops that hide; a touch at 2 s shows it again, and
        // it now hides at 5 s instead of 3 s.
        mPlayerPanelShow = !mPlayerPanelShow;
        if (mPlayerPanelShow) {

            Message hiderMessage = new Message();
            hiderMessage.what = HIDDEN_SEEKBAR;
            if (mHandler != null)
                mHandler.sendMessageDelayed(hiderMessage, 3000);

        } else {
            // Removing the pending hide keeps an old message from hiding a panel that is shown
            // again shortly afterwards.
            if (mHandler != null)
                mHandler.removeMessages(HIDDEN_SEEKBAR);
        }
    }


    /**
     * 播放完毕后资源销毁
     */
    private void videoPlayEnd() {
        Log.d(TAG, "videoPlayEnd");
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.release();
            ksyMediaPlayer = null;
        }
        // With mHandler set to null, later touches only flip the flag and never schedule a hide.
        mHandler = null;
        finish();
    }

    public void finish() {

        Log.d(TAG, "finish");

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only the first texture is cached, so later calls reuse the same SurfaceTexture and
        // Surface.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surface;
        }
        if (mSurface == null) {
            mSurface = new Surface(mSurfaceTexture);
        }
        // The Surface is handed to the player only if it already exists; otherwise nothing here
        // attaches it later.
        if (ksyMediaPlayer != null) {
            Log.e(TAG, "setSurface ..........");
            ksyMediaPlayer.setSurface(mSurface);
        }

    }

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            // The scaling mode is reapplied only while playing; a paused player keeps whatever
            // mode it had.
            if (ksyMediaPlayer != null && ksyMediaPlayer.isPlaying()) {
                // surface 尺寸改变后，重设下缩放模式
                ksyMediaPlayer.setVideoScalingMode(2);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            if (ksyMediaPlayer != null) {
                ksyMediaPlayer.setDisplay(holder);
            }

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // after we return from this we can't use the surface any more
            Log.d(TAG, "surfaceDestroyed");
            // Detaching the display keeps the player from drawing to a surface that is about to go
            // away.
            if (ksyMediaPlayer != null) ksyMediaPlayer.setDisplay(null);
        }
    };

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture, so the cached
        // mSurfaceTexture and mSurface stay usable.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public interface OnLiveErrorListener {
        public void onLiveErrorListener(int errorCode);
    }

    //buffering update
    public interface OnLiveBufferingListener {
        /**
         * status is BUFFER_START, BUFFER_END or BUFFER_VIDEO_START; isFirstConnection is true
         * until the first video-start report has been delivered.
         */
        void onLiveBuffering(int status, boolean isFirstConnection);
    }

    public interface OnLiveEndListener {
        void onLiveEndListener();
    }
}
