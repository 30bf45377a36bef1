/*
 * Shows a bitmap warped by a four-corner perspective matrix and lets the user drag its corners.
 * initBitmapAndMatrix must run first: it stores the bitmap, sets src and dst to the bitmap's
 * corners, builds the paints and matrix, then setTestPoint resets dst and rebuilds the matrix. On
 * each finger move, onTouchEvent moves one nearby dst corner, resetPolyMatrix refits the matrix
 * from src to dst, and onDraw redraws the bitmap through it, shifted 100 px, with a round marker
 * at each mapped corner.
 */
package com.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SetPolyToPoly extends View {
    private Context context;
    private Bitmap mBitmap;

    //表现形式
    private Paint pointPaint;
    /**
     * Paints the round corner markers; setHide changes its alpha, so it is null until
     * initBitmapAndMatrix runs.
     */
    private Paint pointPaint2;
    //参与映射的控制点数量
    private int testPoint = 4;
		//触发范围
    private int triggerRadius = 180;

    /**
     * Corner x,y pairs in bitmap space, ordered top-left, top-right, bottom-right, bottom-left;
     * touch input never changes them.
     */
    private float[] src = new float[8];
    /**
     * Target position of each src corner in canvas space; touch moves these.
     */
    private float[] dst = new float[8];

    private Matrix mPolyMatrix;
    private Bitmap new_bitmap;

    public SetPolyToPoly(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public SetPolyToPoly(Context context) {
        // Passes null attrs on, then the two-argument constructor uses defStyleAttr 0.
        this(context, null);
        this.context = context;
    }

    public SetPolyToPoly(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }
    /**
     * Returns the same reference as the loaded bitmap once resetPolyMatrix has run, and null
     * before that.
     */
    public Bitmap getBitmap(){
				return new_bitmap;
    }
    /**
     * Alpha 0 hides the markers; 50 of 255 shows them faintly.
     */
    public void setHide(boolean isHide){
        if (isHide){
            pointPaint2.setAlpha(0);
        } else {
            pointPaint2.setAlpha(50);
        }
        invalidate();
    }
    /**
     * A null bitmap only shows a toast and keeps the previous state.
     */
    public void initBitmapAndMatrix(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.showToast("图片错误");
            return;
        }
        mBitmap =bitmap;
        float[] test_src = new float[]{
                0, 0,
                mBitmap.getWidth(), 0,
                mBitmap.getWidth(), mBitmap.getHeight(),
                0, mBitmap.getHeight()
        };
        // Equal to src, so the first fitted matrix is the identity.
        float[] test_dst = new float[]{
                0, 0,
                mBitmap.getWidth(), 0,
                mBitmap.getWidth(), mBitmap.getHeight(),
                0, mBitmap.getHeight()
        };
        src = test_src.clone();
        dst = test_dst.clone();
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(80);
        pointPaint.setColor(Color.parseColor("#00ffffff"));
        pointPaint.setTextSize(160);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setTextAlign(Paint.Align.CENTER);

        pointPaint2 = new Paint();
        pointPaint2.setAntiAlias(true);
        // With the round cap, each drawPoint becomes a disc 100 px across.
        pointPaint2.setStrokeWidth(100);
        pointPaint2.setColor(Color.parseColor("#40000000"));
        pointPaint2.setStrokeCap(Paint.Cap.ROUND);//绘制点用变为点。

        mPolyMatrix = new Matrix();
        mPolyMatrix.setPolyToPoly(src, 0, dst, 0, testPoint);
        // setTestPoint runs before any draw and sets new_bitmap through resetPolyMatrix, which
        // onDraw needs.
        invalidate();
        setTestPoint();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_MOVE is handled, but returning true for ACTION_DOWN keeps the later move
        // events coming.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // dst holds x,y pairs, so step by 2; only the first corner within triggerRadius
                // of the finger (in the canvas's coordinates, 100 px shifted) moves, and break
                // keeps one corner per event.
                for (int i = 0; i < dst.length; i += 2) {
                    // Corners are checked in order, and the first match wins. Example: a 320 px
                    // wide bitmap and a finger at (400,150) give canvas point (300,50). Corner
                    // (0,0) fails because 300 > 180. Corner (320,0) passes (20 and 50 ≤ 180) and
                    // moves to (300,50).
                    if (Math.abs(x - 100 - dst[i]) <= triggerRadius && (Math.abs(y - 100 - dst[i + 1]) <= triggerRadius)) {
                        //画布平移了100，坐标需抵消
                        dst[i] = x-100;
                        dst[i + 1] = y-100;
                        break;
                    }
                }
                // Refits and redraws even when no corner was in range.
                resetPolyMatrix();
                invalidate();
                break;
        }
        return true;
    }

    public void resetPolyMatrix() {
        if (mBitmap==null)
            return;
        mPolyMatrix.reset();
        // With four pairs, the fitted transform maps each src corner onto its dst corner.
        mPolyMatrix.setPolyToPoly(src, 0, dst, 0, testPoint);
        new_bitmap= mBitmap;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap==null)
            return;

        // Leaves a 100 px margin so dragged corners can leave the bitmap's area; onTouchEvent
        // subtracts the same offset.
        canvas.translate(100, 100);
        canvas.drawBitmap(mBitmap, mPolyMatrix, null);

        canvas.drawBitmap(new_bitmap, mPolyMatrix, null);

        float[] pointsOut = new float[8];

        // The mapped corners match dst when the fit succeeds, so markers follow the dragged
        // corners.
        mPolyMatrix.mapPoints(pointsOut, src);//输出矩阵，输入点。

        // Each marker sits 10 px above its corner, and the label is drawn at the corner itself.
        canvas.drawPoint(pointsOut[0], pointsOut[1] - 10, pointPaint2);
        canvas.drawText("000", pointsOut[0], pointsOut[1], pointPaint);
        canvas.drawPoint(pointsOut[2], pointsOut[3] - 10, pointPaint2);
        canvas.drawText("000", pointsOut[2], pointsOut[3], pointPaint);
        canvas.drawPoint(pointsOut[4], pointsOut[5] - 10, pointPaint2);
        canvas.drawText("000", pointsOut[4], pointsOut[5], pointPaint);
        canvas.drawPoint(pointsOut[6], pointsOut[7] - 10, pointPaint2);
        canvas.drawText("000", pointsOut[6], pointsOut[7], pointPaint);
    }

    public void setTestPoint() {
        if (mBitmap==null)
            return;
        testPoint = testPoint <= 4 && testPoint >= 0 ? testPoint : 4;
        // Puts dst back on the bitmap's corners, undoing every drag.
        float[] test_dst = new float[]{
                0, 0,
                mBitmap.getWidth(), 0,
                mBitmap.getWidth(), mBitmap.getHeight(),
                0, mBitmap.getHeight()
        };
        dst = test_dst.clone();
        resetPolyMatrix();
        invalidate();
    }
}
