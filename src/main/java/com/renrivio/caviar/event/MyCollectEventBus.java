/*
 * Carries a single Live object, stored as given and returned by getmLive.
 */
package com.renrivio.caviar.event;

import com.renrivio.caviar.bean.Live;

public class MyCollectEventBus {

    public MyCollectEventBus(Live myLive){
        this.mLive = myLive;
    }

    private Live mLive ;

    public Live getmLive() {
        return mLive;
    }
}
