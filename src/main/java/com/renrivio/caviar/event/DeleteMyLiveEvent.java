/*
 * Carries no data; only its type tells receivers anything.
 */
package com.renrivio.caviar.event;

public class DeleteMyLiveEvent {

    public DeleteMyLiveEvent(){

    }
}
