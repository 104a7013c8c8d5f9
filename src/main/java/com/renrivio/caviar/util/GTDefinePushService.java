/*
 * An empty service that the push SDK runs inside. START_STICKY asks the system to recreate it
 * after it is killed, and binding is refused by returning null.
 */
package com.renrivio.caviar.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推要求的自定义推送服务，在 WelcomeActivity 中通过 PushManager.initialize 传入，由个推 SDK 在其中运行
 */
public class GTDefinePushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
