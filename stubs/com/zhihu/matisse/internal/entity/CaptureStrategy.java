// Stand-in for Matisse (com.zhihu.matisse): this project's own small replacement; the system picker instead of its own screen.
package com.zhihu.matisse.internal.entity;

/** A camera shot goes to the app's external pictures folder when isPublic, else its cache; authority is the FileProvider's. */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
