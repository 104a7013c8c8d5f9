package com.renrivio.caviar.widget.live.autobahn;

import com.renrivio.caviar.util.net.websocket.WebSocketOption;

/**
 * WebSockets connection options. The settings are the fields of WebSocketOption
 * (socketConnectTimeout, socketReceiveTimeout, tcpNoDelay); this adds the setters.
 */
public class WebSocketOptions extends WebSocketOption {

    public WebSocketOptions() {
        super();
    }

    /**
     * Set socket connect timeout in milliseconds.
     */
    public void setSocketConnectTimeout(int timeoutMs) {
        socketConnectTimeout = timeoutMs;
    }

    /**
     * Set socket receive timeout in milliseconds: a connection that answers no ping within it
     * counts as lost.
     */
    public void setSocketReceiveTimeout(int timeoutMs) {
        socketReceiveTimeout = timeoutMs;
    }
}
