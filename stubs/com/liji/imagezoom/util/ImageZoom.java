// Stand-in for ImageZoom (com.liji.imagezoom.util): this project's own small replacement.
package com.liji.imagezoom.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageZoom {
    /** Shows the picture full screen on black; a tap closes it. */
    public static void show(Context context, String url) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        Glide.with(context).load(url).into(image);
        dialog.show();
    }
}
