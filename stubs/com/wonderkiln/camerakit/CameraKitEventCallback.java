// Plain stand-in for CameraKit (com.wonderkiln.camerakit), this project's own small replacement: no camera, a capture hands back a plain frame.
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T> {
    void callback(T event);
}
