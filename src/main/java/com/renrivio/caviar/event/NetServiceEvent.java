/*
 * Carries one float speed value, set at construction, with no setter.
 */
package com.renrivio.caviar.event;

public class NetServiceEvent {

    public NetServiceEvent(float mSpeed){
        this.mSpeed = mSpeed;
    }

    private float mSpeed;

    public float getmSpeed() {
        return mSpeed;
    }
}
