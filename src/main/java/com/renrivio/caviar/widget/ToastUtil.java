package com.renrivio.caviar.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast shown for a given number of milliseconds (Toast itself only knows SHORT and LONG).
 */
public class ToastUtil {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void show(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }

    /**
     * May be called from any thread; the toast is shown and cancelled on the main thread.
     */
    public static void show(final Context context, final String text, final int duration) {
        Runnable showToast = new Runnable() {
            @Override
            public void run() {
                final Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
                toast.show();
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, duration);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast.run();
        } else {
            sHandler.post(showToast);
        }
    }
}
