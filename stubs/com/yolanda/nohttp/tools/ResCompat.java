// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp.tools;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.yolanda.nohttp.NoHttp;

public class ResCompat {
    public static Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(NoHttp.getContext(), drawableId);
    }
}
