/*
 * Tests MainActivity's shell: the bottom tabs and their fragments, the camera tab that opens
 * recognition, tab selection from a posted ClickEntity, double back to exit, and the update dialog
 * that can be put off for a day. checked and shown are static so that other suites, such as
 * ProfileTest, can use them.
 */
package com.mall.qbb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.mall.base.App;
import com.mall.fragment.Fragment04;
import com.mall.fragment.Fragment05;
import com.mall.fragment.Fragment05_JS;
import com.mall.model.ClickEntity;
import com.mall.qbb.Camera.ImageDiscernActivity;
import com.mall.utils.DateUtils;
import com.mall.utils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class ShellTest extends AppTest {

    /**
     * Throws ClassCastException if the id is not a RadioButton.
     */
    static boolean checked(MainActivity main, int id) {
        return ((RadioButton) main.findViewById(id)).isChecked();
    }

    /**
     * Gives the first visible fragment of the class, or null. Fragments kept but hidden behind
     * another tab do not count.
     */
    static <T> T shown(MainActivity main, Class<T> cls) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (cls.isInstance(fragment) && fragment.isVisible())
                return cls.cast(fragment);
        return null;
    }

    @Test
    public void tabsShowTheirPages() throws Exception {
        MainActivity main = start(MainActivity.class);

        main.findViewById(R.id.rb_main_check_4).performClick();
        idle();
        Fragment04 cart = shown(main, Fragment04.class);
        main.findViewById(R.id.rb_main_check_1).performClick();
        main.findViewById(R.id.rb_main_check_4).performClick();
        idle();
        // An identity check: coming back to the tab must show the same fragment instance, not a
        // new one.
        assertTrue(cart != null && shown(main, Fragment04.class) == cart);

        main.findViewById(R.id.rb_main_check_5).performClick();
        idle();
        assertTrue(shown(main, Fragment05.class) != null);

        // A new activity after signing in as JS_USER must put Fragment05_JS, not Fragment05, on
        // the fifth tab.
        signIn(JS_USER);
        MainActivity js = start(MainActivity.class);
        js.findViewById(R.id.rb_main_check_5).performClick();
        idle();
        assertTrue(shown(js, Fragment05_JS.class) != null);
    }

    @Test
    public void theCameraTabOpensRecognitionAndReturnsToTheTabBefore() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_main_check_2).performClick();
        main.findViewById(R.id.rb_main_check_3).performClick();

        assertEquals(ImageDiscernActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Advances 900 ms of main-looper time. Tab 2, checked before the camera tab, must be
        // checked again within that delay.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(checked(main, R.id.rb_main_check_2));
    }

    @Test
    public void aPostedClickEntitySelectsItsTab() {
        MainActivity main = start(MainActivity.class);
        // The assertion follows the post directly, so delivery happens during post. 4 selects the
        // fourth tab, and 9, which has no tab, falls back to the first.
        EventBus.getDefault().post(new ClickEntity(4));
        assertTrue(checked(main, R.id.rb_main_check_4));
        EventBus.getDefault().post(new ClickEntity(9));
        assertTrue(checked(main, R.id.rb_main_check_1));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = start(MainActivity.class);
        // The first back press only warns and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into an exception that carries its status. checkPermission allows
        // everything else, including restoring the old manager in finally, so later tests are not
        // left running under this one.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second press within two seconds never calls System.exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exception cuts the handler off at its exit call, so a finishing activity shows that
        // finish ran before it.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionOffersAnUpdateUntilPostponed() throws InterruptedException {
        // An empty "update_app" means no postponement is stored, so the check on start offers the
        // update.
        PreferencesUtils.putString(App.mInstance, "update_app", "");
        start(MainActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本-1.1", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> "暂不更新，明天将再次提醒！".equals(ShadowToast.getTextOfLatestToast()));
        // Putting it off stores today's DateUtils.getDay() under "update_app".
        assertEquals(DateUtils.getDay(), PreferencesUtils.getString(App.mInstance, "update_app"));

        // Clears the first dialog so that the null check below sees only dialogs from the second
        // start.
        ShadowAlertDialog.reset();
        MainActivity again = start(MainActivity.class);
        settle();
        // With today's date stored, the second start shows no update dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
