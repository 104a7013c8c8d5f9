// Stand-in for the Baidu location SDK (com.baidu.location): the location client; there is no location service, so
// once started it reports no fix to its listeners.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }
}
