// Plain stand-in for CameraKit (com.wonderkiln.camerakit), this project's own small replacement: no camera, a capture hands back a plain frame.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;

/** The preview area: dark while started; a capture is a grey frame of the view's size (480x640 before layout). */
public class CameraView extends View {
    private int flash = CameraKit.Constants.FLASH_OFF;
    private int facing = CameraKit.Constants.FACING_BACK;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void start() {
        setBackgroundColor(0xFF202020);
    }

    public void stop() {
        setBackgroundColor(Color.BLACK);
    }

    /** Hands the frame to the callback on the main thread. */
    public void captureImage(CameraKitEventCallback<CameraKitImage> callback) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth() > 0 ? getWidth() : 480, getHeight() > 0 ? getHeight() : 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF808080);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        CameraKitImage image = new CameraKitImage(jpeg.toByteArray(), bitmap);
        post(() -> callback.callback(image));
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public boolean isFacingFront() {
        return facing == CameraKit.Constants.FACING_FRONT;
    }
}
