// Stand-in for uCrop (com.yalantis.ucrop): this project's own small replacement; it crops at once, without a crop screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;

/** Decodes the source, keeps the largest centred area of the ratio, writes it as JPEG and returns the output Uri. */
public class UCropActivity extends Activity {
    /** Gesture sets for UCrop.Options.setAllowedGestures. */
    public static final int SCALE = 1, ROTATE = 2, ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri output = getIntent().getParcelableExtra(UCrop.OUTPUT);
        float[] ratio = getIntent().getFloatArrayExtra(UCrop.RATIO);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getParcelableExtra(UCrop.INPUT))) {
            Bitmap source = BitmapFactory.decodeStream(in);
            int width = source.getWidth(), height = source.getHeight();
            if (ratio != null && width * ratio[1] > height * ratio[0])
                width = Math.max(1, Math.round(height * ratio[0] / ratio[1]));
            else if (ratio != null)
                height = Math.max(1, Math.round(width * ratio[1] / ratio[0]));
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.OUTPUT, output));
        } catch (Exception e) {
            Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
