package com.mall.qbb;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.mall.qbb.Camera.ImageDiscernActivity;
import com.mall.qbb.Small.MallDetailActivity;
import com.wonderkiln.camerakit.CameraView;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CameraDiscernTest extends CameraAppTest {

    /**
     * The picture shown, the popup open over it and the goods the recogniser answered.
     */
    static RecyclerView goods(ImageDiscernActivity a) throws Exception {
        waitFor(() -> a.findViewById(R.id.image_contnt).isShown());
        assertFalse(a.findViewById(R.id.image_discern_back).isShown());
        PopupWindow pop = (PopupWindow) field(a, "popupWindow");
        assertTrue(pop.isShowing());
        RecyclerView list = pop.getContentView().findViewById(R.id.recycle_discern);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        return list;
    }

    static ImageDiscernActivity capture() throws Exception {
        ImageDiscernActivity a = start(ImageDiscernActivity.class);
        click(a.findViewById(R.id.button_start));
        return a;
    }

    @Test
    public void captureAndRecognise() throws Exception {
        goods(capture());
    }

    @Test
    public void pickFromTheGalleryAndRecognise() throws Exception {
        grant();
        ImageDiscernActivity a = start(ImageDiscernActivity.class);
        click(a.findViewById(R.id.image_choose_photo));
        pick(a);
        goods(a);
    }

    @Test
    public void openARecognisedGoods() throws Exception {
        ImageDiscernActivity a = capture();
        rows(goods(a)).getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getExtras().get("goodsId") + "");
    }

    @Test
    public void theFrontCameraShotIsRecognisedToo() throws Exception {
        ImageDiscernActivity a = start(ImageDiscernActivity.class);
        click(a.findViewById(R.id.image_qiehuan));
        assertTrue(((CameraView) a.findViewById(R.id.camera)).isFacingFront());
        click(a.findViewById(R.id.button_start));
        goods(a);
    }

    @Test
    public void closingTheResultGoesBackToTheCamera() throws Exception {
        ImageDiscernActivity a = capture();
        goods(a);
        click(((PopupWindow) field(a, "popupWindow")).getContentView().findViewById(R.id.text_discern_close));
        assertFalse(a.findViewById(R.id.image_contnt).isShown());
        assertTrue(a.findViewById(R.id.image_discern_back).isShown());
        assertNull(field(a, "bitmap_head"));
    }

    @Test
    public void cancellingThePickerLeaves() throws Exception {
        grant();
        ImageDiscernActivity a = start(ImageDiscernActivity.class);
        click(a.findViewById(R.id.image_choose_photo));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
    }
}
