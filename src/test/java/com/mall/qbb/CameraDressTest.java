/*
 * Drives two dressing screens end to end against the server. The YJML tests open goods 101 and
 * wait for its overlay picture, then exercise the picture list, the erase toggle, the more-menu
 * items, and a picked base photo that must survive a reload of the goods. The Matrix tests wait
 * for the material popup to fill layer 0, then add, select, delete and warp layers, move the bars,
 * erase with taps or a brush, set a background, zoom, save and share. They read the activity's
 * private list_layer and popupWindow by reflection.
 */
package com.mall.qbb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.mall.Adapter.YJMLAdapter;
import com.mall.model.MatrixChooseEntity;
import com.mall.qbb.Camera.MatrixActivity;
import com.mall.qbb.Camera.YJMLActivity;
import com.mall.utils.SetPolyToPoly;
import com.mall.utils.SetPolyToPolyD3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CameraDressTest extends CameraAppTest {

    /** Goods 101 (two pictures), the first shown. */
    void yjml() {
        grant();
        act = Robolectric.buildActivity(YJMLActivity.class, new Intent().putExtra("goodsid", "101")).setup().get();
        // A non-null overlay means the first picture has loaded; acting earlier would hit an empty
        // view.
        waitFor(() -> overlay() != null);
    }

    Bitmap overlay() {
        return ((SetPolyToPoly) v(R.id.poly)).getBitmap();
    }

    /** The pictures the list holds. */
    String pictures() {
        // The adapter data as one string, so waits can search it for a picture URL with contains.
        return ((YJMLAdapter) ((RecyclerView) v(R.id.recycle_yjml)).getAdapter()).getData().toString();
    }

    Bitmap photo() {
        return ((BitmapDrawable) ((ImageView) v(R.id.image_erasure)).getDrawable()).getBitmap();
    }

    void pickPhoto() throws Exception {
        pick();
        // Width 40 matches the 40x30 PNG that pick writes, so this waits for the picked photo and
        // not for any earlier drawable.
        waitFor(() -> photo() != null && photo().getWidth() == 40);
    }

    void tapPicture(int i) {
        Bitmap shown = overlay();
        rows(v(R.id.recycle_yjml)).getChildAt(i).performClick();
        // Identity check: a different bitmap object means the tapped picture has been put in the
        // overlay.
        waitFor(() -> overlay() != shown);
    }

    void more(int item) {
        click(R.id.text_yjml_more);
        ((ListView) dialog().getChildAt(1)).performItemClick(null, item, item);
        // Drains the looper so the chosen item's work, such as saving or sharing, runs before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String[] gallery() {
        // list() returns null when the folder does not exist, so a length check on it then fails
        // with NullPointerException.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qbb").list();
    }

    @Test
    public void myMaterial() throws Exception {
        signIn(USER);
        yjml();
        click(R.id.radio_02);
        // The list changes only when the server answers, so the test waits for the URL instead of
        // checking once.
        waitFor(() -> pictures().contains("/images/m1.png"));
    }

    @Test
    public void goodsPicturesAndATapOnOne() {
        yjml();
        // Goods 101 has two pictures, as the yjml comment says.
        assertEquals(2, ((RecyclerView) v(R.id.recycle_yjml)).getAdapter().getItemCount());
        tapPicture(1);
    }

    @Test
    public void eraseAndBack() {
        yjml();
        // The first click enters erase mode: list and overlay hide, and the erase image consumes
        // touches. The second click brings both back.
        click(R.id.text_clearn);
        assertFalse(v(R.id.recycle_yjml).isShown() || v(R.id.poly).isShown());
        assertTrue(touch(v(R.id.image_erasure), MotionEvent.ACTION_DOWN, 20, 20));
        click(R.id.text_clearn);
        assertTrue(v(R.id.recycle_yjml).isShown() && v(R.id.poly).isShown());
    }

    @Test
    public void saveToTheGallery() {
        yjml();
        more(1);
        // Exactly one file: the assertion takes the pictures folder to have held none before this
        // save.
        assertEquals(1, gallery().length);
    }

    @Test
    public void shareSaysNoTargetIsHere() {
        yjml();
        more(3);
        // With nothing to receive the share, the screen reports failure with this toast and stays
        // where it was, list still shown.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(v(R.id.recycle_yjml).isShown());
    }

    @Test
    public void basePhotoStaysWhenTheGoodsReload() throws Exception {
        signIn(USER);
        yjml();
        pickPhoto();
        // Glide may decode a picture again into a new bitmap: the first one is known by its pixels
        Bitmap first = overlay().copy(overlay().getConfig(), false);
        tapPicture(1);
        assertFalse(overlay().sameAs(first));
        click(R.id.radio_02);
        waitFor(() -> pictures().contains("/images/m1.png"));
        click(R.id.radio_01);
        // Back on radio_01 the goods list reloads; the overlay must again show the first picture,
        // matched by pixels.
        waitFor(() -> pictures().contains("/images/ot1.png") && overlay().sameAs(first));
        click(R.id.text_clearn);
        // The erase view still holds the 40-pixel-wide picked photo, so the reload did not replace
        // the base photo.
        assertEquals(40, photo().getWidth());
    }

    /** Once the popup put its first material in layer 1. */
    void matrix() throws Exception {
        act = start(MatrixActivity.class);
        // The popup field is set before its content is ready. Advancing the main looper clock by
        // 600 ms runs delayed posts, and only then does layer 0 receive its bitmap.
        waitFor(() -> field(act, "popupWindow") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> layer(0).getBitmap() != null);
    }

    MatrixChooseEntity layer(int i) throws Exception {
        // Unchecked cast of the activity's private layer list; index i follows the order in the
        // layer row list.
        return ((List<MatrixChooseEntity>) field(act, "list_layer")).get(i);
    }

    ViewGroup row(int i) {
        return (ViewGroup) rows(v(R.id.recycle_layer)).getChildAt(i);
    }

    void addLayer() throws Exception {
        click(row(1).getChildAt(0));
        // Layer 1 is ready once its poly view holds a bitmap.
        waitFor(() -> layer(1).getPoly().getViewBitmap() != null);
    }

    void pickMaterial(int i) throws Exception {
        // The toolbar's right text opens the material popup; row i of its list is then laid out
        // and clicked.
        click(R.id.text_toolbor_right);
        PopupWindow pop = (PopupWindow) field(act, "popupWindow");
        assertTrue(pop.isShowing());
        rows(pop.getContentView().findViewById(R.id.recycle_image_pop)).getChildAt(i).performClick();
    }

    void size(int size) throws Exception {
        SetPolyToPolyD3 poly = layer(0).getPoly();
        Bitmap shown = poly.getViewBitmap();
        ((SeekBar) v(R.id.bar_image_matrix_size)).setProgress(size);
        // The size bar rebuilds the view bitmap; a different object shows the rebuild happened.
        waitFor(() -> poly.getViewBitmap() != shown);
    }

    @Test
    public void materialGoesIntoTheSelectedLayer() throws Exception {
        matrix();
        assertTrue(layer(0).getCheck_img().endsWith("/images/ot1.png"));
        pickMaterial(2);
        // Material row 2 replaces ot1 in the selected layer, and the poly shows the layer's own
        // bitmap object.
        waitFor(() -> layer(0).getCheck_img().endsWith("/images/ot3.png") && layer(0).getPoly().getViewBitmap() == layer(0).getBitmap());
    }

    @Test
    public void layersAddSelectDeleteWarp() throws Exception {
        matrix();
        ViewGroup shown = v(R.id.fragment_view);
        addLayer();
        SetPolyToPolyD3 second = layer(1).getPoly();
        click(row(0));
        // With two layers, selecting layer 0 makes its view child 1 of the two, the one drawn last
        // and so on top.
        assertSame(layer(0).getPoly(), shown.getChildAt(1));
        row(0).performLongClick();
        // The long click opens a dialog; child 1 of its button row deletes, as the child count
        // below shows.
        click(((ViewGroup) dialog().getChildAt(2)).getChildAt(1));
        assertEquals(1, shown.getChildCount());
        // After the deletion the former layer 1 moves to index 0 of the list.
        assertSame(second, layer(0).getPoly());
        // getDst holds four corners as x,y pairs, so indices 4 and 5 are the third corner. The
        // clone keeps the old values, since later getDst calls may return the same array.
        float[] corners = second.getDst().clone();
        touch(second, MotionEvent.ACTION_DOWN, corners[4], corners[5]);
        // Dragging from that corner by (40, 30) must move it while corner 0 stays put.
        touch(second, MotionEvent.ACTION_MOVE, corners[4] + 40, corners[5] + 30);
        assertNotEquals(corners[4], second.getDst()[4], 0);
        assertEquals(corners[0], second.getDst()[0], 0);

        // the last layer deleted: the tools have no layer to act on
        row(0).performLongClick();
        click(((ViewGroup) dialog().getChildAt(2)).getChildAt(1));
        // No layers are left. The eraser, the light bar and a material pick below must then not
        // throw. There is no assertion: the test passes if nothing throws while settle drains the
        // looper.
        assertEquals(0, shown.getChildCount());
        click(R.id.text_qbplay_04);
        ((SeekBar) v(R.id.bar_image_matrix_light)).setProgress(200);
        pickMaterial(1);
        settle();
    }

    @Test
    public void sizeSetsUpALayerWhosePictureNeverCame() throws Exception {
        matrix();
        // Every connection fails, so layer 1 is created but its picture never arrives and its view
        // bitmap stays null.
        offline(() -> {
            click(row(1).getChildAt(0));
            settle();
        });
        SetPolyToPolyD3 poly = layer(1).getPoly();
        assertNull(poly.getViewBitmap());
        ((SeekBar) v(R.id.bar_image_matrix_size)).setProgress(2);
        // A size change must still give that layer a view bitmap.
        waitFor(() -> poly.getViewBitmap() != null);
    }

    @Test
    public void barsSetLightTransparencyAndSize() throws Exception {
        matrix();
        // Each click opens the bar of one tool, so the bars set below are the ones in use.
        for (int id : new int[]{R.id.text_qbplay_01, R.id.text_qbplay_touming, R.id.text_qbplay_02})
            click(id);
        ((SeekBar) v(R.id.bar_image_matrix_light)).setProgress(200);
        ((SeekBar) v(R.id.bar_image_matrix_touming)).setProgress(90);
        size(2);
        // Light 200, transparency 90 and size 2 sum to 292. A single sum is checked, not each
        // value on its own.
        assertEquals(200 + 90 + 2, layer(0).getLight() + layer(0).getTransparency() + layer(0).getMatrixSize());
    }

    /** The alpha the layer shows at (x, y) on the screen. */
    static int shown(SetPolyToPolyD3 poly, float x, float y) {
        // The view is drawn into a bitmap of its own size, so (x, y) are view coordinates.
        Bitmap screen = Bitmap.createBitmap(poly.getWidth(), poly.getHeight(), Bitmap.Config.ARGB_8888);
        poly.draw(new Canvas(screen));
        // The unsigned shift leaves the alpha byte, 0 to 255. For example, 0x80FF0000 gives 128,
        // where a signed shift would give a negative number.
        return screen.getPixel((int) x, (int) y) >>> 24;
    }

    /** The eraser on layer 1; the middle of the layer, where its picture shows. */
    float[] eraser() throws Exception {
        matrix();
        click(R.id.text_qbplay_04);
        // text_qbplay_04 opens the eraser panel linear_xpc.
        assertTrue(v(R.id.linear_xpc).isShown());
        SetPolyToPolyD3 poly = layer(0).getPoly();
        float[] middle = {poly.getWidth() / 2f, poly.getHeight() / 2f};
        // The middle must show something before erasing; otherwise the zero checks later would
        // prove nothing.
        assertNotEquals(0, shown(poly, middle[0], middle[1]));
        return middle;
    }

    @Test
    public void eraserClearsEachTappedPolygonUnderTheFinger() throws Exception {
        float[] m = eraser();
        SetPolyToPolyD3 poly = layer(0).getPoly();
        // Two 40x40 squares beside the middle. With l = m0 - 60 the square spans m0-60 to m0-20
        // with centre m0-40; with l = m0 + 20 it spans m0+20 to m0+60 with centre m0+40. Tapping
        // the four corners outlines a polygon whose centre must become transparent.
        for (float l : new float[]{m[0] - 60, m[0] + 20}) {
            float r = l + 40, c = l + 20;
            for (float[] p : new float[][]{{l, m[1] - 20}, {r, m[1] - 20}, {r, m[1] + 20}, {l, m[1] + 20}})
                tap(poly, p[0], p[1]);
            assertEquals(0, shown(poly, c, m[1]));
        }
        // the material as loaded keeps its pixels: picked again, it shows whole
        pickMaterial(0);
        waitFor(() -> poly.getViewBitmap() == layer(0).getBitmap());
        // m0 - 40 was the cleared centre of the first square; it shows again, so erasing touched
        // only the view's copy.
        assertNotEquals(0, shown(poly, m[0] - 40, m[1]));
    }

    @Test
    public void aBrushErasesAlongTheFinger() throws Exception {
        float[] m = eraser();
        // text_xpc_fang switches to the brush; the stroke from m0-30 to m0+30 passes through the
        // middle.
        click(R.id.text_xpc_fang);
        SetPolyToPolyD3 poly = layer(0).getPoly();
        touch(poly, MotionEvent.ACTION_DOWN, m[0] - 30, m[1]);
        touch(poly, MotionEvent.ACTION_MOVE, m[0], m[1]);
        touch(poly, MotionEvent.ACTION_UP, m[0] + 30, m[1]);
        assertEquals(0, shown(poly, m[0], m[1]));
    }

    @Test
    public void backgroundPhotoFromThePicker() throws Exception {
        grant();
        matrix();
        click(R.id.text_qbplay_ditu);
        pick();
        // text_qbplay_ditu opens a picker; the picked file becomes the background image.
        waitFor(() -> ((ImageView) v(R.id.image_beijing)).getDrawable() != null);
    }

    @Test
    public void zoomMovesThePicture() throws Exception {
        matrix();
        // In zoom mode, a 30 px drag to the right on fragment_play must shift fragment_content's
        // translationX by 30, within 0.01.
        click(R.id.text_qbplay_03);
        float x = v(R.id.fragment_content).getTranslationX();
        touch(v(R.id.fragment_play), MotionEvent.ACTION_DOWN, 100, 100);
        touch(v(R.id.fragment_play), MotionEvent.ACTION_MOVE, 130, 100);
        assertEquals(x + 30, v(R.id.fragment_content).getTranslationX(), 0.01);
    }

    @Test
    public void saveLayersToTheGallery() throws Exception {
        matrix();
        click(R.id.text_qbplay_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, gallery().length);
    }

    @Test
    public void shareSheet() throws Exception {
        matrix();
        click(R.id.text_qbplay_05);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The share dialog lists exactly two entries.
        assertEquals(2, ((ListView) dialog().getChildAt(1)).getCount());
    }

    @Test
    public void sizeKeepsTheLayersOwnMaterial() throws Exception {
        matrix();
        addLayer();
        // Layer 1 gets material 2. Layer 0 is then selected and resized to 2 and back to 1. It
        // must still show its own material, by pixels, and not the one layer 1 holds.
        pickMaterial(2);
        waitFor(() -> layer(1).getPoly().getViewBitmap() == layer(1).getBitmap());
        click(row(0));
        size(2);
        size(1);
        assertTrue(layer(0).getBitmap().sameAs(layer(0).getPoly().getViewBitmap()));
    }
}
