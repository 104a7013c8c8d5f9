/*
 * Holds no data; only its type carries the signal.
 */
package com.renrivio.caviar.event;

/**
 * 停止播放
 */
public class StopStreamEvent {

    public StopStreamEvent(){

    }
}
