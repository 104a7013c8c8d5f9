/*
 * Implements Wamp.ConnectionHandler with empty onOpen and onClose bodies, so open and close events
 * are ignored unless a subclass overrides them.
 */
package com.renrivio.caviar.widget.live.autobahn;

/**
 * Default dummy WAMP connection handler.
 */
public class WampConnectionHandler implements Wamp.ConnectionHandler {

    @Override
    public void onOpen() {

    }


    @Override
    public void onClose(int code, String reason) {

    }

}
