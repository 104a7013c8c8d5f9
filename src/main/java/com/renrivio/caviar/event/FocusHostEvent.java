/*
 * Carries nothing; receivers react only to its type.
 */
package com.renrivio.caviar.event;

public class FocusHostEvent {
    public FocusHostEvent() {

    }
}
