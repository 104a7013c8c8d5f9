/*
 * Wraps one WebSocketClient at a time plus an optional fixed thread pool for outgoing frames. open
 * replaces the client and passes connect, text, disconnect and error events on to a
 * MsgCallBackListener; binary frames are dropped. sendMessage sends directly when no live pool
 * exists, and otherwise queues each message as its own task that checks the connection again when
 * it runs. disConnection closes the client and shuts the pool, so openMsgQueue must run again
 * before the next open for sends to use a pool.
 */
package com.renrivio.caviar.util.net.websocket;

import com.renrivio.caviar.util.Utils;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WSManager {

    public static final int TIMEOUT_MIN_NEXT = 5000;//5秒
    /**
     * Upper bound in ms that WSClient compares with its NOW_TIMEOUT before reconnecting;
     * TIME_DELAY is WSClient's heartbeat interval.
     */
    public static final int TIMEOUT_MAX = 600000;//超时临界点，10分钟
    public static final int TIME_DELAY = 15000;

    public static final int PING_DELAY = 15000;//轮询间隔15秒
    public static final int CONNECTION_TIMEOUT = 20000;

    private static final String TAG = "WSManager";

    // 类实例
    private static WSManager mInstance;

    private WebSocketClient mWebSocketClient;
    private WebSocketOption mWebSocketOption;

    private ExecutorService mExecutorService;
    private QueueRunnable mQueueRunnable;
    private boolean isOpenMsgQueue = false;

    private String WS_MSG_OPENSOCKET_SUCC = "打开连接成功";
    private String WS_MSG_OPENSOCKET_FAIL = "打开连接失败";
    private String WS_MSG_NO_OPENSOCKET = "未打开连接";
    private String WS_MSG_GET = "GET MSG: ";
    private String WS_MSG_SEND = "SEND MSG: ";
    private String WS_MSG_SENDERROR = "发送消息出错";
    private String WS_MSG_ALLREADY_CLOSESOCKET = "连接已关闭";
    private String WS_MSG_CLOSESOCKET = "关闭连接";

    public static WSManager getInstance() {
        if (mInstance == null) {
            synchronized (WSManager.class) {
                if (mInstance == null)
                    mInstance = new WSManager();
            }
        }
        return mInstance;
    }

    private WSManager() {
        mWebSocketOption = new WebSocketOption();
        // Both timeouts become 20000 ms, overriding WebSocketOption's defaults of 15000 ms for
        // connect and 200 ms for receive.
        mWebSocketOption.socketReceiveTimeout = CONNECTION_TIMEOUT;
        mWebSocketOption.socketConnectTimeout = CONNECTION_TIMEOUT;
    }

    public WSManager openMsgQueue(int threadCount) {
        // A new pool is made only when none exists or the old one is shut down; a live pool is
        // reused and threadCount is ignored.
        if (mExecutorService == null || (isOpenMsgQueue == false && mExecutorService.isShutdown())) {
            this.mExecutorService = Executors.newFixedThreadPool(threadCount);
            this.mQueueRunnable = new QueueRunnable();
        }
        return mInstance;
    }

    public void open(String path, final MsgCallBackListener listener) {
        // A new client is built on every call; any previous client is not disconnected here.
        mWebSocketClient = new WebSocketClient(URI.create(path), new WebSocketClient.Listener() {
            @Override
            public void onConnect() {
                Utils.log(TAG, WS_MSG_OPENSOCKET_SUCC);
                listener.onOpen();
            }

            @Override
            public void onMessage(String s) {
                Utils.log(TAG, WS_MSG_GET + s);
                listener.stringCallback(s);
            }

            @Override
            public void onMessage(byte[] bytes) {

            }

            @Override
            public void onDisconnect(int i, String s) {
                listener.onClose(i, s);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                listener.onFail(e);
            }
        }, null, mWebSocketOption);
        mWebSocketClient.connect();
    }

    public void sendMessage(String message) throws IOException {
        if (isOpen() == false) {
            Utils.log(TAG, WS_MSG_SENDERROR + ", " + WS_MSG_NO_OPENSOCKET);
            return;
        }
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            // Without a live pool the send runs on the caller's thread.
            mWebSocketClient.send(message);
            Utils.log(TAG, WS_MSG_SEND + message);
        } else {
            // 每条消息单独一个任务，避免排队中的消息被覆盖
            QueueRunnable queueRunnable = new QueueRunnable();
            queueRunnable.setMsg(message);
            mExecutorService.execute(queueRunnable);
        }
    }

    public boolean isOpen() {
        // False before the first open as well as after a disconnect.
        if (mWebSocketClient == null || mWebSocketClient.isConnection() == false) {
            return false;
        }
        return true;
    }

    public void disConnection() {
        if (mWebSocketClient != null) {
            mWebSocketClient.disconnect();
        }
        // Shutting down here lets openMsgQueue build a new pool on the next open.
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
            mQueueRunnable = null;
            isOpenMsgQueue = false;
        }
        Utils.log(TAG, WS_MSG_CLOSESOCKET);
    }

    /**
     * Checks isOpen again when it runs, because the socket may close while the task waits in the
     * pool; the message is then dropped and logged.
     */
    class QueueRunnable implements Runnable {

        private String msg;

        private void setMsg(String msg) {
            this.msg = msg;
        }

        @Override
        public void run() {
            if (isOpen()) {
                mWebSocketClient.send(msg);
                Utils.log(TAG, WS_MSG_SEND + msg);
            } else {
                Utils.log(TAG, WS_MSG_SENDERROR + ", 连接未打开");
                return;
            }
        }
    }

    public interface MsgCallBackListener {
        /**
         * 连接打开成功
         */
        void onOpen();

        /**
         * 获取到消息，以字符串形式返回
         *
         * @param s
         */
        void stringCallback(String s);

        /**
         * 返回错误信息
         *
         * @param e
         */
        void onFail(Exception e);

        /**
         * 关闭连接
         *
         * @param i
         * @param s
         */
        void onClose(int i, String s);

    }

}
