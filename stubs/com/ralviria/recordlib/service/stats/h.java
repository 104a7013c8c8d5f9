// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): DNS info callback (obfuscated stats.h).
package com.ralviria.recordlib.service.stats;

public interface h {
    void onDnsInfoSuccess(int statusCode, String body);

    void onDnsInfoFailure(int statusCode, String body);
}
