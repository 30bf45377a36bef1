package com.mall.qbb;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mall.base.App;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Login.LoginActivity;
import com.mall.utils.ActivityStack;
import com.mall.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app runs against the shop server's stand-in that scripts/test.sh starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String USER = "13800000001";
    static final String JS_USER = "13800000002";

    /**
     * Robolectric gives each test a new application, but the app's static state lives on in the
     * sandbox: each test begins as a freshly started process would.
     */
    @Before
    public void freshProcess() {
        HttpIp.IS_JS = TextUtils.equals(PreferencesUtils.getString(App.mInstance, "qbb_companyid", ""), HttpIp.js_companyid);
    }

    @After
    public void closeScreens() throws Exception {
        // ButterKnife re-enables clicks by a post to the main looper
        idle();
        ActivityStack.popAllActivityExcept();
        // Answers still on their way land in this test's looper, which Robolectric clears, not in
        // the next test's; the next test gets a new queue and its own EventBus subscribers.
        ExecutorService executor = (ExecutorService) field(field(CallServer.getRequestInstance(), "requestQueue"), "executor");
        executor.shutdown();
        assertTrue(executor.awaitTermination(30, TimeUnit.SECONDS));
        field(CallServer.class, "callServer").set(null, null);
        field(EventBus.class, "defaultInstance").set(null, null);
    }

    /** The value of a private field of the object. */
    static Object field(Object owner, String name) throws Exception {
        return field(owner.getClass(), name).get(owner);
    }

    static Field field(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Runs what the requests post to the main thread until the condition holds.
     */
    static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call())
                    return;
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /**
     * Runs the main looper for a while, for answers that change nothing one could wait for.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The last code the server's SMS stand-in wrote for the phone.
     */
    static String smsCode(String phone) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/run/sms_outbox.txt"), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--)
            if (lines.get(i).startsWith(phone + " "))
                return lines.get(i).substring(phone.length() + 1).trim();
        return null;
    }

    /**
     * Signs in through LoginActivity as the user would: code, then login.
     */
    static LoginActivity signIn(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(phone);
        int before = count(phone);
        login.findViewById(R.id.text_login_getcode).performClick();
        waitFor(() -> count(phone) > before);
        ((EditText) login.findViewById(R.id.edit_login_code)).setText(smsCode(phone));
        login.findViewById(R.id.button_login).performClick();
        waitFor(login::isFinishing);
        assertTrue(PreferencesUtils.getString(App.mInstance, "qbb_token", "").length() > 0);
        return login;
    }

    private static int count(String phone) throws Exception {
        if (!Files.exists(Paths.get("stubs/server/run/sms_outbox.txt")))
            return 0;
        int n = 0;
        for (String line : Files.readAllLines(Paths.get("stubs/server/run/sms_outbox.txt"), StandardCharsets.UTF_8))
            if (line.startsWith(phone + " "))
                n++;
        return n;
    }

    /**
     * Posts json through the app's own request classes as the signed-in user; the answer, once
     * its status is "0".
     */
    static JsonObject post(String url, String json) {
        JsonObject[] out = new JsonObject[1];
        Request<String> request = NoHttp.createStringRequest(url, HttpIp.POST);
        request.setDefineRequestBodyForJson(json);
        CallServer.getRequestInstance().add(App.mInstance, request, new CustomHttpListener<JsonObject>(App.mInstance, true, JsonObject.class) {
            @Override
            public void doWork(JsonObject answer, String status) {
                out[0] = answer;
            }
        }, false);
        waitFor(() -> out[0] != null);
        return out[0];
    }

    interface Step {
        void run() throws Exception;
    }

    /** Runs the task with the network down: each connection opened meanwhile fails. */
    static void offline(Step task) throws Exception {
        SSLSocketFactory online = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext refusing = SSLContext.getInstance("TLS");
        refusing.init(null, new TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(refusing.getSocketFactory());
        try {
            task.run();
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(online);
        }
    }

    static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }
}
