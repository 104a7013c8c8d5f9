/*
 * Wraps a Java-WebSocket client behind a simpler Listener and rebuilds the inner client on each
 * connect. The URI, extra handshake headers and options are fixed in the constructor. connect
 * creates a new inner client, configured from WebSocketOption, and starts it without blocking. Its
 * callbacks forward opens, text and binary frames, closes and errors to the Listener on the
 * library's connection thread. send and disconnect act on the most recently created inner client.
 */
package com.renrivio.caviar.util.net.websocket;

import android.util.Pair;

import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebSocket 客户端 (基于 Java-WebSocket)，回调在连接线程上
 */
public class WebSocketClient {

    /**
     * 连接事件回调
     */
    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    /**
     * 协议层面的错误 (握手失败、帧错误等非 IO 异常)
     */
    public static class ClientException extends Exception {
        public ClientException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private final URI mURI;
    private final Listener mListener;
    /**
     * Handshake headers. A name repeated in extraHeaders keeps its last value.
     */
    private final Map<String, String> mHeaders = new HashMap<>();
    private final WebSocketOption mOption;
    private org.java_websocket.client.WebSocketClient mClient;

    /**
     * @param extraHeaders 握手时附加的请求头，可为 null
     */
    public WebSocketClient(URI uri, Listener listener, List<Pair<String, String>> extraHeaders, WebSocketOption option) {
        mURI = uri;
        mListener = listener;
        // A null option falls back to WebSocketOption's defaults.
        mOption = option == null ? new WebSocketOption() : option;
        if (extraHeaders != null) {
            for (Pair<String, String> header : extraHeaders) {
                mHeaders.put(header.first, header.second);
            }
        }
    }

    /**
     * 异步连接，结果通过 Listener 回调
     */
    public void connect() {
        // Does nothing while the current client is not yet closed. A closed client is replaced by
        // a new one.
        if (mClient != null && !mClient.isClosed()) {
            return;
        }
        mClient = new org.java_websocket.client.WebSocketClient(mURI, new Draft_6455(), mHeaders, mOption.socketConnectTimeout) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                mListener.onConnect();
            }

            @Override
            public void onMessage(String message) {
                mListener.onMessage(message);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // Copies only the remaining bytes, from position to limit.
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                mListener.onMessage(data);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                mListener.onDisconnect(code, reason);
            }

            @Override
            public void onError(Exception ex) {
                // IOExceptions pass through unchanged, and anything else is wrapped as
                // ClientException. A null message becomes "null" through String.valueOf.
                mListener.onError(ex instanceof IOException ? ex : new ClientException(String.valueOf(ex.getMessage()), ex));
            }
        };
        mClient.setTcpNoDelay(mOption.tcpNoDelay);
        // 超过接收超时无数据 (含 ping/pong) 视为断开，单位秒，0 为不检测
        mClient.setConnectionLostTimeout(mOption.socketReceiveTimeout / 1000);
        // Returns at once, because the handshake runs on the library's own thread.
        mClient.connect();
    }

    public void disconnect() {
        if (mClient != null) {
            mClient.close();
        }
    }

    public void send(String message) {
        // connect must have been called first, since mClient is null before that.
        mClient.send(message);
    }

    public boolean isConnection() {
        // True only while the current client's connection is open.
        return mClient != null && mClient.isOpen();
    }
}
