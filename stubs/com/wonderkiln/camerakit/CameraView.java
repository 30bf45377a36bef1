// Plain stand-in for a device: CameraKit (com.wonderkiln.camerakit) drives the phone camera,
// which is not rebuilt here. This project's own small replacement, written from how the app calls
// it: the "camera" hands back a plain frame so the code around it runs.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

/**
 * The camera preview area. With no camera behind it, it shows a dark surface while started, and
 * a capture returns a frame of one solid colour, of the view's size (480x640 before layout).
 */
public class CameraView extends FrameLayout {
    /** Colour of the frames this stand-in "captures". */
    private static final int FRAME_COLOR = 0xFF808080;
    private static final int PREVIEW_COLOR = 0xFF202020;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started = false;
    private int flash = CameraKit.Constants.FLASH_OFF;
    private int facing = CameraKit.Constants.FACING_BACK;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void start() {
        started = true;
        setBackgroundColor(PREVIEW_COLOR);
    }

    public void stop() {
        started = false;
        setBackgroundColor(Color.BLACK);
    }

    /** Hands a captured frame to the callback on the main thread. */
    public void captureImage(final CameraKitEventCallback<CameraKitImage> callback) {
        int width = getWidth() > 0 ? getWidth() : 480;
        int height = getHeight() > 0 ? getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(FRAME_COLOR);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        final CameraKitImage image = new CameraKitImage(jpeg.toByteArray(), bitmap);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.callback(image);
                }
            }
        });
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
