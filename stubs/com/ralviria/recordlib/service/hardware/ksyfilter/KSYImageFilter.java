// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): base type of the beauty filters (no rendering here).
package com.ralviria.recordlib.service.hardware.ksyfilter;

public class KSYImageFilter {
}
