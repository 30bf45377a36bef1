// Stand-in for Matisse (com.zhihu.matisse): this project's own small replacement; the system picker instead of its own screen.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Matisse.from(host).choose(MimeType.ofImage())...forResult(code); then obtainResult(data) in onActivityResult. */
public final class Matisse {
    /** The camera shot offered by the last picker, until its result is read. */
    private static Uri captureUri;
    private static File captureFile;

    private final Activity activity;
    private final Fragment fragment;
    private boolean capture;
    private CaptureStrategy captureStrategy;
    private int maxSelectable = 1;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    /** Every MimeType is a picture, so the picker offers pictures. */
    public Matisse choose(Set<MimeType> mimeTypes) {
        return this;
    }

    // countable to imageEngine style a picker screen of its own; the system picker has none of them.
    public Matisse countable(boolean countable) {
        return this;
    }

    public Matisse restrictOrientation(int orientation) {
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        return this;
    }

    public Matisse theme(int themeId) {
        return this;
    }

    public Matisse imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /** Offers the camera next to the picker (with a captureStrategy). */
    public Matisse capture(boolean enable) {
        capture = enable;
        return this;
    }

    public Matisse captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public void forResult(int requestCode) {
        Intent start = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        captureUri = null;
        captureFile = null;
        if (capture && captureStrategy != null) {
            File dir = captureStrategy.isPublic ? activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null;
            File file = new File(dir != null ? dir : activity.getCacheDir(), "JPEG_" + System.currentTimeMillis() + ".jpg");
            try {
                captureUri = FileProvider.getUriForFile(activity, captureStrategy.authority, file);
                captureFile = file;
            } catch (IllegalArgumentException e) {
                // The folder is outside the FileProvider's paths: no camera then.
            }
        }
        if (captureUri != null) {
            int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri).addFlags(flags);
            // The chooser starts the camera for the app, so camera apps get the right to write from here.
            for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(camera, PackageManager.MATCH_DEFAULT_ONLY))
                activity.grantUriPermission(info.activityInfo.packageName, captureUri, flags);
            start = Intent.createChooser(start, "选择图片").putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        try {
            if (fragment != null)
                fragment.startActivityForResult(start, requestCode);
            else
                activity.startActivityForResult(start, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }

    /** The chosen Uris, or the camera shot when the camera was used (its result carries none). */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        ClipData clip = data != null ? data.getClipData() : null;
        for (int i = 0; clip != null && i < clip.getItemCount(); i++)
            if (clip.getItemAt(i).getUri() != null)
                result.add(clip.getItemAt(i).getUri());
        if (result.isEmpty() && data != null && data.getData() != null)
            result.add(data.getData());
        if (result.isEmpty() && captureFile != null && captureFile.length() > 0)
            result.add(captureUri);
        captureUri = null;
        captureFile = null;
        return result;
    }
}
