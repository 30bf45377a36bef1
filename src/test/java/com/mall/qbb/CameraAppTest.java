/*
 * Base for camera-screen tests that need real bitmap drawing: in native graphics mode, pixels
 * drawn on a canvas can be read back. Subclasses set act to the activity under test. The helpers
 * then find its views, click and drain the main looper, grant storage and camera permissions,
 * answer a picker with a small PNG, send raw touch events, force a layout so list rows exist, and
 * reach into the latest dialog.
 */
package com.mall.qbb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** Real drawing, for the warps and erasers. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class CameraAppTest extends AppTest {

    Activity act;

    <T extends View> T v(int id) {
        // Unchecked cast: the caller's target type decides T, so a wrong id or type fails with
        // ClassCastException where the result is used.
        return (T) act.findViewById(id);
    }

    void click(int id) {
        click(v(id));
    }

    static void click(View v) {
        v.performClick();
        // Draining the looper runs what the click posted, so the caller's next assertion sees its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Answers the picker the activity opened last with a 40x30 PNG file. */
    void pick() throws Exception {
        File f = new File(act.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult needs the started intent to route the result to the request that opened
        // the picker; the file URI comes back as the result data.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    static boolean touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal and metaState is 0. The return value tells whether
        // the view consumed the event, and tests assert on it.
        return v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /** Lays a list out so that its rows exist. */
    static ViewGroup rows(ViewGroup list) {
        // EXACTLY 400 on both axes gives the list a 400x400 size; a RecyclerView or ListView that
        // was never measured and laid out has no child rows, and getChildAt would return null.
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 400, 400);
        return list;
    }

    /** The last dialog's rows: title, items or text, cancel or buttons. */
    static ViewGroup dialog() {
        // Child 0 of the content frame is the dialog's own root layout, whose children are the
        // rows named above.
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }
}
