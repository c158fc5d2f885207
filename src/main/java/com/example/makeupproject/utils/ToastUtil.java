/*
 * Shows short toasts from any thread. On the main thread the toast is shown at once; on other
 * threads it is posted to the main looper. showLooperToast makes the same call.
 */
package com.example.makeupproject.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 也会在子线程中调用，所以toast总在主线程显示
 */
public class ToastUtil {

    public static void showShort(final Context context, final String message) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        };
        // A Toast needs a Looper thread, so posting lets callers on worker threads show toasts
        // without failing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void showLooperToast(Context context, String message) {
        showShort(context, message);
    }
}
