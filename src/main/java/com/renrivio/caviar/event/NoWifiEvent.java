/*
 * Holds one int type, set at construction and read through getType.
 */
package com.renrivio.caviar.event;

public class NoWifiEvent {

    public NoWifiEvent(int type){
        this.type = type;
    }

    private int type;

    public int getType() {
        return type;
    }
}
