/*
 * Declares no fields; its type alone tells receivers what happened.
 */
package com.renrivio.caviar.event;

public class UpdateInfoEvent {

    public UpdateInfoEvent() {
    }
}
