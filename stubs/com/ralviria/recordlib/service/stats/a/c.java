// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): stream ids of the statistics module (obfuscated
// stats.a.c); the action id is taken from the push url's last path part.
package com.ralviria.recordlib.service.stats.a;

public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public static String b(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
