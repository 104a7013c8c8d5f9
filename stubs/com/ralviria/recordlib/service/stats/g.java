// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): DNS info query (obfuscated stats.g); no query is made,
// so the callback is only kept.
package com.ralviria.recordlib.service.stats;

public class g {
    private static final g INSTANCE = new g();
    private h mCallback;

    public static g a() {
        return INSTANCE;
    }

    public void a(h callback) {
        mCallback = callback;
    }
}
