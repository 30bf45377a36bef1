// Stands in for Matisse (com.zhihu.matisse.SelectionCreator). This project's own small
// replacement, written from how the app calls it.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Collects the picker options, then opens the system picker with {@link #forResult(int)}.
 * The look options (countable, orientation, thumbnail scale, theme, engine) belong to a picker
 * screen of its own and are kept only for reference; the system picker draws itself.
 */
public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private boolean countable;
    private boolean capture;
    private CaptureStrategy captureStrategy;
    private int maxSelectable = 1;
    private int orientation;
    private float thumbnailScale = 0.5f;
    private int themeId;
    private ImageEngine imageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    /** Offers the camera next to the picker; needs {@link #captureStrategy}. */
    public SelectionCreator capture(boolean enable) {
        this.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    /** More than one lets the picker return several pictures. */
    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** Opens the picker; the result comes back to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        Matisse.clearCapture();

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(mainType());
        if (mimeTypes != null && !mimeTypes.isEmpty()) {
            String[] names = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType type : mimeTypes) {
                names[i++] = type.toString();
            }
            pick.putExtra(Intent.EXTRA_MIME_TYPES, names);
        }
        if (maxSelectable > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        Intent start = pick;
        Intent camera = capture ? captureIntent(activity) : null;
        if (camera != null) {
            start = Intent.createChooser(pick, "选择图片");
            start.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }

        try {
            Fragment fragment = matisse.getFragment();
            if (fragment != null) {
                fragment.startActivityForResult(start, requestCode);
            } else {
                activity.startActivityForResult(start, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            Matisse.clearCapture();
            Toast.makeText(activity, "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }

    /** "image/*" when every type is a picture, else any type. */
    private String mainType() {
        if (mimeTypes == null || mimeTypes.isEmpty()) {
            return "*/*";
        }
        for (MimeType type : mimeTypes) {
            if (!type.toString().startsWith("image/")) {
                return "*/*";
            }
        }
        return "image/*";
    }

    /**
     * A camera intent writing to a new file shared through the FileProvider, or null when no
     * camera app or no usable FileProvider exists.
     */
    private Intent captureIntent(Activity activity) {
        if (captureStrategy == null) {
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> cameras = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (cameras == null || cameras.isEmpty()) {
            return null;
        }
        File dir = captureStrategy.isPublic
                ? activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null;
        if (dir == null) {
            dir = new File(activity.getCacheDir(), "capture");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                .format(new Date()) + ".jpg";
        File file = new File(dir, name);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, captureStrategy.authority, file);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(flags);
        // The chooser starts the camera on the app's behalf, so the camera apps get the right to
        // write the file from here.
        for (ResolveInfo info : cameras) {
            activity.grantUriPermission(info.activityInfo.packageName, uri, flags);
        }
        Matisse.setCapture(uri, file);
        return intent;
    }
}
