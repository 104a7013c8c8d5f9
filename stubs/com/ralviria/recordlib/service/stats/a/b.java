// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): stream log reporter (obfuscated stats.a.b); no log is
// sent, the log listener is only kept.
package com.ralviria.recordlib.service.stats.a;

import android.content.Context;

import com.ralviria.recordlib.service.core.KSYStreamer;
import com.ralviria.recordlib.service.core.KSYStreamerConfig;
import com.ralviria.recordlib.service.stats.OnLogEventListener;

/**
 * Each reporting call is empty here and the stored log listener is never called, so no stream
 * event reaches it.
 */
public class b {
    private static final b INSTANCE = new b();
    private OnLogEventListener mListener;

    public static b a() {
        return INSTANCE;
    }

    public void a(OnLogEventListener listener) {
        mListener = listener;
    }

    public void a(KSYStreamerConfig config, String msg) {
    }

    public void a(KSYStreamerConfig config, String uuid, String actionId, Context context, int reason, int kBytes, long frames, int dropped) {
    }

    public void a(KSYStreamerConfig config, String uuid, String actionId, Context context, String dnsIp, int dnsParseTime, int connectTime) {
    }

    public void a(KSYStreamerConfig config, String uuid, String actionId, Context context, KSYStreamer streamer, String rtmpHostIp) {
    }

    public void a(KSYStreamerConfig config, String uuid, String actionId, Context context, int code, String rtmpHostIp) {
    }
}
