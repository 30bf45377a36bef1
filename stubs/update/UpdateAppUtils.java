// Stand-in for UpdateAppUtils (update, model, listener): this project's own small replacement.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import listener.OnBtnClickListener;
import model.UiConfig;
import model.UpdateConfig;

/** A dialog: 更新 downloads the apk and opens the installer; 取消 (not when forced) calls the cancel listener. */
public class UpdateAppUtils {
    private static UpdateAppUtils instance = new UpdateAppUtils();
    private WeakReference<Context> context = new WeakReference<>(null);
    private String apkUrl;
    private CharSequence title, content;
    private UpdateConfig config = new UpdateConfig();
    private OnBtnClickListener cancelListener;

    /** Pass the Activity the dialog shows on; starts a fresh setup. */
    public static void init(Context context) {
        instance = new UpdateAppUtils();
        instance.context = new WeakReference<>(context);
    }

    public static UpdateAppUtils getInstance() {
        return instance;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence content) {
        this.content = content;
        return this;
    }

    /**
     * This stub ignores the UiConfig argument and keeps its own fixed dialog layout and button
     * labels, unlike the library, which applies the given UiConfig to style the update dialog.
     */
    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        config = updateConfig;
        return this;
    }

    public UpdateAppUtils setCancelBtnClickListener(OnBtnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public void update() {
        Context activity = context.get();
        if (!(activity instanceof Activity) || ((Activity) activity).isFinishing())
            return;
        boolean force = config.isForce();
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(content).setIcon(config.getNotifyImgRes())
                .setCancelable(!force).setPositiveButton("更新", null).setNegativeButton(force ? null : "取消", null).show();
        dialog.setCanceledOnTouchOutside(false);
        // Own listeners, so that a forced dialog stays and the cancel listener may keep it.
        Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        update.setOnClickListener(v -> {
            if (force) {
                update.setEnabled(false);
                update.setText("下载中…");
            } else {
                dialog.dismiss();
            }
            download(activity.getApplicationContext(), apkUrl, update);
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (cancelListener == null || !cancelListener.onClick())
                dialog.dismiss();
        });
    }

    /** Downloads on a worker thread; the outcome shows as a toast, then the installer opens. */
    private static void download(Context app, String url, Button update) {
        new Thread(() -> {
            File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File apk = new File(dir != null ? dir : app.getFilesDir(), "update.apk");
            String error = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                if (conn.getResponseCode() / 100 != 2)
                    throw new IOException("HTTP " + conn.getResponseCode());
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; )
                        out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                error = e.toString();
            }
            String failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                update.setEnabled(true);
                update.setText("更新");
                Toast.makeText(app, failure == null ? "新版本下载完成" : "新版本下载失败：" + failure, Toast.LENGTH_LONG).show();
                if (failure == null)
                    app.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            });
        }).start();
    }
}
