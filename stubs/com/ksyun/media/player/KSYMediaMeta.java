// Stand-in for the KSY player SDK (com.ksyun.media.player): stream metadata read from the player's meta Bundle.
package com.ksyun.media.player;

import android.os.Bundle;

public class KSYMediaMeta {
    private static final String IJKM_KEY_HTTP_CONNECT_TIME = "http_connect_time";
    private static final String IJKM_KEY_ANALYZE_DNS_TIME = "analyze_dns_time";

    public long mHttpConnectTime;
    public int mAnalyzeDnsTime;

    public static KSYMediaMeta parse(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        KSYMediaMeta meta = new KSYMediaMeta();
        meta.mHttpConnectTime = bundle.getLong(IJKM_KEY_HTTP_CONNECT_TIME, 0);
        meta.mAnalyzeDnsTime = bundle.getInt(IJKM_KEY_ANALYZE_DNS_TIME, 0);
        return meta;
    }
}
