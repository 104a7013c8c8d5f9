// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): stream log callback type (no logs are collected here).
package com.ralviria.recordlib.service.stats;

public interface OnLogEventListener {
}
