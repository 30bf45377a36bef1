// Plain stand-in for Umeng share (com.umeng.socialize), this project's own small replacement: a share reports that no share target exists.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** A picture to share (nothing is sent here, so it is not kept). */
public class UMImage {
    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    public UMImage(Context context, Bitmap bitmap) {
    }
}
