/*
 * Drives the profile ("me") tab of MainActivity under Robolectric and checks its results against
 * the server. Each test calls me, which signs in a phone account, starts MainActivity, selects the
 * fifth tab and waits for the name to fill. The tests then check the profile fields and their
 * refreshes, the invitation-code copy, which activity or dialog each entry opens, and the avatar
 * flow: sheet, picker, UCrop crop, upload, and a read-back through post. The helpers all share the
 * field main, so text, click and avatarSheet work only after me has set it.
 */
package com.mall.qbb;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.mall.fragment.Fragment05;
import com.mall.fragment.Fragment05_JS;
import com.mall.model.ClickChangeHeadEntity;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Camera.MatrixActivity;
import com.mall.qbb.Community.CommunityActivity;
import com.mall.qbb.MyActivity.MaterialActivity;
import com.mall.qbb.MyActivity.MessageActivity;
import com.mall.qbb.MyActivity.MyCollectActivity;
import com.mall.qbb.MyActivity.MyCouponActivity;
import com.mall.qbb.MyActivity.MyCustomerActivity;
import com.mall.qbb.MyActivity.MyFootActivity;
import com.mall.qbb.MyActivity.MyWalletActivity;
import com.mall.qbb.MyActivity.ScemeActivity;
import com.mall.qbb.Order.AftersaleActivity;
import com.mall.qbb.Order.MyorderActivity;
import com.mall.qbb.Setting.MySettingActivity;
import com.mall.qbb.Wallet.CommissionActivity;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shares sign-in, start, waitFor, idle and post with the other suites through AppTest.
 */
public class ProfileTest extends AppTest {

    /**
     * The activity of the current test, set by me and read by every helper.
     */
    private MainActivity main;

    /**
     * Stores the started activity in main and also returns it. The tests use the field, so the
     * return value is only a convenience.
     */
    private MainActivity me(String phone) throws Exception {
        signIn(phone);
        main = start(MainActivity.class);
        main.findViewById(R.id.rb_main_check_5).performClick();
        // The profile fields fill after start, not during it, so every assertion that follows
        // waits on a non-empty name first.
        waitFor(() -> text(R.id.text_my_name).length() > 0);
        return main;
    }

    /**
     * Gives "" rather than throwing when the view is not there yet. This lets waitFor conditions
     * poll before the tab's layout exists.
     */
    private String text(int id) {
        View view = main.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /**
     * Pending main-looper work runs first, so views added or changed by the previous step are in
     * place before the lookup and click.
     */
    private void click(int id) {
        idle();
        main.findViewById(id).performClick();
    }

    /**
     * Needs an exact match on the whole text. It gives the first match in depth-first order, or
     * null.
     */
    private static View withText(View root, String text) {
        return find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    @Test
    public void theProfileFillsOnResumeRefreshAndAChangedHead() throws Exception {
        me(USER);
        assertEquals("张晓", text(R.id.text_my_name));
        assertEquals("我的邀请码:QBB1001", text(R.id.text_my_invitationcode));
        // The balance varies with the account's history, so only its shape is checked: digits and
        // dots such as "12.50".
        assertTrue(text(R.id.text_my_wallet).matches("[0-9.]+"));

        ((TextView) main.findViewById(R.id.text_my_name)).setText("");
        HomeTest.pull(ShellTest.shown(main, Fragment05.class).getView().findViewById(R.id.refreshLayout));
        waitFor(() -> text(R.id.text_my_name).equals("张晓"));

        ((TextView) main.findViewById(R.id.text_my_name)).setText("");
        // A posted ClickChangeHeadEntity is another path that reloads the profile. Its empty
        // string is enough to trigger it.
        EventBus.getDefault().post(new ClickChangeHeadEntity(""));
        waitFor(() -> text(R.id.text_my_name).equals("张晓"));
        // The same reload must also work after the fragment's view is rebuilt.
        remakeView(Fragment05.class);
    }

    /** The fragment's view is destroyed and made again; a changed head still reloads it. */
    private void remakeView(Class<? extends Fragment> cls) {
        Fragment me = ShellTest.shown(main, cls);
        // commitNow runs each transaction at once, so the old view is destroyed before attach
        // builds a new one. findViewById below then reaches the new text_my_name.
        main.getSupportFragmentManager().beginTransaction().detach(me).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(me).commitNow();
        ((TextView) main.findViewById(R.id.text_my_name)).setText("");
        EventBus.getDefault().post(new ClickChangeHeadEntity(""));
        // This waits only for a non-empty name because callers differ: Fragment05 shows 张晓 and
        // Fragment05_JS shows 李锦.
        waitFor(() -> text(R.id.text_my_name).length() > 0);
    }

    @Test
    public void theJsVariantFillsToo() throws Exception {
        // JS_USER is the account that gets Fragment05_JS on the fifth tab, as ShellTest also
        // checks.
        me(JS_USER);
        assertEquals("李锦", text(R.id.text_my_name));
        assertEquals("我的邀请码:JS1002", text(R.id.text_my_invitationcode));
        remakeView(Fragment05_JS.class);
    }

    @Test
    public void theInvitationCodeCopies() throws Exception {
        me(USER);
        click(R.id.text_my_invitationcode);
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the bare code, without the label prefix that the text view shows.
        assertEquals("QBB1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutAnInvitationCodeCopyingFails() throws Exception {
        // This account has no invitation code, so the label shows only its prefix and copying
        // reports failure.
        me("13800000003");
        assertEquals("我的邀请码:", text(R.id.text_my_invitationcode));
        click(R.id.text_my_invitationcode);
        assertEquals("复制失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        me(USER);
        // The position in this array is the index extra the click must send. For example,
        // text_order_02 must start MyorderActivity with index 2.
        int[] orders = {R.id.text_order_all, R.id.text_order_01, R.id.text_order_02, R.id.text_order_03, R.id.text_order_04};
        for (int i = 0; i < orders.length; i++) {
            click(orders[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(MyorderActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i, intent.getIntExtra("index", -1));
        }
        // entries and screens are parallel arrays of thirteen: the i-th click must start the i-th
        // class.
        int[] entries = {R.id.text_order_05, R.id.text_my_setting, R.id.text_my_message, R.id.linear_my_01, R.id.linear_my_02,
                R.id.linear_my_03, R.id.linear_my_04, R.id.my_click_1, R.id.my_click_2, R.id.my_click_3, R.id.my_click_4,
                R.id.my_click_7, R.id.my_click_material};
        Class<?>[] screens = {AftersaleActivity.class, MySettingActivity.class, MessageActivity.class, MyCollectActivity.class,
                MyFootActivity.class, MyWalletActivity.class, CommissionActivity.class, MyCouponActivity.class,
                MyCustomerActivity.class, ScemeActivity.class, CommunityActivity.class, MatrixActivity.class, MaterialActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(entries[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // These two entries open no screen. Each shows a MaterialDialog with a notice that "知道了"
        // dismisses.
        for (int id : new int[]{R.id.my_click_5, R.id.my_click_6}) {
            click(id);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
            assertTrue(withText(dialog.getWindow().getDecorView(), "请先配置小程序") != null);
            withText(dialog.getWindow().getDecorView(), "知道了").performClick();
            // Dismissal is posted, so the looper must run before isShowing turns false.
            idle();
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * Opens the sheet by tapping the head image and returns its ListView. Tests tap the items by
     * position: 0 for the full-screen view, 1 for choosing a new picture.
     */
    private ListView avatarSheet() {
        click(R.id.image_my_head);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ActionSheetDialog && sheet.isShowing());
        return (ListView) find(sheet.getWindow().getDecorView(), ListView.class::isInstance);
    }

    /**
     * Pre-order depth-first search: the root is tested first, then each child subtree in order,
     * and null comes back when nothing matches. Views that are not ViewGroups fail the loop
     * condition, so they are leaves.
     */
    private static View find(View root, Predicate<View> match) {
        if (match.test(root))
            return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void theAvatarShowsFullScreen() throws Exception {
        me(USER);
        avatarSheet().performItemClick(null, 0, 0);
        Dialog zoom = ShadowDialog.getLatestDialog();
        // Item 0 must open a dialog other than the sheet itself.
        assertFalse(zoom instanceof ActionSheetDialog);
        assertTrue(zoom.isShowing());
    }

    @Test
    public void aNewAvatarIsCroppedUploadedAndShown() throws Exception {
        me(USER);
        // All three permissions are granted before item 1 is tapped, so the picker starts without
        // a permission request in between.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        avatarSheet().performItemClick(null, 1, 1);

        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // A real 40×30 PNG in the cache directory serves as the picked photo, so the crop screen
        // has an image it can decode.
        File photo = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering the picker with this file's URI makes MainActivity start UCrop for result.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // UCropActivity runs for real with the app's crop intent. setup takes it through create,
        // start and resume, and it must end with RESULT_OK. Its result intent is handed back to
        // main as the crop's answer.
        UCropActivity cropped = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropped).getResultCode());
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropped).getResultIntent());

        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the profile back from the server. A picture URL under /mall/uploads/ shows that
        // the upload was stored, and the URL is the failure message if not.
        String picture = post(HttpIp.my_info, "{}").getAsJsonObject("data").get("pictureurl").getAsString();
        assertTrue(picture, picture.contains("/mall/uploads/"));
    }
}
