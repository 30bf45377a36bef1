package com.mall.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.mall.base.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Pictures written to files: into the gallery, for uploads, and from picked content.
 */
public class FileUtil {

    /**
     * Writes the picture as a JPEG into the public Pictures folder (sub-folder qbb) and tells the
     * media scanner about it, so the gallery lists it. False when there is no picture or the
     * write failed.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null)
            return false;
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qbb");
        if (!dir.exists() && !dir.mkdirs())
            return false;
        File file = new File(dir, "qbb_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
                return false;
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * The picture as a PNG file in the cache folder, for an upload; null when there is no
     * picture or it could not be written.
     */
    public static File compressImage(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        File file = new File(App.mInstance.getCacheDir(), UUID.randomUUID().toString() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
                return null;
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
    }

    /**
     * A file path for a picked Uri: a file Uri gives its path; a content Uri is copied into the
     * cache folder and the copy's path is given. Null when it cannot be read.
     */
    public static String getPathByUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme))
            return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme))
            return null;

        String name = queryDisplayName(context, uri);
        if (TextUtils.isEmpty(name))
            name = uri.getLastPathSegment();
        if (TextUtils.isEmpty(name))
            name = "picked";
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists() && !dir.mkdirs())
            return null;
        File file = new File(dir, UUID.randomUUID().toString() + "_" + getFileName(name));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null)
                return null;
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * The last part of a path: "/a/b/c.jpg" gives "c.jpg".
     */
    public static String getFileName(String path) {
        if (path == null)
            return null;
        int index = path.lastIndexOf('/');
        return index < 0 ? path : path.substring(index + 1);
    }

    private static String queryDisplayName(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
