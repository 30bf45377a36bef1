/*
 * Draws a bitmap warped by a perspective Matrix that setPolyToPoly builds from the bitmap's four
 * corners, clockwise from top-left (src), to four target corners (dst), which are presetDst when
 * set or else a 450x600 rectangle. initBitmapAndMatrix, or setViewScale when no matrix exists yet,
 * must run first, because it creates the paints, the Canvas over mBitmap and the matrix that touch
 * handling and drawing use. Outside eraser mode, dragging moves a corner within reach and rebuilds
 * the matrix. In eraser mode, touches are mapped back into bitmap space and either stroke pixels
 * to transparent or clear a four-tap polygon, and onDraw adds brightness, alpha and corner
 * handles.
 */
package com.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mall.base.App;
import com.mall.qbb.Camera.point;
import com.mall.qbb.R;

import java.util.ArrayList;

/**
 * Shows mBitmap warped by a four-corner perspective matrix (src to dst), with draggable corners
 * and an eraser that draws into the layer's own copy of mBitmap.
 */
public class SetPolyToPolyD3 extends View {

    //算法核心变量
    private Context context;
    /**
     * Both the drawn picture and, through mCanvas, the eraser's target; replaced by
     * initBitmapAndMatrix, setViewScale and the two-argument setIsEraser.
     */
    private Bitmap mBitmap;
    private Paint mEraserPaint, paint, paint2;
    /**
     * Clamped by setTestPoint to 0..4, where any value outside that range becomes 4.
     */
    private int testPoint = 4;

    private Paint pointPaint, pointPaint2;
    private int screen_height = App.ScreenHeight, screen_width = App.ScreenWidth;
    //触发半径
    private int triggerRadius = 160;

    //控制关闭/开启
    private boolean isPlay = true;

    //控制皮檫
    private boolean isEraser = false;

    /**
     * Last accepted eraser point in view coordinates, and the end point that touch_up extends the
     * stroke to.
     */
    private float mX, mY;
    private Path mPath;
    private Canvas mCanvas;
    /**
     * Eraser mode: 3 clears a tapped four-corner polygon and any other value strokes with the
     * eraser path; 2 also picks the square cursor icon, while other values pick the round one.
     */
    private int mode_xpc = 2;
    /**
     * Null until initBitmapAndMatrix runs, which setViewScale uses to tell a first picture from a
     * later one.
     */
    private Matrix mPolyMatrix;

    //亮度控制： 范围在1-256，默认为128（256为最亮）
    private int light = 128;
    //透明度控制：范围在0-255，默认为255（255为不透明，0为全透明）
    private int touming = 255;


    //loadBitmap前已经设置好的源排序点集
    private float[] src = new float[8];
    //loadBitmap前已经设置好的目标排序点集
    private float[] dst = new float[8];

    /**
     * Null means the default rectangle; otherwise this array itself becomes dst, so corner drags
     * write straight into it.
     */
    private float[] presetDst = null;

    //点
    ArrayList<point> points = new ArrayList<>();

    public SetPolyToPolyD3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;


    }

    public SetPolyToPolyD3(Context context) {
        this(context, null);
        this.context = context;
    }

    public SetPolyToPolyD3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    //判断是否隐藏
    public void setHide(boolean isHide) {
        // The point paints are created together with the bitmap in initBitmapAndMatrix, so without
        // a bitmap there is nothing to change.
        if (mBitmap == null) return;
        if (isHide) {
            // Alpha 0 on both paints hides the corner icons and shadow dots without touching the
            // matrix; showing makes the icons fully opaque and sets the dots to alpha 50.
            pointPaint.setAlpha(0);
            pointPaint2.setAlpha(0);
        } else {
            pointPaint.setAlpha(255);
            pointPaint2.setAlpha(50);
        }
        invalidate();
    }

    public void setIsPlay(boolean b) {
        isPlay = b;
    }

    public boolean getIsPlay() {
        return isPlay;
    }

    /**
     * 是否打开圆区域皮檫
     *
     * @param b true打开/false关闭
     */
    public void setIsEraser(boolean b) {
        isEraser = b;
        if (isEraser) {
            // Stores the current dst array as presetDst, so the rebuild below keeps the dragged
            // corners instead of resetting to 450x600. Unlike the two-argument overload, mCanvas
            // is then created over mBitmap itself.
            setDst(getDst());
            initBitmapAndMatrix(mBitmap);

            setTestPoint();
        }

        invalidate();
    }

    /**
     * 是否打开皮檫
     *
     * @param b    true打开/false关闭
     * @param xpcs 皮檫模式
     */
    public void setIsEraser(boolean b, int xpcs) {
        isEraser = b;
        mode_xpc = xpcs;
        if (isEraser) {
            // Same corner pinning as above; because presetDst is now the dst array, later corner
            // drags keep changing it too.
            setDst(getDst());

            // Eraser strokes go through mCanvas into the layer's own copy of the picture, not into
            // the bitmap it was given (Glide keeps that one in its cache). Erasing cannot be undone.
            mBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
            mCanvas = new Canvas(mBitmap);

            invalidate();

            setTestPoint();

            // Rebuilds the paints, the matrix and mCanvas over the copy, with the corners kept as
            // pinned.
            initBitmapAndMatrix(mBitmap);

        }

        invalidate();
    }

    /**
     * 注意：亮度控制范围在1-256，128为正常
     */
    public void setViewLight(int light) {

        this.light = light;
        invalidate();

    }

    /**
     * 注意：透明度控制范围在0-255
     */
    public void setViewTrans(int touming) {

        this.touming = touming;
        invalidate();

    }

    //缩放图片（原始图片的Bitmap：data,倍数：scale）
    public void setViewScale(Bitmap data, int scale) {

        // 获得图片的宽高.
        int width = data.getWidth();
        int height = data.getHeight();

        Matrix matrix = new Matrix();
        Log.e("原始大小==", "Width=" + width + "," + "Height=" + height);
        // Crops the top-left 1/scale of the image in each direction and enlarges it by scale, so
        // the size stays about the same: 800x600 with scale 2 crops 400x300 and returns 800x600.
        // Because of integer division, scale must be between 1 and the smaller side; 0 throws
        // ArithmeticException.
        matrix.postScale(scale, scale);
        // 得到新的图片
        Bitmap newImage = Bitmap.createBitmap(data, 0, 0, data.getWidth() / scale, data.getHeight() / scale, matrix, true);
        Log.e("变换后大小==", "Width=" + newImage.getWidth() + "," + "Height=" + newImage.getHeight());

        // A layer whose own picture never came has no matrix or handles yet: it is set up here.
        if (mPolyMatrix == null) {
            initBitmapAndMatrix(newImage);
            return;
        }
        // src still holds the previous picture's corners, because setTestPoint only rebuilds dst
        // and the matrix.
        mBitmap = newImage;

        setTestPoint();
    }

    /**
     * 设置目标点
     */
    public void setDst(float[] dst) {
        // Takes effect only at the next initBitmapAndMatrix or setTestPoint, and the array is kept
        // as given.
        presetDst = dst;
    }

    /**
     * 获取目标点
     **/
    public float[] getDst() {
        // Returns the live array, so changes made by the caller move the corners at the next
        // matrix rebuild.
        return dst;
    }

    /**
     * 获取Bitmap
     */
    public Bitmap getViewBitmap() {
        return mBitmap;
    }

    /**
     * The order matters: src comes from the bitmap size and dst from presetDst or the default,
     * then the paints, the eraser path and mCanvas are created, and last the matrix, which needs
     * both point sets.
     */
    public void initBitmapAndMatrix(Bitmap bitmap) {
        if (bitmap == null) return;

        mBitmap = bitmap;


        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        // 左上角开始顺时针
        src = new float[8];
        src[0] = 0;
        src[1] = 0;

        src[2] = w;
        src[3] = 0;

        src[4] = w;
        src[5] = h;

        src[6] = 0;
        src[7] = h;


        // Without presetDst the image is first stretched onto a 450x600 rectangle.
        dst = new float[]{
                0, 0,
                450, 0,
                450, 600,
                0, 600};
        src = src.clone();
        // Example: a 900x1200 bitmap mapped onto the default rectangle becomes a plain half-size
        // scale, since 900 maps to 450 and 1200 to 600.
        if (presetDst == null) dst = dst.clone();
        else dst = presetDst;
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(30);
        pointPaint.setColor(Color.parseColor("#FFFFFF"));
        pointPaint.setTextSize(30);
        pointPaint.setStyle(Paint.Style.FILL);


        pointPaint.setTextAlign(Paint.Align.CENTER);


        pointPaint2 = new Paint();
        pointPaint2.setAntiAlias(true);
        pointPaint2.setStrokeWidth(40);
        // A translucent black with stroke width 40 and a round cap makes each corner dot a soft
        // 40px disc under its icon.
        pointPaint2.setColor(Color.parseColor("#40000000"));
        pointPaint2.setStrokeCap(Paint.Cap.ROUND);        //设置写出外形是圆形


        //皮檫
        mEraserPaint = new Paint();
        mEraserPaint.setAlpha(0);
        // DST_IN keeps the picture only where the stroke is opaque, so with alpha 0 every stroked
        // pixel becomes transparent and pixels outside the stroke are left alone.
        mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mEraserPaint.setAntiAlias(true);
        mEraserPaint.setDither(true);
        mEraserPaint.setStyle(Paint.Style.STROKE);
        mEraserPaint.setStrokeJoin(Paint.Join.BEVEL);
        mEraserPaint.setStrokeWidth(50);
        mPath = new Path();
        mCanvas = new Canvas(mBitmap);

        //矩形皮檫
        paint = new Paint();
        // Stroke width 20 sets the size of the polygon-mode tap markers; the colour is the default
        // until the first polygon is cleared, and yellow after that.
        paint.setStrokeWidth(20);

        paint2 = new Paint();
        // Width of the outline lines drawn between polygon taps.
        paint2.setStrokeWidth(5);

        //设置矩阵
        mPolyMatrix = new Matrix();

        //设置映射
        mPolyMatrix.setPolyToPoly(src, 0, dst, 0, 4);


        invalidate();

        // Rebuilds dst from the same presetDst or default, so the mapping ends up as just set.
        setTestPoint();

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float eventX = event.getX();
        float eventY = event.getY();

        if (isEraser) {
            // The touch is on the screen, the eraser draws into the picture: onDraw draws it 50px
            // shifted and through mPolyMatrix, so mCanvas draws through the inverse of both.
            Matrix toBitmap = new Matrix(mPolyMatrix);
            toBitmap.postTranslate(50, 50);
            toBitmap.invert(toBitmap);
            mCanvas.setMatrix(toBitmap);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (isEraser) {
                    if (mode_xpc == 3) {

                        // A tap adds a point only while 4 or fewer are stored; the fourth release
                        // clears the polygon and drops its points.
                        if (points.size() > 4) {
                        } else {
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            points.add(new point(x, y));
                            // Through the inverse matrix set above, the screen tap lands in the
                            // bitmap at the spot where that point is shown.
                            mCanvas.drawPoints(new float[]{x, y}, paint);
                        }

                    } else {


                        touch_start(eventX, eventY);
                    }
                    invalidate();
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {

                if (!isEraser) {
                    for (int i = 0; i < 8; i += 2) {

                        // Each pass tests the corners TL, TR, BR, BL in order and moves only the
                        // first one whose x and y both lie within triggerRadius (160) of the
                        // touch. Example: a touch at (100,100) reaches the default corner (0,0)
                        // and moves it to (10,10), 90px up and left of the finger.
                        if (Math.abs(eventX - dst[i]) <= triggerRadius && Math.abs(eventY - dst[i + 1]) <= triggerRadius) {
                            dst[i] = eventX - 90;
                            dst[i + 1] = eventY - 90;
                            break;
                        }
                    }
                    // Rebuilds the matrix even when no corner moved.
                    resetPolyMatrix();

                } else {
                    if (mode_xpc == 3) {
                    } else {
                        touch_move(eventX, eventY);
                    }

                }
                invalidate();


                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isEraser) {
                    if (mode_xpc == 3) {

                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // From the second tap on, a line joins the previous tap to this release
                        // point; on the fourth tap the shape is closed and its inside cleared.
                        if (points.size() > 1 && points.size() <= 4) {
                            mCanvas.drawLine(points.get(points.size() - 2).getSx(), points.get(points.size() - 2).getSy(), x, y, paint2);
                            if (points.size() == 4) {
                                mCanvas.drawLine(points.get(points.size() - 1).getSx(), points.get(points.size() - 1).getSy(), points.get(0).getSx(), points.get(0).getSy(), paint2);


                                paint.setColor(Color.YELLOW);//设置颜色
                                paint.setStyle(Paint.Style.FILL);
                                // The path runs through the last four taps in tap order, and CLEAR
                                // inside the clip sets those bitmap pixels to fully transparent.
                                Path path = new Path();
                                path.moveTo(points.get(points.size() - 4).getSx(), points.get(points.size() - 4).getSy());
                                path.lineTo(points.get(points.size() - 3).getSx(), points.get(points.size() - 3).getSy());
                                path.lineTo(points.get(points.size() - 2).getSx(), points.get(points.size() - 2).getSy());
                                path.lineTo(points.get(points.size() - 1).getSx(), points.get(points.size() - 1).getSy());


                                // save and restore limit the clip to this one clear, so later
                                // eraser strokes are not clipped.
                                mCanvas.save();//保存
                                // 该方法中传递的Path对象指定了要剪裁的区域
                                mCanvas.clipPath(path);

                                // 剪裁区域后，接下来的所有操作，都只会在剪裁区域内有效果
                                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                mCanvas.restore();
                                // Emptying the list lets the next tap start a new polygon.
                                points.clear();

                            }

                        }
                    } else {
                        touch_up();
                    }

                    invalidate();
                }


                break;
            }
        }


        // Returning false (isPlay off) declines the gesture at ACTION_DOWN, so the view gets none
        // of the later events for that gesture.
        return isPlay;
    }

    private void touch_start(float x, float y) {

        Log.e("--------橡-皮檫 ", "touch_start--");
        // A fresh path per stroke keeps each stroke separate, and mX and mY anchor the smoothing
        // in touch_move.
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;

        mCanvas.drawPath(mPath, mEraserPaint);

    }

    private void touch_move(float x, float y) {


        Log.e("--------橡-皮檫 ", "touch_move--");
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Moves under 4px on both axes are ignored. Otherwise the curve bends toward the touch and
        // ends halfway to it: from (100,100), a touch at (110,104) gives control point (110,104)
        // and end point (105,102). The whole path is redrawn each time.
        if (dx >= 4 || dy >= 4) {
            mPath.quadTo(x, y, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;

            mCanvas.drawPath(mPath, mEraserPaint);
        }
    }

    private void touch_up() {

        Log.e("--------橡-皮檫 ", "touch_up--");
        // Extends the path from the last midpoint to the last accepted touch.
        mPath.lineTo(mX, mY);
        mCanvas.drawPath(mPath, mEraserPaint);
    }

    /**
     * 重置矩阵
     */
    public void resetPolyMatrix() {
        if (mBitmap == null) return;
        // setPolyToPoly with four point pairs fits a full perspective mapping, so each src corner
        // lands exactly on its dst corner.
        mPolyMatrix.reset();
        mPolyMatrix.setPolyToPoly(src, 0, dst, 0, 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (mBitmap == null) return;
        // The 50px shift applies to everything drawn below, which is why the eraser inverts the
        // same shift.
        canvas.translate(50, 50);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        /**
         * 透明（0~255）
         */
        paint.setAlpha(touming);
        // 亮度：在RGB三个通道上加上偏移量
        ColorMatrix colorMatrix = new ColorMatrix();
        // light 128 adds 1 to each of R, G and B, 256 adds 129, and 1 subtracts 126. The matrix
        // leaves alpha unchanged, so alpha comes only from touming.
        int offset = light - 127;
        colorMatrix.set(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0
        });
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));


        canvas.drawBitmap(mBitmap, mPolyMatrix, paint);

        //橡皮檫

        if (isEraser) {
            Bitmap x_pc = null;
            if (mode_xpc == 2) {
                x_pc = BitmapFactory.decodeResource(getResources(), R.mipmap.fang);

            } else {
                x_pc = BitmapFactory.decodeResource(getResources(), R.mipmap.yuanquan);
            }
            // The icon is placed with its bottom-right corner at the last eraser point, which only
            // the stroke modes record.
            canvas.drawBitmap(x_pc, mX - x_pc.getWidth(), mY - x_pc.getHeight(), new Paint(Paint.DITHER_FLAG));
        }


        float[] newSrc = new float[8];
        // Mapping src through the matrix gives the on-screen corners, which equal dst because
        // setPolyToPoly matches them exactly.
        mPolyMatrix.mapPoints(newSrc, src);

        Bitmap shufa1 = BitmapFactory.decodeResource(getResources(), R.mipmap.matrix_top_left);
        Bitmap shufa2 = BitmapFactory.decodeResource(getResources(), R.mipmap.matrix_top_right);
        Bitmap shufa3 = BitmapFactory.decodeResource(getResources(), R.mipmap.matrix_bottom_left);
        Bitmap shufa4 = BitmapFactory.decodeResource(getResources(), R.mipmap.matrix_bottom_right);

        // 四个角：左上、右上、右下、左下
        int j = 0;
        // Corners come clockwise TL, TR, BR, BL, so the third uses the bottom-right icon and the
        // fourth the bottom-left. The offsets shift each icon 15 or 30px left or up.
        for (int i = 0; i < 8; i += 2) {


            canvas.drawPoint(newSrc[i + 0], newSrc[i + 1], pointPaint2);


            if (j == 0) {
                canvas.drawBitmap(shufa1, newSrc[i + 0] - 15, newSrc[i + 1] - 15, pointPaint);
            } else if (j == 1) {
                canvas.drawBitmap(shufa2, newSrc[i + 0] - 30, newSrc[i + 1] - 15, pointPaint);
            } else if (j == 2) {
                canvas.drawBitmap(shufa4, newSrc[i + 0] - 30, newSrc[i + 1] - 30, pointPaint);
            } else if (j == 3) {
                canvas.drawBitmap(shufa3, newSrc[i + 0] - 15, newSrc[i + 1] - 30, pointPaint);
            }
            j++;


        }


    }

    /**
     * 切换TestCase（设置0-4为合格值）
     */
    public void setTestPoint() {

        if (mBitmap == null) return;
        int caseId = testPoint;
        if (caseId > 4 || caseId < 0) {
            caseId = 4;
        }
        this.testPoint = caseId;


        dst = new float[]{
                0, 0,
                450, 0,
                450, 600,
                0, 600,
        };

        // Without presetDst any dragged corners are replaced by the default rectangle.
        if (presetDst == null) dst = dst.clone();
        else dst = presetDst;

        resetPolyMatrix();
        invalidate();
    }


    /**
     * 白圈缩放
     */
    public Bitmap resizeBitmap(Bitmap source) {
        // 获得图片的宽高.
        int width = source.getWidth();
        int height = source.getHeight();
        // 取得想要缩放的Matrix参数.
        Matrix matrix = new Matrix();
        // A scale of 1 keeps the width and height unchanged.
        matrix.postScale(1, 1);
        // 得到新的图片
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
    }

    /**
     * 白圈复制
     */
    public Bitmap copyBitmap(Bitmap originalRect) {

        // 按映射矩阵对原始的bitmap进行变换
        return Bitmap.createBitmap(originalRect, 0, 0, originalRect.getWidth(), originalRect.getHeight(), mPolyMatrix, true);
    }


    /**
     * 缩放图片
     */
    public static Bitmap bitMapScale(Bitmap bitmap, float scale) {
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // scale=0.5 turns a 400x300 bitmap into 200x150.
        matrix.postScale(scale, scale);
        //得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


}
