// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): music mixing progress callback type (no audio here).
package com.ralviria.recordlib.service.util.audio;

public interface OnProgressListener {
}
