// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): stream counter (obfuscated stats.c); counts the streams
// opened, nothing is uploaded.
package com.ralviria.recordlib.service.stats;

import android.content.Context;

public class c {
    private int mCount;

    public c(Context context, com.ralviria.recordlib.service.stats.a.c id) {
    }

    public void a() {
        mCount++;
    }
}
