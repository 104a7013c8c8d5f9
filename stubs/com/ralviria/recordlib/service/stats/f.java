// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): statistics module setup (obfuscated stats.f); no
// statistics are collected.
package com.ralviria.recordlib.service.stats;

import android.content.Context;

public class f {
    private static final f INSTANCE = new f();

    public static f a() {
        return INSTANCE;
    }

    public void a(Context context, com.ralviria.recordlib.service.stats.a.c id, String uuid) {
    }
}
