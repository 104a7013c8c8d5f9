package com.renrivio.caviar.widget.live.autobahn;

/**
 * Thrown when a connection cannot be started (already connected, bad URI).
 */
public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
