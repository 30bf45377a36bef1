/*
 * Drives Image2DActivity against the server. It waits for four flowers and the scene popup,
 * chooses scenes by category, renders a flower into a scene, re-renders from the light bar,
 * searches, opens a flower's goods, overlays a source picture, toggles the top image, zooms and
 * saves to the gallery. It also saves schemes and then looks them up in the server's list. Popup
 * contents are searched in every window's views, since they lie outside the activity's own tree.
 */
package com.mall.qbb;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Camera.Image2DActivity;
import com.mall.qbb.Small.MallDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Dress2DTest extends AppTest {

    /**
     * Prefix of every picture URL the server returns for its images folder.
     */
    static final String IMG = HttpIp.BaseIp + "images/";
    Image2DActivity a;

    /** A view of the popup windows shown. */
    static View win(int id) {
        // Scans all root views and returns the first shown match. Null means none is shown yet,
        // which waits treat as "not yet".
        for (View v : WindowManagerGlobal.getInstance().getWindowViews())
            if (v.findViewById(id) != null && v.isShown())
                return v.findViewById(id);
        return null;
    }

    /** The URL Glide was asked to load into the view. */
    static Object model(View v) throws Exception {
        // Read by reflection from the object held in the view's tag; a tag without a model field
        // throws.
        return field(v.getTag(), "model");
    }

    /** The server's answer to a list the app asks for with the signed-in token. */
    static boolean listed(String url, String name, String pictureStart) {
        // Only the first page of 50 schemes is searched.
        for (JsonElement row : post(url, "{\"page\":1,\"rows\":50}").getAsJsonObject("data").getAsJsonArray("rows")) {
            JsonObject scheme = row.getAsJsonObject();
            // Both the name and the picture URL prefix must match.
            if (scheme.get("picturename").getAsString().equals(name) && scheme.get("pictureurl").getAsString().startsWith(pictureStart))
                return true;
        }
        return false;
    }

    /** Names the scheme in the open SchemeDialog and confirms it. */
    static String name(String prefilled) {
        // The dialog opens after other work, so the test waits for its name field.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edit_scheme_name) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText ev = d.findViewById(R.id.edit_scheme_name);
        // The prefilled name is the flower's name, or empty when an overlay picture was used.
        assertEquals(prefilled, ev.getText().toString());
        // The nanoTime suffix makes each saved name unique, so listed finds this save and not an
        // earlier one.
        String name = "dress" + System.nanoTime();
        ev.setText(name);
        d.findViewById(R.id.button_scheme_sure).performClick();
        return name;
    }

    /** Opens the screen once its flowers and the categories that 选场景 shows have arrived. */
    void open() {
        a = start(Image2DActivity.class);
        // Both the four flowers and the scene popup must be in before the tests act.
        waitFor(() -> flowers().getAdapter().getItemCount() == 4 && field(a, "popupWindow") != null);
    }

    RecyclerView flowers() {
        return a.findViewById(R.id.recycle_2dplay);
    }

    void click(int id) {
        // Draining first runs pending posts, so the view takes the click.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** 选场景, then the scene at pos (0 现代客厅, 2 现代书房, no materials). */
    AbsListView scenes() {
        click(R.id.text_toolbor_right);
        // The grid is ready once it shows three scenes.
        waitFor(() -> win(R.id.gridview_image2d_scene) != null && ((AbsListView) win(R.id.gridview_image2d_scene)).getChildCount() == 3);
        return (AbsListView) win(R.id.gridview_image2d_scene);
    }

    void scene(int pos) {
        AbsListView grid = scenes();
        grid.performItemClick(grid.getChildAt(pos), pos, 0);
        RadioGroup rg = a.findViewById(R.id.rg_2d);
        // Compares two booleans: for pos 0 the material group must become visible, for any other
        // pos it must be hidden.
        waitFor(() -> (pos == 0) == (rg.getVisibility() == View.VISIBLE));
    }

    /** Taps the flower at pos and waits for the render's answer. */
    void flower(int pos) {
        Dialog before = ShadowDialog.getLatestDialog();
        flowers().getChildAt(pos).performClick();
        // Rendering shows a progress dialog. A new dialog that is no longer showing means the
        // answer has arrived.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void categoryChoosesScenes() throws Exception {
        open();
        AbsListView scenes = scenes();
        // The first category row's grid; item 0 is the catch-all category, and item 2 narrows the
        // scenes to one.
        AbsListView group = ((ViewGroup) win(R.id.listview_image2d_pop)).getChildAt(0).findViewById(R.id.gridview_image2d);
        assertEquals("全部", ((TextView) group.getChildAt(0).findViewById(R.id.text_title)).getText());
        group.performItemClick(group.getChildAt(2), 2, 0);
        waitFor(() -> scenes.getCount() == 1);
        assertEquals("北欧卧室", ((TextView) scenes.getChildAt(0).findViewById(R.id.text_scene_name)).getText());
    }

    @Test
    public void sceneGivesMaterialsAndTopImage() throws Exception {
        open();
        scene(0);
        // Scene 0 loads its picture, shows two material buttons with button 0 checked, shows the
        // source text, and keeps the four flowers.
        assertEquals(IMG + "scene_living.png", model(a.findViewById(R.id.image_show)));
        RadioGroup rg = a.findViewById(R.id.rg_2d);
        assertEquals(2, rg.getChildCount());
        assertEquals("沙发", ((TextView) rg.getChildAt(1)).getText());
        assertEquals(0, rg.getCheckedRadioButtonId());
        assertTrue(a.findViewById(R.id.text_source).isShown());
        assertEquals(4, flowers().getAdapter().getItemCount());
    }

    @Test
    public void flowerRenders() throws Exception {
        open();
        scene(0);
        flower(0);
        // After the render the main image shows the render URL instead of the scene's picture.
        assertEquals(IMG + "render_living.png", model(a.findViewById(R.id.image_show)));
    }

    @Test
    public void barsReRender() throws Exception {
        open();
        scene(0);
        flower(0);
        click(R.id.text_2dplay_01);
        SeekBar bar = a.findViewById(R.id.bar_image2d_light);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.isShown());
        Dialog before = ShadowDialog.getLatestDialog();
        long t = SystemClock.uptimeMillis();
        // A press and release at 90% of the bar's width set its progress through the touch path,
        // as a user would.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.9f, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() * 0.9f, 1, 0));
        int light = bar.getProgress();
        assertTrue(light > 5);
        // Releasing the bar starts a re-render with its own dialog, and no toast appears.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        RadioGroup rg = a.findViewById(R.id.rg_2d);
        // The bar follows the selected material: material 1 shows 5, and going back to material 0
        // restores the value set above.
        rg.getChildAt(1).performClick();
        assertEquals(5, bar.getProgress());
        rg.getChildAt(0).performClick();
        assertEquals(light, bar.getProgress());
    }

    @Test
    public void searchFlowers() {
        open();
        ((EditText) a.findViewById(R.id.edit_search)).setText("遮光");
        click(R.id.button_2d_tuijian);
        // The search text narrows the flowers to one.
        waitFor(() -> flowers().getAdapter().getItemCount() == 1);
    }

    @Test
    public void goodsDetailOfTheFlower() {
        open();
        click(R.id.text_2dplay_03);
        // Without a flower chosen, the goods detail is refused with this toast.
        assertEquals("请先选择花位！", ShadowToast.getTextOfLatestToast());
        scene(0);
        flowers().getChildAt(1).performClick();
        click(R.id.text_2dplay_03);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), next.getComponent().getClassName());
        // Flower 1 belongs to goods 102.
        assertEquals("102", next.getStringExtra("goodsId"));
    }

    @Test
    public void saveScheme() throws Exception {
        // Saving a scheme is done as the signed-in user, and the check afterwards asks the
        // server's list with the same token.
        signIn(USER);
        open();
        scene(0);
        flower(0);
        click(R.id.text_2dplay_04);
        String name = name("北欧棉麻窗帘");
        waitFor(() -> "方案已保存".equals(ShadowToast.getTextOfLatestToast()));
        // The saved scheme must appear under the new name with the render's URL as its picture.
        assertTrue(listed(HttpIp.find_2d_list, name, IMG + "render_living.png"));
    }

    void overlay() {
        scene(0);
        click(R.id.text_source);
        // The material popup is ready with three pictures; the first is put on the overlay.
        waitFor(() -> win(R.id.recycle_image2d_material) != null && ((RecyclerView) win(R.id.recycle_image2d_material)).getChildCount() == 3);
        ((RecyclerView) win(R.id.recycle_image2d_material)).getChildAt(0).performClick();
    }

    @Test
    public void sourcePictureOnTheOverlay() {
        open();
        overlay();
        assertTrue(a.findViewById(R.id.poly).isShown());
        assertTrue(a.findViewById(R.id.text_click_zhedang).isShown());
        // Choosing a picture closes the material popup.
        assertNull(win(R.id.recycle_image2d_material));
    }

    @Test
    public void saveSchemeWithTheOverlay() throws Exception {
        signIn(USER);
        open();
        overlay();
        click(R.id.text_2dplay_04);
        String name = name("");
        waitFor(() -> "方案已保存".equals(ShadowToast.getTextOfLatestToast()));
        // With an overlay the picture is uploaded, so the listed URL lies under uploads/.
        assertTrue(listed(HttpIp.find_2d_list, name, HttpIp.BaseIp + "uploads/"));
    }

    @Test
    public void topImageToggles() throws Exception {
        open();
        overlay();
        // The first click shows the scene's top image and the second hides it.
        click(R.id.text_click_zhedang);
        assertTrue(a.findViewById(R.id.image_top).isShown());
        assertEquals(IMG + "top_living.png", model(a.findViewById(R.id.image_top)));
        click(R.id.text_click_zhedang);
        assertTrue(!a.findViewById(R.id.image_top).isShown());
    }

    @Test
    public void zoom() throws Exception {
        open();
        scene(0);
        flower(0);
        click(R.id.image_show);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The zoom dialog's first content child loads the same render URL.
        assertEquals(IMG + "render_living.png", model(((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)));
    }

    @Test
    public void saveToGallery() {
        open();
        scene(0);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qbb");
        // The folder may not exist before the first save.
        int before = dir.exists() ? dir.list().length : 0;
        click(R.id.text_2dplay_05);
        // The save ends with one broadcast, and the folder then holds one file more.
        waitFor(() -> shadowOf(a.getApplication()).getBroadcastIntents().size() == 1);
        assertEquals(before + 1, dir.list().length);
        // the saving thread's looper ends with it
        waitFor(() -> Thread.getAllStackTraces().values().stream().map(Arrays::toString)
                .noneMatch(stack -> stack.contains("Image2DActivity") && stack.contains("Looper.loop")));
    }

    @Test
    public void sceneChoiceBeforeTheCategoriesCameOpensNothing() throws Exception {
        // With every connection failing, the categories never arrive, so choosing a scene creates
        // no popup.
        offline(() -> {
            a = start(Image2DActivity.class);
            click(R.id.text_toolbor_right);
        });
        assertNull(field(a, "popupWindow"));
    }

    @Test
    public void flowersForTheMaterialInCompany7700000002() throws Exception {
        signIn(JS_USER);
        open();
        scene(0);
        // Signed in as JS_USER, scene 0 lists three flowers, and material 1 narrows them to one.
        waitFor(() -> flowers().getAdapter().getItemCount() == 3);
        ((RadioGroup) a.findViewById(R.id.rg_2d)).getChildAt(1).performClick();
        waitFor(() -> flowers().getAdapter().getItemCount() == 1);
    }

    @Test
    public void aFlowerBeforeAnySceneIsRefused() {
        open();
        flowers().getChildAt(0).performClick();
        // Before any scene, tapping a flower is refused with this toast.
        waitFor(() -> "场景不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sceneWithoutMaterialsRendersAsItIs() throws Exception {
        open();
        scene(0);
        // From scene 0 to scene 2, which has no materials; rendering there must show no toast.
        scene(2);
        flower(0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

}
