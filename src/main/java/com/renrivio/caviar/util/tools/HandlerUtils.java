/*
 * Supplies a Handler bound to the main looper that forwards each message to a listener, so
 * messages sent from any thread are handled on the main thread.
 */
package com.renrivio.caviar.util.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程 Handler，把消息交给 OnReceiveMessageListener 处理
 */
public class HandlerUtils {

    public static class HandlerHolder extends Handler {
        private final OnReceiveMessageListener mListener;

        public HandlerHolder(OnReceiveMessageListener listener) {
            // Naming the main looper explicitly lets the holder be constructed on a background
            // thread that has no looper of its own.
            super(Looper.getMainLooper());
            mListener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            // With a null listener, messages are consumed and ignored.
            if (mListener != null) {
                mListener.handlerMessage(msg);
            }
        }
    }

    public interface OnReceiveMessageListener {
        void handlerMessage(Message msg);
    }
}
