// Stand-in for uCrop (com.yalantis.ucrop): this project's own small replacement; it crops at once, without a crop screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** UCrop.of(source, output).withAspectRatio(x, y).start(activity); the result comes under REQUEST_CROP, read by getOutput. */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    static final String INPUT = "com.yalantis.ucrop.InputUri", OUTPUT = "com.yalantis.ucrop.OutputUri", RATIO = "com.yalantis.ucrop.AspectRatio";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(INPUT, source).putExtra(OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Width to height; the largest centred area of that shape is kept. */
    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(RATIO, new float[]{x, y});
        return this;
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(OUTPUT);
    }

    /** The look of a crop screen; there is none here, so the options set nothing. */
    public static class Options {
        public void setToolbarTitle(String text) {
        }

        public void setToolbarColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
        }
    }
}
