// Stands in for uCrop (com.yalantis.ucrop.UCrop). This project's own small replacement, written
// from how the app calls it.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Starts {@link UCropActivity}, which crops a picture to an aspect ratio and writes it to the
 * output Uri:
 * <pre>
 * UCrop.of(source, destination).withAspectRatio(1, 1).start(activity);
 * // in onActivityResult, under REQUEST_CROP:
 * Uri cropped = UCrop.getOutput(data);
 * </pre>
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;

    private static final String PACKAGE = "com.yalantis.ucrop";
    public static final String EXTRA_INPUT_URI = PACKAGE + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = PACKAGE + ".OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = PACKAGE + ".AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = PACKAGE + ".AspectRatioY";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Width to height of the crop; the largest centred area of that shape is kept. */
    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.getOptionBundle());
        return this;
    }

    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, UCropActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    /** The Uri the cropped picture was written to, or null. */
    public static Uri getOutput(Intent intent) {
        return intent == null ? null : (Uri) intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * Look and behaviour of the crop screen.
     */
    public static class Options {
        public static final String EXTRA_TOOL_BAR_TITLE = PACKAGE + ".UcropToolbarTitleText";
        public static final String EXTRA_TOOL_BAR_COLOR = PACKAGE + ".ToolbarColor";
        public static final String EXTRA_STATUS_BAR_COLOR = PACKAGE + ".StatusBarColor";
        public static final String EXTRA_ALLOWED_GESTURES = PACKAGE + ".AllowedGestures";

        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setToolbarTitle(String text) {
            optionBundle.putString(EXTRA_TOOL_BAR_TITLE, text);
        }

        public void setToolbarColor(int color) {
            optionBundle.putInt(EXTRA_TOOL_BAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            optionBundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        /** Gestures of the scale, rotate and aspect-ratio tabs (UCropActivity.SCALE...). */
        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            optionBundle.putIntArray(EXTRA_ALLOWED_GESTURES,
                    new int[]{tabScale, tabRotate, tabAspectRatio});
        }
    }
}
