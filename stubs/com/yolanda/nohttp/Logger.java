// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp;

import android.util.Log;

public class Logger {
    public static void e(Object msg) {
        Log.e("NoHttp", String.valueOf(msg));
    }
}
