package com.renrivio.caviar.event;

/**
 * Has no fields, so the event's class alone is the signal.
 */
public class InsertMoneyEvent {
    public InsertMoneyEvent() {
    }
}
