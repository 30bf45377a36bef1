/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp, 1.1 API shape): this project's own small
 * replacement, holding only what the app calls.
 */
package com.yolanda.nohttp.tools;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.yolanda.nohttp.NoHttp;

/**
 * Resources read through the context given to NoHttp.initialize.
 */
public class ResCompat {

    public static Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(NoHttp.getContext(), drawableId);
    }
}
