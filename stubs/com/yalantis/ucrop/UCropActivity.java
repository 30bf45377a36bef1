// Stands in for uCrop (com.yalantis.ucrop.UCropActivity). This project's own small replacement,
// written from how the app calls it: it crops at once, without an interactive crop screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the source picture, keeps the largest centred area with the requested aspect ratio,
 * writes it to the output Uri (PNG when the output name ends in .png, else JPEG) and returns
 * RESULT_OK with the output Uri, readable with {@link UCrop#getOutput(Intent)}.
 */
public class UCropActivity extends Activity {
    /** Gesture sets for {@link UCrop.Options#setAllowedGestures(int, int, int)}. */
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    /** Longest side the source is decoded at. */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        showTitle(intent);

        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        try {
            if (input == null || output == null) {
                throw new IOException("missing input or output Uri");
            }
            Bitmap source = decode(input);
            Bitmap cropped = crop(source, ratioX, ratioY, readRotation(input));
            write(cropped, output);
            setResult(RESULT_OK, new Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra(UCrop.EXTRA_ASPECT_RATIO_X, ratioX)
                    .putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, ratioY));
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void showTitle(Intent intent) {
        int toolbarColor = intent.getIntExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, Color.BLACK);
        int statusBarColor = intent.getIntExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, toolbarColor);
        String title = intent.getStringExtra(UCrop.Options.EXTRA_TOOL_BAR_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(statusBarColor);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title == null ? "裁剪" : title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackgroundColor(toolbarColor);
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        root.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height));
        setContentView(root);
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = open(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + uri);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        in = open(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /** Degrees the picture must turn to stand upright, from its EXIF data (0 when unknown). */
    private int readRotation(Uri uri) {
        ExifInterface exif = null;
        try {
            if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                exif = new ExifInterface(uri.getPath());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                InputStream in = open(uri);
                try {
                    exif = new ExifInterface(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
        if (exif == null) {
            return 0;
        }
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The largest centred area of ratio x:y of the upright picture; all of it when no ratio. */
    static Bitmap crop(Bitmap source, float ratioX, float ratioY, int rotation) {
        int width = source.getWidth();
        int height = source.getHeight();
        boolean turned = rotation == 90 || rotation == 270;
        // The ratio applies to the upright picture, so swap it when the picture lies on its side.
        float rx = turned ? ratioY : ratioX;
        float ry = turned ? ratioX : ratioY;
        int cropWidth = width;
        int cropHeight = height;
        if (rx > 0 && ry > 0) {
            if ((float) width / height > rx / ry) {
                cropWidth = Math.max(1, Math.round(height * rx / ry));
            } else {
                cropHeight = Math.max(1, Math.round(width * ry / rx));
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight, matrix, true);
    }

    private void write(Bitmap bitmap, Uri output) throws IOException {
        String path = output.getPath() == null ? "" : output.getPath().toLowerCase();
        Bitmap.CompressFormat format = path.endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out;
        if ("file".equals(output.getScheme())) {
            File file = new File(output.getPath());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
        } else {
            out = getContentResolver().openOutputStream(output);
            if (out == null) {
                throw new IOException("cannot write " + output);
            }
        }
        try {
            if (!bitmap.compress(format, 90, out)) {
                throw new IOException("cannot encode the picture");
            }
        } finally {
            out.close();
        }
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        return in;
    }
}
