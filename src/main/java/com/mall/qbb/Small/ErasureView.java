package com.mall.qbb.Small;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Two layers: the background is the ImageView's own picture (placed by its scale type), and over
 * it a top picture, stretched over the whole view, that finger strokes erase so the background
 * shows through. The top picture is a copy; the one handed in is left as it is.
 */
public class ErasureView extends ImageView {

    private static final float STROKE_DP = 30;

    private Bitmap topBitmap;
    private Canvas topCanvas;
    /**
     * Maps the top picture onto the view; its inverse maps touches back into the picture.
     */
    private final Matrix topMatrix = new Matrix();
    private final Matrix touchMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX, lastY;

    public ErasureView(Context context) {
        this(context, null);
    }

    public ErasureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * top may be null (only the background shows), background too (only the top shows).
     */
    public void setImages(Bitmap top, Bitmap background) {
        setImageBitmap(background);
        if (top == null) {
            topBitmap = null;
            topCanvas = null;
        } else {
            topBitmap = top.copy(Bitmap.Config.ARGB_8888, true);
            topCanvas = new Canvas(topBitmap);
        }
        path.reset();
        updateMatrix();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        topMatrix.reset();
        touchMatrix.reset();
        if (topBitmap == null || getWidth() <= 0 || getHeight() <= 0)
            return;
        topMatrix.setRectToRect(new RectF(0, 0, topBitmap.getWidth(), topBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.FILL);
        topMatrix.invert(touchMatrix);
        // The stroke is 30dp wide on the screen, whatever the picture's own scale.
        float strokePx = STROKE_DP * getResources().getDisplayMetrics().density;
        eraserPaint.setStrokeWidth(touchMatrix.mapRadius(strokePx));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (topBitmap != null)
            canvas.drawBitmap(topBitmap, topMatrix, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topBitmap == null)
            return super.onTouchEvent(event);
        float[] point = {event.getX(), event.getY()};
        touchMatrix.mapPoints(point);
        float x = point[0];
        float y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                path.reset();
                path.moveTo(x, y);
                // A tap alone erases a dot.
                path.lineTo(x + 0.1f, y);
                lastX = x;
                lastY = y;
                topCanvas.drawPath(path, eraserPaint);
                break;
            case MotionEvent.ACTION_MOVE:
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                topCanvas.drawPath(path, eraserPaint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                topCanvas.drawPath(path, eraserPaint);
                path.reset();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
