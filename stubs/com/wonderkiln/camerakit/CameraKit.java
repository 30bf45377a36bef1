// Plain stand-in for CameraKit (com.wonderkiln.camerakit), this project's own small replacement: no camera, a capture hands back a plain frame.
package com.wonderkiln.camerakit;

public class CameraKit {
    public static class Constants {
        public static final int FACING_BACK = 0;
        public static final int FACING_FRONT = 1;
        public static final int FLASH_OFF = 0;
        public static final int FLASH_ON = 1;
    }
}
