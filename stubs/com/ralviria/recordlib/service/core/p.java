// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): the time-watermark timer task (obfuscated core.p); each
// tick hands the current time to the engine at the position KSYStreamer keeps.
package com.ralviria.recordlib.service.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;

class p extends TimerTask {
    private final KSYStreamer mStreamer;
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    p(KSYStreamer streamer) {
        mStreamer = streamer;
    }

    @Override
    public void run() {
        if (mStreamer.ksyStreamer != null && mStreamer.mWmiTimeEnable) {
            mStreamer.ksyStreamer.a(mFormat.format(new Date()), mStreamer.mWmiTimeX, mStreamer.mWmiTimeY, mStreamer.mWmiTimeAlpha);
        }
    }
}
