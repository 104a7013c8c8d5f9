// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): preview frame callback type (no frames here).
package com.ralviria.recordlib.service.streamer;

public interface OnPreviewFrameListener {
}
