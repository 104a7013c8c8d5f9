/*
 * Wraps a Java-WebSocket client behind the WebSocket interface. connect builds a fresh Client for
 * the given URI and options and starts it. The client's callbacks arrive on the library's own
 * threads and are posted to the main looper before they reach the ConnectionHandler.
 * sendTextMessage and disconnect act only on the newest client. Close reasons are folded into
 * CLOSE_* codes, based on whether the socket ever opened and whether the close was requested
 * locally.
 */
package com.renrivio.caviar.widget.live.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;

/**
 * WebSocket 连接：握手、收发和心跳交给 Java-WebSocket 的 WebSocketClient，
 * 回调切回主线程交给 ConnectionHandler，关闭原因换算成 ConnectionHandler.CLOSE_* 码。
 */
public class WebSocketConnection implements WebSocket {

    /**
     * Bound to the main looper, so handler callbacks always run on the main thread in the order
     * they were posted.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Client mClient;

    public WebSocketConnection() {
    }

    public boolean isConnected() {
        return mClient != null && mClient.isOpen();
    }

    /**
     * A message sent while the socket is not open is dropped without an error.
     */
    public void sendTextMessage(String payload) {
        if (isConnected()) {
            mClient.send(payload);
        }
    }

    public void connect(String wsUri, WebSocket.ConnectionHandler wsHandler, WebSocketOptions options) throws WebSocketException {
        // Only an open client blocks a new connect; a client that is closed or not yet open is
        // replaced.
        if (isConnected()) {
            throw new WebSocketException("already connected");
        }
        URI uri;
        try {
            uri = new URI(wsUri);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSockets URI", e);
        }
        mClient = new Client(uri, options.socketConnectTimeout, wsHandler);
        mClient.setTcpNoDelay(options.tcpNoDelay);
        // 接收超时换算成心跳检测间隔（秒），为 0 时不检测
        mClient.setConnectionLostTimeout(options.socketReceiveTimeout / 1000);
        // connect returns at once; the outcome arrives later as onOpen or onClose on the handler.
        mClient.connect();
    }

    public void disconnect() {
        if (mClient != null) {
            // Set before close so the following onClose reports CLOSE_NORMAL, whatever code the
            // socket ends with.
            mClient.activeClose = true;
            mClient.close();
        }
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /**
     * 每次 connect 新建一个，状态和回调对象各自保存，旧连接迟到的关闭不影响新连接
     */
    private class Client extends WebSocketClient {
        private final WebSocket.ConnectionHandler handler;
        /**
         * Volatile because opened is written on the library's threads and activeClose by the
         * caller, and both are read in onClose.
         */
        private volatile boolean opened;
        private volatile boolean activeClose;

        Client(URI uri, int connectTimeout, WebSocket.ConnectionHandler handler) {
            super(uri, new Draft_6455(), null, connectTimeout);
            this.handler = handler;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            // Set before posting, so a close right after the handshake is not reported as
            // CLOSE_CANNOT_CONNECT.
            opened = true;
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onOpen();
                }
            });
        }

        @Override
        public void onMessage(final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onTextMessage(message);
                }
            });
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            // The bytes are copied out, so the posted callback keeps its own array after this
            // method returns.
            final byte[] payload = new byte[bytes.remaining()];
            bytes.get(payload);
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onBinaryMessage(payload);
                }
            });
        }

        @Override
        public void onClose(int code, final String reason, boolean remote) {
            final int closeCode;
            // A socket that never opened always reports CLOSE_CANNOT_CONNECT, even after
            // disconnect. The codes follow RFC 6455: 1000 is normal closure, 1002 a protocol error
            // and 1011 a server error. Anything else, such as 1006 for a dropped connection, maps
            // to CLOSE_CONNECTION_LOST.
            if (!opened) {
                closeCode = ConnectionHandler.CLOSE_CANNOT_CONNECT;
            } else if (activeClose || code == 1000) {
                closeCode = ConnectionHandler.CLOSE_NORMAL;
            } else if (code == 1002) {
                closeCode = ConnectionHandler.CLOSE_PROTOCOL_ERROR;
            } else if (code == 1011) {
                closeCode = ConnectionHandler.CLOSE_SERVER_ERROR;
            } else {
                closeCode = ConnectionHandler.CLOSE_CONNECTION_LOST;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onClose(closeCode, reason);
                }
            });
        }

        @Override
        public void onError(Exception ex) {
            // onClose follows every error and reports it
            ex.printStackTrace();
        }
    }
}
