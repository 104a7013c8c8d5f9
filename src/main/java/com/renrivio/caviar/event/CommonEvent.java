/*
 * Holds one int type, set once at construction.
 */
package com.renrivio.caviar.event;

public class CommonEvent {

    public CommonEvent(int type){
        this.type = type;
    }

    private int type;
}
