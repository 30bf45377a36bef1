/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp, 1.1 API shape): this project's own small
 * replacement, holding only what the app calls.
 */
package com.yolanda.nohttp;

import android.util.Log;

public class Logger {

    private static final String TAG = "NoHttp";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
