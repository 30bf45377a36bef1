// Plain stand-in for a device: CameraKit (com.wonderkiln.camerakit) drives the phone camera,
// which is not rebuilt here. This project's own small replacement, written from how the app calls
// it: the "camera" hands back a plain frame so the code around it runs.
package com.wonderkiln.camerakit;

/**
 * Camera settings values.
 */
public class CameraKit {

    public static class Constants {
        public static final int FACING_BACK = 0;
        public static final int FACING_FRONT = 1;

        public static final int FLASH_OFF = 0;
        public static final int FLASH_ON = 1;
    }
}
