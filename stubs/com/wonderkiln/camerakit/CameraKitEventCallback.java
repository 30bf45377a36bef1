// Plain stand-in for a device: CameraKit (com.wonderkiln.camerakit) drives the phone camera,
// which is not rebuilt here. This project's own small replacement, written from how the app calls
// it: the "camera" hands back a plain frame so the code around it runs.
package com.wonderkiln.camerakit;

/**
 * Receives the outcome of a camera action, on the main thread.
 */
public interface CameraKitEventCallback<T> {
    void callback(T event);
}
