// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): camera settings helper (obfuscated streamer.camera.e);
// there is no camera to set up.
package com.ralviria.recordlib.service.streamer.camera;

import com.ralviria.recordlib.service.core.KSYStreamerConfig;

public class e {
    public static void a(KSYStreamerConfig config) {
    }
}
