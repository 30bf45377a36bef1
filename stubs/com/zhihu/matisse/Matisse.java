// Stands in for Matisse (com.zhihu.matisse.Matisse), the image picker. This project's own small
// replacement, written from how the app calls it: it opens the system picker (and offers the
// camera) instead of a picker screen of its own.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Entry point of the picker:
 * <pre>
 * Matisse.from(activity).choose(MimeType.ofImage())...forResult(REQUEST_CODE);
 * // in onActivityResult:
 * List&lt;Uri&gt; uris = Matisse.obtainResult(data);
 * </pre>
 */
public final class Matisse {
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    /** The camera shot asked for by the last picker opened, until its result is read. */
    private static Uri captureUri;
    private static File captureFile;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * The Uris chosen in the picker: those of the result intent, or the camera shot when the
     * camera was used (its result carries no data).
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null && !uri.equals(captureUri)) {
                        result.add(uri);
                    }
                }
            }
            if (result.isEmpty() && data.getData() != null) {
                result.add(data.getData());
            }
        }
        boolean shot = captureFile != null && captureFile.length() > 0;
        if (result.isEmpty() && shot) {
            result.add(captureUri);
            captureUri = null;
            captureFile = null;
        } else {
            clearCapture();
        }
        return result;
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }

    /** Forgets the pending camera shot; a file the camera left empty is deleted. */
    static void clearCapture() {
        if (captureFile != null && captureFile.exists() && captureFile.length() == 0) {
            captureFile.delete();
        }
        captureUri = null;
        captureFile = null;
    }

    static void setCapture(Uri uri, File file) {
        captureUri = uri;
        captureFile = file;
    }
}
