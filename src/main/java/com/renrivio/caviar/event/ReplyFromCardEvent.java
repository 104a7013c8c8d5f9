/*
 * Holds one nickname string, set once at construction.
 */
package com.renrivio.caviar.event;

public class ReplyFromCardEvent {

    public ReplyFromCardEvent(String toUserNickName){
        this.toUserNickName = toUserNickName;
    }

    private String toUserNickName;
}
