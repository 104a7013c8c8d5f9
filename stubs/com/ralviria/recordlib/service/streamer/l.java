// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): surface texture listener type (obfuscated streamer.l).
package com.ralviria.recordlib.service.streamer;

public interface l {
}
