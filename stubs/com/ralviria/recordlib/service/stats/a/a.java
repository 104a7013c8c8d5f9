// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): stream state recorder of the statistics module
// (obfuscated stats.a.a); nothing is recorded.
package com.ralviria.recordlib.service.stats.a;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void r() {
    }

    public void g() {
    }
}
