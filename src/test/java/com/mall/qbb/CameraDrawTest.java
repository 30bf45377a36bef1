package com.mall.qbb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mall.qbb.Camera.ImageARActivity;
import com.mall.qbb.Camera.Main2Activity;
import com.mall.qbb.Camera.MyView;
import com.mall.utils.SetPolyToPolyD2;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraDrawTest extends CameraAppTest {

    @Test
    public void theArOverlayShowsWithCornersToDrag() {
        ImageARActivity a = start(ImageARActivity.class);
        SetPolyToPolyD2 poly = a.findViewById(R.id.poly);
        Bitmap icon = BitmapFactory.decodeResource(a.getResources(), R.mipmap.icon_3d);
        // placed centred, two thirds of the view at most
        float s = Math.min(poly.getWidth() * 2f / 3 / icon.getWidth(), poly.getHeight() * 2f / 3 / icon.getHeight());
        float x = (poly.getWidth() - icon.getWidth() * s) / 2, y = (poly.getHeight() - icon.getHeight() * s) / 2;
        assertFalse(touch(poly, MotionEvent.ACTION_DOWN, x + 60, y + 60));
        assertTrue(touch(poly, MotionEvent.ACTION_DOWN, x, y));
        touch(poly, MotionEvent.ACTION_MOVE, x + 60, y + 60);
        touch(poly, MotionEvent.ACTION_UP, x + 60, y + 60);
        assertFalse(touch(poly, MotionEvent.ACTION_DOWN, x, y));
        assertTrue(touch(poly, MotionEvent.ACTION_DOWN, x + 60, y + 60));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theOutlineClosesAndAPointDrags() throws Exception {
        Main2Activity a = start(Main2Activity.class);
        ViewGroup root = a.findViewById(R.id.LinearLayout1);
        MyView view = (MyView) root.getChildAt(root.getChildCount() - 1);
        List<Map<String, Float>> points = (List<Map<String, Float>>) field(view, "list");
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        View screen = a.getWindow().getDecorView();
        for (float[] p : new float[][]{{50, 50}, {150, 50}, {150, 150}, {58, 44}})
            tap(screen, at[0] + p[0], at[1] + p[1]);
        assertEquals(1, view.doWhat);
        assertEquals(4, points.size());
        assertEquals(points.get(0), points.get(3));
        // where the finger was, in the view's own coordinates (which it draws in)
        assertEquals(150f, points.get(1).get("x"), 0);
        assertEquals(50f, points.get(1).get("y"), 0);
        touch(screen, MotionEvent.ACTION_DOWN, at[0] + 150, at[1] + 150);
        touch(screen, MotionEvent.ACTION_MOVE, at[0] + 160, at[1] + 158);
        assertEquals(160f, points.get(2).get("x"), 0);
        assertEquals(158f, points.get(2).get("y"), 0);
    }
}
