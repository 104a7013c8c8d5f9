// Stand-in for android-weak-handler (com.badoo.mobile.util.WeakHandler): an android.os.Handler whose queue holds
// posted Runnables and the Callback only weakly; this WeakHandler keeps them, so they live as long as it does.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * One wrapper is kept per Runnable and reused while any post of it is pending, so removeCallbacks
 * cancels all pending posts of that Runnable at once; the library makes a new wrapper for every
 * post.
 */
public class WeakHandler {
    private final Handler.Callback mCallback;
    private final ExecHandler mExec;
    private final Map<Runnable, WeakRunnable> mRunnables = new HashMap<>();

    public WeakHandler() {
        this(Looper.myLooper(), null);
    }

    public WeakHandler(Looper looper) {
        this(looper, null);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        mCallback = callback;
        mExec = new ExecHandler(looper, new WeakReference<>(callback));
    }

    public final boolean post(Runnable r) {
        return mExec.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mExec.postDelayed(wrap(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        WeakRunnable weak;
        synchronized (mRunnables) {
            weak = mRunnables.remove(r);
        }
        if (weak != null) {
            mExec.removeCallbacks(weak);
        }
    }

    public final boolean sendMessage(Message msg) {
        return mExec.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return mExec.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mExec.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final void removeCallbacksAndMessages(Object token) {
        if (token == null) {
            synchronized (mRunnables) {
                mRunnables.clear();
            }
        }
        mExec.removeCallbacksAndMessages(token);
    }

    private WeakRunnable wrap(Runnable r) {
        synchronized (mRunnables) {
            WeakRunnable weak = mRunnables.get(r);
            if (weak == null) {
                weak = new WeakRunnable(r, this);
                mRunnables.put(r, weak);
            }
            return weak;
        }
    }

    private static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> mDelegate;
        private final WeakReference<WeakHandler> mOwner;

        WeakRunnable(Runnable delegate, WeakHandler owner) {
            mDelegate = new WeakReference<>(delegate);
            mOwner = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            Runnable delegate = mDelegate.get();
            WeakHandler owner = mOwner.get();
            if (delegate == null || owner == null) {
                return;
            }
            synchronized (owner.mRunnables) {
                if (!owner.mExec.hasCallbacks(this)) {
                    owner.mRunnables.remove(delegate);
                }
            }
            delegate.run();
        }
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallback;

        ExecHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = mCallback.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
