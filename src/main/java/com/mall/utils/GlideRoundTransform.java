/*
 * A Glide bitmap transformation that center-crops the picture to the requested size and then
 * paints it into a bitmap with rounded corners. The corner radius is the dp value times the system
 * density. Equality, hash and disk cache key depend only on that dp value, so Glide treats two
 * instances with the same dp as the same transformation and may share cached results between them.
 */
package com.mall.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the picture to fill the target (like centerCrop) and rounds
 * its corners by a radius given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.mall.utils.GlideRoundTransform";
    /**
     * Fixed bytes of the class id, fed first into the disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int dp;
    private final float radius;

    public GlideRoundTransform(int dp) {
        this.dp = dp;
        // Converted once with the system display density, e.g. 4 dp at density 2.75 is 11 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropped to the target's size first, so the radius is in the target's px.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The corners outside the rounded rectangle stay transparent, so the bitmap must keep
        // alpha.
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader is the same size as the result, so CLAMP fills the rectangle with the source
        // pixel for pixel.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Detaches the canvas from the result before the result is handed back.
        canvas.setBitmap(null);
        // Only a bitmap that centerCrop made here goes back to the pool; toTransform stays with
        // Glide.
        if (source != toTransform)
            pool.put(source);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).dp == dp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + dp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // dp as four big-endian bytes, so each radius gets its own cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(dp).array());
    }
}
