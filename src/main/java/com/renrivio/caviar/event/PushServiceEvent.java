/*
 * Wraps one Live instance, set at construction and returned by getLive.
 */
package com.renrivio.caviar.event;

import com.renrivio.caviar.bean.Live;

public class PushServiceEvent {

    public PushServiceEvent(Live live){
        this.live = live;
    }

    private Live live;

    public Live getLive() {
        return live;
    }
}
