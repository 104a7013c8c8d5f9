// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): receives the streamer's status codes.
package com.ralviria.recordlib.service.streamer;

public interface OnStatusListener {
    void onStatus(int what, int arg1, int arg2, String msg);
}
