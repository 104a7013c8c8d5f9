// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): the camera proxy (obfuscated util.a); no camera here.
package com.ralviria.recordlib.service.util;

public class a {
}
