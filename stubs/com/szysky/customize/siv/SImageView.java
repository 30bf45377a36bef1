// Stand-in for SImageView (com.szysky.customize.siv): this project's own small replacement.
package com.szysky.customize.siv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows the picture at a URL inside a coloured border. */
public class SImageView extends ImageView {
    private final Paint border = new Paint();

    public SImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        border.setColor(Color.TRANSPARENT);
    }

    /** Shows the first URL's picture. */
    public void setImageUrls(String... urls) {
        Glide.with(this).load(urls.length > 0 ? urls[0] : null).into(this);
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = border.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, border);
    }
}
