// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): the push settings built once and read by KSYStreamer
// and its engine.
package com.ralviria.recordlib.service.core;

/**
 * Keeps only the push URL, the encoder choice, the stat flag and the front-camera choice; the KSY
 * builder also sets resolution, bitrates, frame rate and audio.
 */
public class KSYStreamerConfig {

    public enum ENCODE_METHOD {SOFTWARE, HARDWARE}

    private String mUrl;
    private ENCODE_METHOD mEncodeMethod = ENCODE_METHOD.SOFTWARE;
    private boolean mEnableStreamStatModule;
    private boolean mDefaultFront;

    private KSYStreamerConfig() {
    }

    public String getUrl() {
        return mUrl;
    }

    public ENCODE_METHOD getEncodeMethod() {
        return mEncodeMethod;
    }

    public boolean isEnableStreamStatModule() {
        return mEnableStreamStatModule;
    }

    public boolean isDefaultFront() {
        return mDefaultFront;
    }

    public static class Builder {
        private final KSYStreamerConfig mConfig = new KSYStreamerConfig();

        public Builder setmUrl(String url) {
            mConfig.mUrl = url;
            return this;
        }

        public Builder setEncodeMethod(ENCODE_METHOD method) {
            mConfig.mEncodeMethod = method;
            return this;
        }

        public Builder setEnableStreamStatModule(boolean enable) {
            mConfig.mEnableStreamStatModule = enable;
            return this;
        }

        public Builder setDefaultFront(boolean front) {
            mConfig.mDefaultFront = front;
            return this;
        }

        public KSYStreamerConfig build() {
            return mConfig;
        }
    }
}
