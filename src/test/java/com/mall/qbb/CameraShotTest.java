/*
 * Covers the camera screens: the recognising screen, whose shot or gallery pick is answered by a
 * popup of four goods; the flash toggle on two camera screens; the AR screen's draggable overlay
 * corners; and Main2Activity's outline drawing. Each test builds its activity afresh. The drawing
 * tests keep the drawing view, its private point list, the decor view and the view's screen offset
 * in fields for the taps that follow.
 */
package com.mall.qbb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mall.qbb.Camera.ImageARActivity;
import com.mall.qbb.Camera.ImageDiscernActivity;
import com.mall.qbb.Camera.Main2Activity;
import com.mall.qbb.Camera.MyView;
import com.mall.qbb.Small.MallDetailActivity;
import com.mall.utils.SetPolyToPolyD2;
import com.wonderkiln.camerakit.CameraKit;
import com.wonderkiln.camerakit.CameraView;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CameraShotTest extends CameraAppTest {

    void discern(int button) {
        // Permissions come before the activity starts, so the camera screen can open; the given
        // button then takes the shot, opens the gallery or switches facing.
        grant();
        act = start(ImageDiscernActivity.class);
        click(button);
    }

    PopupWindow popup() throws Exception {
        return (PopupWindow) field(act, "popupWindow");
    }

    /** The picture shown, the popup over it, the recogniser's four goods. */
    RecyclerView goods() throws Exception {
        // The picture showing and the back button hidden mark the shot state; the popup is then
        // waited for until its list holds four goods.
        waitFor(() -> v(R.id.image_contnt).isShown());
        assertFalse(v(R.id.image_discern_back).isShown());
        RecyclerView list = popup().getContentView().findViewById(R.id.recycle_discern);
        waitFor(() -> popup().isShowing() && list.getAdapter().getItemCount() == 4);
        return list;
    }

    @Test
    public void captureAndRecognise() throws Exception {
        discern(R.id.button_start);
        goods();
    }

    @Test
    public void pickFromTheGalleryAndRecognise() throws Exception {
        discern(R.id.image_choose_photo);
        pick();
        goods();
    }

    @Test
    public void openARecognisedGoods() throws Exception {
        discern(R.id.button_start);
        // Row 0 of the recognised goods opens MallDetailActivity with goodsId "101".
        rows(goods()).getChildAt(0).performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getExtras().get("goodsId"));
    }

    @Test
    public void frontCameraShotIsRecognised() throws Exception {
        discern(R.id.image_qiehuan);
        // image_qiehuan switches the camera to the front before the shot.
        assertTrue(((CameraView) v(R.id.camera)).isFacingFront());
        click(R.id.button_start);
        goods();
    }

    @Test
    public void closingGoesBackToTheCamera() throws Exception {
        discern(R.id.button_start);
        goods();
        click(popup().getContentView().findViewById(R.id.text_discern_close));
        // Closing the popup returns to the camera view, and a second shot is recognised again.
        assertFalse(v(R.id.image_contnt).isShown());
        assertTrue(v(R.id.image_discern_back).isShown());
        // and a second shot
        click(R.id.button_start);
        goods();
    }

    @Test
    public void theLightSwitchesTheFlash() {
        // The same clicks run on both camera screens; a raw Class array lets the loop hold both
        // types.
        for (Class<? extends android.app.Activity> screen : new Class[]{ImageDiscernActivity.class, ImageARActivity.class}) {
            act = start(screen);
            click(R.id.image_light);
            // One click turns the flash on and a second turns it off.
            assertEquals(CameraKit.Constants.FLASH_ON, ((CameraView) v(R.id.camera)).getFlash());
            click(R.id.image_light);
            assertEquals(CameraKit.Constants.FLASH_OFF, ((CameraView) v(R.id.camera)).getFlash());
        }
    }

    @Test
    public void arOverlayWithCornersToDrag() {
        SetPolyToPolyD2 poly = start(ImageARActivity.class).findViewById(R.id.poly);
        Bitmap icon = BitmapFactory.decodeResource(poly.getResources(), R.mipmap.icon_3d);
        // its top left corner (centred, 2/3 of the view at most)
        float s = Math.min(poly.getWidth() * 2f / 3 / icon.getWidth(), poly.getHeight() * 2f / 3 / icon.getHeight());
        // For example, with a 900x600 view and a 300x300 icon: s = min(900·2/3/300, 600·2/3/300) =
        // min(2, 1.333) = 1.333, the icon is drawn 400x400, and so x = 250 and y = 100.
        float x = (poly.getWidth() - icon.getWidth() * s) / 2, y = (poly.getHeight() - icon.getHeight() * s) / 2;
        // A down on the corner is consumed. After a drag of (60, 60) the old spot is no longer a
        // corner and the new spot is.
        assertTrue(touch(poly, MotionEvent.ACTION_DOWN, x, y));
        touch(poly, MotionEvent.ACTION_MOVE, x + 60, y + 60);
        assertFalse(touch(poly, MotionEvent.ACTION_DOWN, x, y));
        assertTrue(touch(poly, MotionEvent.ACTION_DOWN, x + 60, y + 60));
    }

    MyView drawing;
    List<Map<String, Float>> points;
    View screen;
    /**
     * Filled by getLocationOnScreen with the drawing view's screen offset, which turns view points
     * into screen taps.
     */
    int[] at = new int[2];

    /** Main2Activity, with a tap at each point of the drawing view. */
    void draw(float[]... taps) throws Exception {
        act = start(Main2Activity.class);
        // The drawing view is the second child of LinearLayout1.
        drawing = (MyView) ((ViewGroup) v(R.id.LinearLayout1)).getChildAt(1);
        points = (List<Map<String, Float>>) field(drawing, "list");
        drawing.getLocationOnScreen(at);
        screen = act.getWindow().getDecorView();
        // Taps go to the decor view in screen coordinates, so they pass through the view hierarchy
        // as real touches would.
        for (float[] p : taps)
            tap(screen, at[0] + p[0], at[1] + p[1]);
    }

    @Test
    public void theFinishButtonClosesTheOutlineOnce() throws Exception {
        // Three points, then two clicks on image_bitmap. The outline closes only once, and a later
        // tap adds nothing: the list has four entries, the last the very map object of the first.
        draw(new float[]{50, 50}, new float[]{150, 50}, new float[]{150, 150});
        click(R.id.image_bitmap);
        click(R.id.image_bitmap);
        tap(screen, at[0] + 100, at[1] + 300);
        assertEquals(4, points.size());
        assertSame(points.get(0), points.get(3));
    }

    @Test
    public void outlineClosesAndAPointDrags() throws Exception {
        // The fourth tap at (58, 44) falls near the first point (50, 50) and closes the outline:
        // doWhat becomes 1 and point 3 equals point 0.
        draw(new float[]{50, 50}, new float[]{150, 50}, new float[]{150, 150}, new float[]{58, 44});
        assertEquals(1, drawing.doWhat);
        assertEquals(points.get(0), points.get(3));
        // Points are kept in view coordinates: the screen offset added to the taps is gone again.
        assertEquals(50f, points.get(1).get("y"), 0);
        // A down on point 2 at (150, 150) and a move to (160, 158) drag that point to the move
        // position.
        touch(screen, MotionEvent.ACTION_DOWN, at[0] + 150, at[1] + 150);
        touch(screen, MotionEvent.ACTION_MOVE, at[0] + 160, at[1] + 158);
        assertEquals(160f, points.get(2).get("x"), 0);
        assertEquals(158f, points.get(2).get("y"), 0);
    }
}
