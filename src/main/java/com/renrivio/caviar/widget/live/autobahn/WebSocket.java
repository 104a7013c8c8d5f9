package com.renrivio.caviar.widget.live.autobahn;

/**
 * WebSockets connection interface.
 */
public interface WebSocket {

    /**
     * Session handler for WebSocket sessions. Callbacks run on the main thread.
     */
    public interface ConnectionHandler {

        /**
         * Connection was closed normally.
         */
        public static final int CLOSE_NORMAL = 1;

        /**
         * Connection could not be established in the first place.
         */
        public static final int CLOSE_CANNOT_CONNECT = 2;

        /**
         * A previously established connection was lost unexpected.
         */
        public static final int CLOSE_CONNECTION_LOST = 3;

        /**
         * The connection was closed because a protocol violation occurred.
         */
        public static final int CLOSE_PROTOCOL_ERROR = 4;

        /**
         * Internal error.
         */
        public static final int CLOSE_INTERNAL_ERROR = 5;

        /**
         * Server returned error while connecting
         */
        public static final int CLOSE_SERVER_ERROR = 6;

        /**
         * Fired when the WebSockets connection has been established.
         */
        public void onOpen();

        /**
         * Fired when the WebSockets connection has deceased (or could not established in the first place).
         *
         * @param code   Close code (one of the CLOSE_* constants).
         * @param reason Close reason (human-readable).
         */
        public void onClose(int code, String reason);

        /**
         * Fired when a text message has been received (and text messages are not set to be received raw).
         */
        public void onTextMessage(String payload);

        /**
         * Fired when a text message has been received (and text messages are set to be received raw).
         */
        public void onRawTextMessage(byte[] payload);

        /**
         * Fired when a binary message has been received.
         */
        public void onBinaryMessage(byte[] payload);
    }
}
