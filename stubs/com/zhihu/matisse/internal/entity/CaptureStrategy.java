// Stands in for Matisse (com.zhihu.matisse.internal.entity.CaptureStrategy). This project's own
// small replacement, written from how the app calls it.
package com.zhihu.matisse.internal.entity;

/**
 * Where a camera shot is written: the app's external pictures folder when isPublic, else the
 * app's cache; authority is the FileProvider that hands its Uri to the camera app.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
