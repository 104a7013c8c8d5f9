package com.renrivio.caviar.widget.live.autobahn;

/**
 * WAMP-CRA authentication.
 */
public interface WampCra extends Wamp {

    /**
     * WAMP-CRA authentication handler.
     */
    public interface AuthHandler {

        /**
         * Fired when authentication succeeded.
         *
         * @param permissions result of the authentication
         */
        public void onAuthSuccess(Object permissions);

        /**
         * Fired when WAMP authentication failed.
         *
         * @param errorUri  WAMP error URI
         * @param errorDesc WAMP error description
         */
        public void onAuthError(String errorUri, String errorDesc);
    }


    /**
     * Authenticate with the server.
     *
     * @param authHandler Authentication result handler.
     */
    public void authenticate(AuthHandler authHandler, String key, String secret);


    /**
     * Authenticate with the server, passing additional data.
     *
     * @param authHandler     Authentication result handler.
     */
    public void authenticate(AuthHandler authHandler, String authKey, String authExtra, Object derivedKeyBytes);

}
