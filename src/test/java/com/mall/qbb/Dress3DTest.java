/*
 * Drives the 3D dressing screen through tests that share one activity field set by open. open
 * starts the screen and waits until the picker list has two items. Each test taps the second item
 * to show a scene. render clicks the render button and waits until the shown view's model becomes
 * the render image. The save test checks that saving before a render is refused, and that saving
 * after one adds the render under the captured name to the 3D list at the server.
 */
package com.mall.qbb;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mall.nohttp.HttpIp;
import com.mall.qbb.Camera.Image3DActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.mall.qbb.Dress2DTest.IMG;
import static com.mall.qbb.Dress2DTest.model;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Dress3DTest extends AppTest {

    /**
     * Set by open; each test calls open before reading it.
     */
    Image3DActivity a;

    void open() {
        a = start(Image3DActivity.class);
        // Each test clicks getChildAt(1), so this wait for two bound items must finish first.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.recycle_3d)).getChildCount() == 2);
    }

    View show() {
        return a.findViewById(R.id.image_3d_show);
    }

    void render() throws Exception {
        a.findViewById(R.id.text_3d_render).performClick();
        waitFor(() -> (IMG + "render_bedroom.png").equals(model(show())));
    }

    @Test
    public void tapShowsTheScene() throws Exception {
        open();
        // Before any tap, the show view holds the front image.
        assertEquals(IMG + "s3d_front.png", model(show()));
        ((RecyclerView) a.findViewById(R.id.recycle_3d)).getChildAt(1).performClick();
        assertEquals(IMG + "scene_bedroom.png", model(show()));
    }

    @Test
    public void renderShowsTheRender() throws Exception {
        signIn(USER);
        open();
        ((RecyclerView) a.findViewById(R.id.recycle_3d)).getChildAt(1).performClick();
        render();
    }

    @Test
    public void saveGoesTo3DList() throws Exception {
        signIn(USER);
        open();
        ((RecyclerView) a.findViewById(R.id.recycle_3d)).getChildAt(1).performClick();
        a.findViewById(R.id.text_3d_save).performClick();
        // Saving before any render shows this toast, so render must come before the second save.
        assertEquals("请先渲染", ShadowToast.getTextOfLatestToast());
        render();
        a.findViewById(R.id.text_3d_save).performClick();
        // Taken after the save click and before the toast wait; it is the name the 3D list lookup
        // checks.
        String name = Dress2DTest.name("");
        waitFor(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Dress2DTest.listed(HttpIp.find_3d_list, name, IMG + "render_bedroom.png"));
    }
}
