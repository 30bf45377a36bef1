package com.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lays a picture over the 2D scene with a four-corner perspective: the picture's corners (src)
 * are mapped onto four handles (dst) that the finger drags. The picture starts centred, at most
 * two thirds of the view wide or high.
 */
public class SetPolyToPolyD2 extends View {
    private Context context;
    private Bitmap mBitmap;

    //角点和边框
    private Paint pointPaint;
    private Paint linePaint;
    private Paint bitmapPaint;
    //参与映射的控制点数量
    private int testPoint = 4;
    //触发范围(px)
    private float triggerRadius;
    private boolean isHide = false;

    private float[] src = new float[8];
    private float[] dst = new float[8];
    /**
     * False until dst was placed for the current picture; that needs the view's size.
     */
    private boolean dstPlaced = false;
    //当前拖动的角(0-3)，-1为无
    private int dragIndex = -1;

    private Matrix mPolyMatrix = new Matrix();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public SetPolyToPolyD2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        float density = getResources().getDisplayMetrics().density;
        triggerRadius = 40 * density;

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.parseColor("#80000000"));
        pointPaint.setStrokeWidth(24 * density);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);//绘制点用变为点。

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#B0FFFFFF"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Math.max(1, density));

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public SetPolyToPolyD2(Context context) {
        this(context, null);
    }

    public SetPolyToPolyD2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Hides (true) or shows the corner handles and frame; the picture stays.
     */
    public void setHide(boolean isHide) {
        this.isHide = isHide;
        invalidate();
    }

    /**
     * Takes a new picture, placed afresh. Worker threads may call it: the picture is taken over
     * on the main thread.
     */
    public void initBitmapAndMatrix(final Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.showToast("图片错误");
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setBitmap(bitmap);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setBitmap(bitmap);
                }
            });
        }
    }

    private void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        // 左上角开始顺时针
        src = new float[]{
                0, 0,
                w, 0,
                w, h,
                0, h
        };
        dstPlaced = false;
        dragIndex = -1;
        placeDst();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeDst();
    }

    /**
     * Puts the handles round the picture, centred and scaled to fit two thirds of the view.
     */
    private void placeDst() {
        if (mBitmap == null || dstPlaced || getWidth() <= 0 || getHeight() <= 0)
            return;
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        float scale = Math.min(getWidth() * 2f / 3f / w, getHeight() * 2f / 3f / h);
        float left = (getWidth() - w * scale) / 2f;
        float top = (getHeight() - h * scale) / 2f;
        float right = left + w * scale;
        float bottom = top + h * scale;
        dst = new float[]{
                left, top,
                right, top,
                right, bottom,
                left, bottom
        };
        dstPlaced = true;
        resetPolyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || !dstPlaced)
            return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch near a handle is taken; any other goes to the views below.
                dragIndex = -1;
                float nearest = triggerRadius;
                for (int i = 0; i < dst.length; i += 2) {
                    float distance = (float) Math.hypot(x - dst[i], y - dst[i + 1]);
                    if (distance <= nearest) {
                        nearest = distance;
                        dragIndex = i / 2;
                    }
                }
                if (dragIndex < 0)
                    return false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex < 0)
                    return false;
                int i = dragIndex * 2;
                float oldX = dst[i];
                float oldY = dst[i + 1];
                dst[i] = Math.max(0, Math.min(getWidth(), x));
                dst[i + 1] = Math.max(0, Math.min(getHeight(), y));
                // A corner dragged where no perspective maps to it stays where it was.
                if (!resetPolyMatrix()) {
                    dst[i] = oldX;
                    dst[i + 1] = oldY;
                    resetPolyMatrix();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragIndex = -1;
                return true;
            default:
                return dragIndex >= 0;
        }
    }

    /**
     * @return false when the corners cannot be mapped (the matrix is then left as it was)
     */
    public boolean resetPolyMatrix() {
        if (mBitmap == null)
            return false;
        Matrix matrix = new Matrix();
        if (!matrix.setPolyToPoly(src, 0, dst, 0, testPoint))
            return false;
        mPolyMatrix = matrix;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || !dstPlaced)
            return;
        canvas.drawBitmap(mBitmap, mPolyMatrix, bitmapPaint);
        if (isHide)
            return;

        float[] pointsOut = new float[8];
        mPolyMatrix.mapPoints(pointsOut, src);//输出矩阵，输入点。
        for (int i = 0; i < 8; i += 2) {
            int next = (i + 2) % 8;
            canvas.drawLine(pointsOut[i], pointsOut[i + 1], pointsOut[next], pointsOut[next + 1], linePaint);
        }
        for (int i = 0; i < 8; i += 2) {
            canvas.drawPoint(pointsOut[i], pointsOut[i + 1], pointPaint);
        }
    }
}
