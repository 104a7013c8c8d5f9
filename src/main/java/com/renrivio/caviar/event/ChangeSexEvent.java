/*
 * Holds one int type, set at construction and read through getType.
 */
package com.renrivio.caviar.event;

public class ChangeSexEvent {

    public ChangeSexEvent(int type){
        this.type = type;
    }

    private int type;

    public int getType() {
        return type;
    }
}
