/*
 * Plain holder of socket timeouts in milliseconds and the TCP no-delay flag.
 */
package com.renrivio.caviar.util.net.websocket;

public class WebSocketOption {

    public int    socketConnectTimeout = 15 * 1000;
    public int    socketReceiveTimeout = 200;
    public boolean    tcpNoDelay           = true;
}
