/*
 * Drives the sign-in screen against the server run by stubs/server/start.sh and checks what lands
 * in preferences, in toasts and in the next started activity. Tests begin with signIn or start,
 * both inherited from AppTest. The last test stops the server and brings it back in a finally
 * block, so later tests still have it.
 */
package com.mall.qbb;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mall.base.App;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Login.LoginActivity;
import com.mall.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void signInAsAnOrdinaryUser() throws Exception {
        LoginActivity login = signIn(USER);

        assertEquals("1001", PreferencesUtils.getString(login, "qbb_userid"));
        assertEquals("7700000001", PreferencesUtils.getString(login, "qbb_companyid"));
        // The ordinary user leaves the static HttpIp.IS_JS flag false, and the next test's user
        // sets it true; being static, it holds whatever the latest sign-in left.
        assertFalse(HttpIp.IS_JS);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // the code button counts down
        assertTrue(((TextView) login.findViewById(R.id.text_login_getcode)).getText().toString().endsWith("s"));
    }

    @Test
    public void signInAsAUserOfTheJsCompany() throws Exception {
        LoginActivity login = signIn(JS_USER);

        assertEquals(HttpIp.js_companyid, PreferencesUtils.getString(login, "qbb_companyid"));
        assertTrue(HttpIp.IS_JS);
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(USER);
        ((EditText) login.findViewById(R.id.edit_login_code)).setText("000000x");
        login.findViewById(R.id.button_login).performClick();

        // The toast text comes from the server's reply to the bad code, so the screen must stay
        // open and start nothing.
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aCallThatNeedsAUserLandsOnLogin() {
        // The server refuses the unknown token on the call that opening the fifth tab makes, and
        // the app must then empty the token and start the login screen.
        PreferencesUtils.putString(App.mInstance, "qbb_token", "unknown");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_main_check_5).performClick();

        waitFor(() -> "".equals(PreferencesUtils.getString(main, "qbb_token")));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withTheServerStoppedARequestFails() throws Exception {
        server("stop");
        try {
            LoginActivity login = start(LoginActivity.class);
            ((EditText) login.findViewById(R.id.edit_login_phone)).setText(USER);
            ((EditText) login.findViewById(R.id.edit_login_code)).setText("123456");
            login.findViewById(R.id.button_login).performClick();

            // With the server down, both the request-error and the network-error toasts appear,
            // and no token is ever written, so the preference reads null rather than empty.
            waitFor(() -> ShadowToast.showedToast("请求异常"));
            assertTrue(ShadowToast.showedToast("网络异常"));
            assertFalse(login.isFinishing());
            assertEquals(null, PreferencesUtils.getString(login, "qbb_token"));
        } finally {
            // With no arguments the script starts the server again, even when an assertion above
            // failed.
            server();
        }
    }

    /**
     * Runs the script under bash with the given arguments appended, sharing this process's
     * console, and fails unless it exits with 0; server("stop") runs bash stubs/server/start.sh
     * stop.
     */
    private static void server(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("bash", "stubs/server/start.sh"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).inheritIO().start();
        assertEquals(0, process.waitFor());
    }
}
