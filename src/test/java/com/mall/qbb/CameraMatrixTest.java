package com.mall.qbb;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mall.Adapter.MatrixLayerAdapter;
import com.mall.model.MatrixChooseEntity;
import com.mall.qbb.Camera.MatrixActivity;
import com.mall.utils.SetPolyToPolyD3;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraMatrixTest extends CameraAppTest {

    /**
     * The screen once the materials popup has reported its first material into layer 1.
     */
    static MatrixActivity open() throws Exception {
        MatrixActivity a = start(MatrixActivity.class);
        waitFor(() -> field(a, "popupWindow") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> layer(a, 0).getBitmap() != null);
        return a;
    }

    @SuppressWarnings("unchecked")
    static List<MatrixChooseEntity> layers(MatrixActivity a) throws Exception {
        return (List<MatrixChooseEntity>) field(a, "list_layer");
    }

    static MatrixChooseEntity layer(MatrixActivity a, int i) throws Exception {
        return layers(a).get(i);
    }

    static RecyclerView rv(MatrixActivity a) {
        return a.findViewById(R.id.recycle_layer);
    }

    static void addLayer(MatrixActivity a) throws Exception {
        click(((ViewGroup) rows(rv(a)).getChildAt(layers(a).size())).getChildAt(0));
        waitFor(() -> layer(a, layers(a).size() - 1).getPoly().getViewBitmap() != null);
    }

    static void pickMaterial(MatrixActivity a, int i) throws Exception {
        click(a.findViewById(R.id.text_toolbor_right));
        PopupWindow pop = (PopupWindow) field(a, "popupWindow");
        assertTrue(pop.isShowing());
        rows(pop.getContentView().findViewById(R.id.recycle_image_pop)).getChildAt(i).performClick();
    }

    static int selected(MatrixActivity a) {
        return ((MatrixLayerAdapter) rv(a).getAdapter()).getClickPostion();
    }

    @Test
    public void theFirstMaterialGoesIntoLayer1() throws Exception {
        MatrixChooseEntity l1 = layer(open(), 0);
        assertTrue(l1.getCheck_img().endsWith("/images/ot1.png"));
        assertSame(l1.getBitmap(), l1.getPoly().getViewBitmap());
    }

    @Test
    public void aMaterialFromThePopupGoesIntoTheSelectedLayer() throws Exception {
        MatrixActivity a = open();
        pickMaterial(a, 2);
        waitFor(() -> layer(a, 0).getCheck_img().endsWith("/images/ot3.png") && layer(a, 0).getPoly().getViewBitmap() == layer(a, 0).getBitmap());
    }

    @Test
    public void addALayer() throws Exception {
        MatrixActivity a = open();
        addLayer(a);
        assertEquals(1, selected(a));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.fragment_view)).getChildCount());
        assertEquals(layer(a, 0).getCheck_img(), layer(a, 1).getCheck_img());
    }

    @Test
    public void selectALayer() throws Exception {
        MatrixActivity a = open();
        addLayer(a);
        click(rows(rv(a)).getChildAt(0));
        assertEquals(0, selected(a));
        ViewGroup view = a.findViewById(R.id.fragment_view);
        assertSame(layer(a, 0).getPoly(), view.getChildAt(1));
    }

    @Test
    public void deleteALayer() throws Exception {
        MatrixActivity a = open();
        addLayer(a);
        SetPolyToPolyD3 second = layer(a, 1).getPoly();
        rows(rv(a)).getChildAt(0).performLongClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup box = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("确定要删除图层1吗？", ((TextView) box.getChildAt(1)).getText().toString());
        click(((ViewGroup) box.getChildAt(2)).getChildAt(1));
        assertEquals(1, layers(a).size());
        assertSame(second, layer(a, 0).getPoly());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.fragment_view)).getChildCount());
    }

    @Test
    public void aDraggedCornerWarpsTheLayer() throws Exception {
        SetPolyToPolyD3 poly = layer(open(), 0).getPoly();
        float[] before = poly.getDst().clone();
        touch(poly, MotionEvent.ACTION_DOWN, before[4], before[5]);
        touch(poly, MotionEvent.ACTION_MOVE, before[4] + 40, before[5] + 30);
        assertNotEquals(before[4], poly.getDst()[4], 0);
        assertEquals(before[0], poly.getDst()[0], 0);
    }

    @Test
    public void theBarsSetLightTransparencyAndSize() throws Exception {
        MatrixActivity a = open();
        MatrixChooseEntity l1 = layer(a, 0);
        int[][] bars = {{R.id.text_qbplay_01, R.id.bar_image_matrix_light, 200}, {R.id.text_qbplay_touming, R.id.bar_image_matrix_touming, 90}, {R.id.text_qbplay_02, R.id.bar_image_matrix_size, 2}};
        Bitmap shown = l1.getPoly().getViewBitmap();
        for (int[] b : bars) {
            click(a.findViewById(b[0]));
            assertTrue(a.findViewById(b[1]).isShown());
            ((SeekBar) a.findViewById(b[1])).setProgress(b[2]);
        }
        assertEquals(200, l1.getLight());
        assertEquals(90, l1.getTransparency());
        assertEquals(2, l1.getMatrixSize());
        waitFor(() -> l1.getPoly().getViewBitmap() != shown);
    }

    @Test
    public void theEraserClearsATappedPolygonEachTime() throws Exception {
        MatrixActivity a = open();
        click(a.findViewById(R.id.text_qbplay_04));
        assertTrue(a.findViewById(R.id.linear_xpc).isShown());
        SetPolyToPolyD3 poly = layer(a, 0).getPoly();
        for (int[] square : new int[][]{{10, 40}, {55, 85}}) {
            int l = square[0], r = square[1], c = (l + r) / 2;
            assertNotEquals(0, Color.alpha(poly.getViewBitmap().getPixel(c, c)));
            for (int[] p : new int[][]{{l, l}, {r, l}, {r, r}, {l, r}})
                tap(poly, p[0], p[1]);
            assertEquals(0, Color.alpha(poly.getViewBitmap().getPixel(c, c)));
        }
    }

    @Test
    public void theBackgroundPhotoComesFromThePicker() throws Exception {
        grant();
        MatrixActivity a = open();
        click(a.findViewById(R.id.text_qbplay_ditu));
        pick(a);
        waitFor(() -> ((ImageView) a.findViewById(R.id.image_beijing)).getDrawable() != null);
    }

    @Test
    public void zoomModeMovesThePictureInsteadOfTheLayers() throws Exception {
        MatrixActivity a = open();
        click(a.findViewById(R.id.text_qbplay_03));
        assertFalse(layer(a, 0).getPoly().getIsPlsy());
        View content = a.findViewById(R.id.fragment_content);
        float x = content.getTranslationX();
        View play = a.findViewById(R.id.fragment_play);
        touch(play, MotionEvent.ACTION_DOWN, 100, 100);
        touch(play, MotionEvent.ACTION_MOVE, 130, 100);
        assertEquals(x + 30, content.getTranslationX(), 0.01);
    }

    @Test
    public void saveToTheGallery() throws Exception {
        MatrixActivity a = open();
        click(a.findViewById(R.id.text_qbplay_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qbb").list().length);
    }

    @Test
    public void theShareSheet() throws Exception {
        MatrixActivity a = open();
        click(a.findViewById(R.id.text_qbplay_05));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        choose(1);
        assertFalse(d.isShowing());
    }

    @Test
    public void aSizeChangeKeepsTheLayersOwnMaterial() throws Exception {
        MatrixActivity a = open();
        addLayer(a);
        pickMaterial(a, 2);
        waitFor(() -> layer(a, 1).getPoly().getViewBitmap() == layer(a, 1).getBitmap());
        click(rows(rv(a)).getChildAt(0));
        MatrixChooseEntity l1 = layer(a, 0);
        SeekBar size = a.findViewById(R.id.bar_image_matrix_size);
        for (int s : new int[]{2, 1}) {
            Bitmap shown = l1.getPoly().getViewBitmap();
            size.setProgress(s);
            waitFor(() -> l1.getPoly().getViewBitmap() != shown);
        }
        assertTrue(l1.getBitmap().sameAs(l1.getPoly().getViewBitmap()));
    }
}
