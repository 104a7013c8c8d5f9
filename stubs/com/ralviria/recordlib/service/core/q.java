// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): the network statistics timer task (obfuscated core.q);
// there is no network traffic to sample, so a tick does nothing.
package com.ralviria.recordlib.service.core;

import java.util.TimerTask;

class q extends TimerTask {

    q(KSYStreamer streamer) {
    }

    @Override
    public void run() {
    }
}
