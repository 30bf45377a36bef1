package com.mall.qbb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.mall.qbb.Camera.YJMLActivity;
import com.mall.qbb.Small.ErasureView;
import com.mall.utils.SetPolyToPoly;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;

public class CameraYjmlTest extends CameraAppTest {

    static YJMLActivity start(String goodsid) {
        grant();
        return Robolectric.buildActivity(YJMLActivity.class, new Intent().putExtra("goodsid", goodsid)).setup().get();
    }

    /**
     * The screen for goods 101 (two pictures) once its first picture is on the overlay.
     */
    static YJMLActivity open() throws Exception {
        YJMLActivity a = start("101");
        waitFor(() -> poly(a).getBitmap() != null);
        return a;
    }

    static SetPolyToPoly poly(YJMLActivity a) {
        return a.findViewById(R.id.poly);
    }

    static RecyclerView list(YJMLActivity a) {
        return a.findViewById(R.id.recycle_yjml);
    }

    static Bitmap photo(YJMLActivity a) {
        return ((BitmapDrawable) ((ErasureView) a.findViewById(R.id.image_erasure)).getDrawable()).getBitmap();
    }

    @Test
    public void theGoodsPicturesFillTheListAndTheOverlay() throws Exception {
        assertEquals(2, list(open()).getAdapter().getItemCount());
    }

    @Test
    public void myMaterial() throws Exception {
        signIn(USER);
        YJMLActivity a = open();
        click(a.findViewById(R.id.radio_02));
        waitFor(() -> list(a).getAdapter().getItemCount() == 2 && ((String) ((com.mall.Adapter.YJMLAdapter) list(a).getAdapter()).getData().get(0)).contains("/images/m"));
    }

    @Test
    public void aTappedPictureGoesOnTheOverlay() throws Exception {
        YJMLActivity a = open();
        Bitmap first = poly(a).getBitmap();
        rows(list(a)).getChildAt(1).performClick();
        waitFor(() -> poly(a).getBitmap() != first);
    }

    @Test
    public void theBasePhotoComesFromThePicker() throws Exception {
        YJMLActivity a = open();
        pick(a);
        waitFor(() -> photo(a) != null && photo(a).getWidth() == 40);
    }

    @Test
    public void eraseAndBack() throws Exception {
        YJMLActivity a = open();
        ErasureView erasure = a.findViewById(R.id.image_erasure);
        click(a.findViewById(R.id.text_clearn));
        assertFalse(list(a).isShown() || poly(a).isShown());
        assertTrue(touch(erasure, MotionEvent.ACTION_DOWN, 20, 20));
        click(a.findViewById(R.id.text_clearn));
        assertTrue(list(a).isShown() && poly(a).isShown());
        assertFalse(touch(erasure, MotionEvent.ACTION_DOWN, 20, 20));
    }

    @Test
    public void saveToTheGallery() throws Exception {
        YJMLActivity a = open();
        click(a.findViewById(R.id.text_yjml_more));
        choose(1);
        assertEquals(1, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qbb").list().length);
        assertTrue(list(a).isShown());
    }

    @Test
    public void sharingSaysNoTargetIsHere() throws Exception {
        YJMLActivity a = open();
        click(a.findViewById(R.id.text_yjml_more));
        choose(3);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(list(a).isShown());
    }

    @Test
    public void goodsWithoutPicturesSaySo() throws Exception {
        start("999");
        waitFor(() -> "没有找到相应素材！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reloadingTheGoodsPicturesKeepsThePickedPhoto() throws Exception {
        YJMLActivity a = open();
        pick(a);
        waitFor(() -> photo(a) != null && photo(a).getWidth() == 40);
        Bitmap first = poly(a).getBitmap();
        rows(list(a)).getChildAt(1).performClick();
        waitFor(() -> poly(a).getBitmap() != first);
        click(a.findViewById(R.id.radio_02));
        click(a.findViewById(R.id.radio_01));
        waitFor(() -> poly(a).getBitmap() == first);
        click(a.findViewById(R.id.text_clearn));
        assertEquals(40, photo(a).getWidth());
    }
}
