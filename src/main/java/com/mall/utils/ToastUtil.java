package com.mall.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mall.base.App;

/**
 * A short toast with the application as context. Worker threads may call it: the toast is shown
 * on the main thread.
 */
public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.mInstance, msg, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.mInstance, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
