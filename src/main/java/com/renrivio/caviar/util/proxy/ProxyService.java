/*
 * Keeps one shared ProxyService, created on the first getInstance call, which holds a Handler for
 * incoming messages.
 */
package com.renrivio.caviar.util.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.net.HttpManager;

import java.util.concurrent.ExecutorService;

public class ProxyService implements Constant {
    private static String TAG = "ProxyService";
    private static ProxyService mInstance = null;
    private ExecutorService mExecutorService;
    private Message sendMessage;
    private String savePath;
    private final int LOCALURL = 32;
    private final int fileNum = 10;
    private static final int PREBUFFER_SIZE = 512000;
    private HttpGetProxy mHttpGetProxy;
    private Context mContext;

    private ProxyService(Context context) {
    }

    public static ProxyService getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HttpManager.class) {
                // Rechecked under the lock (HttpManager's class object) so two threads passing the
                // first check cannot both create an instance.
                if (mInstance == null) {
                    mInstance = new ProxyService(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Bound to the Looper of the thread making the first getInstance call, since field
     * initializers run during construction.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };
}
