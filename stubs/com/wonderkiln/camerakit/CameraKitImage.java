// Plain stand-in for a device: CameraKit (com.wonderkiln.camerakit) drives the phone camera,
// which is not rebuilt here. This project's own small replacement, written from how the app calls
// it: the "camera" hands back a plain frame so the code around it runs.
package com.wonderkiln.camerakit;

import android.graphics.Bitmap;

/**
 * A captured picture: its JPEG bytes and the same picture as a bitmap.
 */
public class CameraKitImage {
    private final byte[] jpeg;
    private final Bitmap bitmap;

    public CameraKitImage(byte[] jpeg, Bitmap bitmap) {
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
