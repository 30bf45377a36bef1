// Stand-in for Matisse (com.zhihu.matisse): this project's own small replacement; the system picker instead of its own screen.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/** Loads previews for a picker screen of its own (the system picker here draws its own). */
public interface ImageEngine {
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    boolean supportAnimation();
}
