// Plain stand-in for a service: Umeng share (com.umeng.socialize) hands pictures to other apps
// (WeChat and so on) through Umeng's service, which is not rebuilt here. This project's own small
// replacement, written from how the app calls it: a share reports that no share target exists.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A picture to share.
 */
public class UMImage {
    /** How the picture is made smaller before it is sent. */
    public enum CompressStyle {
        SCALE,
        QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
