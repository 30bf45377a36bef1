// Stands in for Matisse (com.zhihu.matisse.engine.ImageEngine). This project's own small
// replacement, written from how the app calls it.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads picture previews for the picker; the app provides a Glide-based one.
 */
public interface ImageEngine {
    /** Loads a square thumbnail of the given side into the view. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** Loads the picture at the given size into the view. */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    /** True when the engine can play animated pictures (GIF). */
    boolean supportAnimation();
}
