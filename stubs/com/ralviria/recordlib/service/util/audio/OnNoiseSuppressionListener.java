// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): noise suppression callback type (no audio here).
package com.ralviria.recordlib.service.util.audio;

public interface OnNoiseSuppressionListener {
}
