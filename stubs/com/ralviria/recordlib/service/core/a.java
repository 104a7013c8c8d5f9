// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): the streaming engine behind KSYStreamer (obfuscated
// core.a). There is no camera, encoder or RTMP connection: it keeps the push state (config, preview, camera side,
// streaming or not) and reports it to the status listener: 1000 (init done) once a preview is set, if asked for, and
// 0 (stream opened) on start. Counters stay 0, since nothing is encoded or sent; audio mixing is not available.
package com.ralviria.recordlib.service.core;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ralviria.recordlib.service.hardware.ksyfilter.KSYImageFilter;
import com.ralviria.recordlib.service.streamer.OnPreviewFrameListener;
import com.ralviria.recordlib.service.streamer.OnStatusListener;
import com.ralviria.recordlib.service.util.audio.OnNoiseSuppressionListener;
import com.ralviria.recordlib.service.util.audio.OnProgressListener;

/**
 * Nothing runs in this engine: it keeps only the push state and posts status codes to the main
 * thread. Whichever listener is set when a report runs receives it, whereas the SDK's engine
 * reports from real camera, encoder and network work.
 */
public class a {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final com.ralviria.recordlib.service.util.a mCameraProxy = new com.ralviria.recordlib.service.util.a();
    private KSYStreamerConfig mConfig;
    private GLSurfaceView mPreview;
    private OnStatusListener mStatusListener;
    private boolean mInitDoneCallback;
    private boolean mFrontCamera;
    private boolean mStreaming;

    public a(Context context) {
    }

    private void report(final int code, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStatusListener != null) {
                    mStatusListener.onStatus(code, 0, 0, msg);
                }
            }
        });
    }

    // config, url, preview, listeners
    public void a(KSYStreamerConfig config) {
        mConfig = config;
        mFrontCamera = config.isDefaultFront();
    }

    public KSYStreamerConfig s() {
        return mConfig;
    }

    public void a(String url) {
    }

    public void a(GLSurfaceView preview) {
        mPreview = preview;
        if (mInitDoneCallback) {
            report(1000, "init done");
        }
    }

    public void h(boolean enable) {
        mInitDoneCallback = enable;
    }

    public void a(OnStatusListener listener) {
        mStatusListener = listener;
    }

    public OnStatusListener f() {
        return mStatusListener;
    }

    public void a(OnPreviewFrameListener listener) {
    }

    public void a(OnNoiseSuppressionListener listener) {
    }

    public com.ralviria.recordlib.service.util.a t() {
        return mCameraProxy;
    }

    // streaming
    public boolean a() {
        // Without a url the start fails with -2001. With one it succeeds at once and reports 0,
        // making no connection, unlike the SDK, which connects before reporting.
        if (mConfig == null || mConfig.getUrl() == null || mConfig.getUrl().length() == 0) {
            report(-2001, "no push url");
            return false;
        }
        mStreaming = true;
        report(0, "stream opened");
        return true;
    }

    public boolean a(boolean stopAudioEncoder) {
        boolean wasStreaming = mStreaming;
        mStreaming = false;
        return wasStreaming;
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
        mHandler.removeCallbacksAndMessages(null);
        mStreaming = false;
        mPreview = null;
        mStatusListener = null;
    }

    // camera
    public void b() {
        mFrontCamera = !mFrontCamera;
    }

    public boolean g() {
        return mFrontCamera;
    }

    public boolean h() {
        return !mFrontCamera;
    }

    public boolean c(boolean on) {
        return h();
    }

    public void f(boolean mirror) {
    }

    // beauty and watermarks
    public void a(int level) {
    }

    public void a(KSYImageFilter filter) {
    }

    public void a(KSYImageFilter filter, int level) {
    }

    public void a(String path, int x, int y, int width, int height, float alpha) {
    }

    public void a(String time, int x, int y, float alpha) {
    }

    // audio
    public boolean a(String path, OnProgressListener listener, boolean repeat) {
        return false;
    }

    public boolean i() {
        return false;
    }

    public void j() {
    }

    public void k() {
    }

    public void b(int volume) {
    }

    public void c(int volume) {
    }

    public void d(boolean plugged) {
    }

    public void d(int level) {
    }

    public void e(boolean mute) {
    }

    public void g(boolean enable) {
    }

    // debug and statistics
    public void b(boolean debug) {
    }

    public void e(int intervalTime) {
    }

    public int l() {
        return 0;
    }

    public String m() {
        return "";
    }

    public long n() {
        return 0;
    }

    public int o() {
        return 0;
    }

    public int p() {
        return 0;
    }

    public int q() {
        return 0;
    }

    public float r() {
        return 0;
    }
}
