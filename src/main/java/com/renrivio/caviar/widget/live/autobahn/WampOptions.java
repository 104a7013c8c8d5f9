package com.renrivio.caviar.widget.live.autobahn;

/**
 * Configuration options for WAMP and its underlying WebSockets protocol.
 */
public class WampOptions extends WebSocketOptions {

    /**
     * Adds no options of its own; every default comes from WebSocketOptions.
     */
    public WampOptions() {
        super();
    }

}
