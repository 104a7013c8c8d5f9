// Stand-in for the Tencent X5 web SDK (com.tencent.smtt.sdk): there is no X5 core; the app's WebViews are android.webkit.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public static void initX5Environment(Context context, PreInitCallback callback) {
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
