package com.renrivio.caviar.widget.live.autobahn;

/**
 * WAMP interface.
 */
public interface Wamp {

    /**
     * Session handler for WAMP sessions.
     */
    public interface ConnectionHandler {

        /**
         * Fired upon successful establishment of connection to WAMP server.
         */
        public void onOpen();

        /**
         * Fired upon unsuccessful connection attempt or when connection was closed normally, or abnormally.
         *
         * @param code   The close code, which provides information about why the connection was closed.
         * @param reason A human-readable description of the reason of connection close.
         */
        public void onClose(int code, String reason);
    }
}
