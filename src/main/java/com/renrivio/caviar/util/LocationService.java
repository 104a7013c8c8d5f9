/*
 * Owns one location client that is configured once in the constructor. Callers register listeners,
 * then call start, and call stop when done. start and stop are synchronized and check isStarted,
 * so repeated or concurrent calls neither restart the client nor stop it twice.
 */
package com.renrivio.caviar.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位的封装，Appli 创建一个，页面注册监听后 start，收到位置后 stop
 */
public class LocationService {
    private LocationClient client;

    /**
     * The options are set before any start, so every later location request uses these settings.
     */
    public LocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // 百度经纬度坐标，并返回城市和详细地址
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public synchronized void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public synchronized void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
