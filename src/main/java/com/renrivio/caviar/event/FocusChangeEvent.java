/*
 * Contains no state; the class type alone is the notification.
 */
package com.renrivio.caviar.event;

public class FocusChangeEvent {
    public FocusChangeEvent() {
    }
}
