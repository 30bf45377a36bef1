// Plain stand-in for CameraKit (com.wonderkiln.camerakit), this project's own small replacement: no camera, a capture hands back a plain frame.
package com.wonderkiln.camerakit;

import android.graphics.Bitmap;

/** A captured picture as JPEG bytes and as a bitmap. */
public class CameraKitImage {
    private final byte[] jpeg;
    private final Bitmap bitmap;

    CameraKitImage(byte[] jpeg, Bitmap bitmap) {
        this.jpeg = jpeg;
        this.bitmap = bitmap;
    }

    public byte[] getJpeg() {
        return jpeg;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
