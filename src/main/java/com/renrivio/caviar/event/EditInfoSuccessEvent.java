/*
 * Has no fields; creating and passing an instance is the whole message.
 */
package com.renrivio.caviar.event;

public class EditInfoSuccessEvent {
    public EditInfoSuccessEvent() {
    }
}
