// Stands in for UpdateAppUtils (update.UpdateAppUtils), the app-update dialog. This project's own
// small replacement, written from how the app calls it.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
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

/**
 * Offers a new version of the app:
 * <pre>
 * UpdateAppUtils.init(activity);
 * UpdateAppUtils.getInstance().apkUrl(url).updateTitle(t).updateContent(c)...update();
 * </pre>
 * The dialog has 更新, which downloads the apk into the app's external files folder and then
 * opens the installer, and 取消 (absent when the update is forced), which calls the cancel
 * listener and closes the dialog unless the listener returns true.
 */
public class UpdateAppUtils {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private static Context appContext;
    private static WeakReference<Activity> activityRef = new WeakReference<>(null);
    private static UpdateAppUtils instance;

    private String apkUrl;
    private CharSequence updateTitle = "发现新版本";
    private CharSequence updateContent = "";
    private UiConfig uiConfig = new UiConfig();
    private UpdateConfig updateConfig = new UpdateConfig();
    private OnBtnClickListener cancelBtnClickListener;

    /** Keeps the context; the dialog needs an Activity, so pass one. Starts a fresh setup. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        activityRef = new WeakReference<>(context instanceof Activity ? (Activity) context : null);
        instance = new UpdateAppUtils();
    }

    public static UpdateAppUtils getInstance() {
        if (instance == null) {
            instance = new UpdateAppUtils();
        }
        return instance;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence title) {
        this.updateTitle = title;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence content) {
        this.updateContent = content;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        if (uiConfig != null) {
            this.uiConfig = uiConfig;
        }
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        if (updateConfig != null) {
            this.updateConfig = updateConfig;
        }
        return this;
    }

    public UpdateAppUtils setCancelBtnClickListener(OnBtnClickListener listener) {
        this.cancelBtnClickListener = listener;
        return this;
    }

    /** Shows the update dialog on the Activity given to {@link #init(Context)}. */
    public void update() {
        final Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (updateConfig.isCheckWifi() && !onWifi(activity)) {
            return;
        }
        final boolean force = updateConfig.isForce();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(updateTitle)
                .setMessage(updateContent)
                .setCancelable(!force)
                .setPositiveButton("更新", null);
        if (!force) {
            builder.setNegativeButton("取消", null);
        }
        if (updateConfig.getNotifyImgRes() != 0) {
            builder.setIcon(updateConfig.getNotifyImgRes());
        }
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The buttons get their own listeners after show, so a tap does not always close the
        // dialog.
        final Button updateButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (force) {
                    // A forced update keeps the dialog until the download is over.
                    updateButton.setEnabled(false);
                    updateButton.setText("下载中…");
                } else {
                    dialog.dismiss();
                }
                download(apkUrl, new DownloadDone() {
                    @Override
                    public void onDone(File apk) {
                        if (apk == null && dialog.isShowing()) {
                            updateButton.setEnabled(true);
                            updateButton.setText("更新");
                        }
                    }
                });
            }
        });
        Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelBtnClickListener == null || !cancelBtnClickListener.onClick()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    private interface DownloadDone {
        void onDone(File apk);
    }

    /**
     * Downloads the apk on a worker thread. The outcome is shown by a toast on the main thread,
     * then the installer is opened.
     */
    private static void download(final String url, final DownloadDone done) {
        final Context context = appContext;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("update-download") {
            @Override
            public void run() {
                File apk = null;
                String error = null;
                try {
                    apk = fetch(context, url);
                } catch (IOException | RuntimeException e) {
                    error = e.getMessage();
                }
                final File result = apk;
                final String message = apk != null ? "新版本下载完成"
                        : "新版本下载失败" + (TextUtils.isEmpty(error) ? "" : "：" + error);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        if (result != null) {
                            install(context, result);
                        }
                        done.onDone(result);
                    }
                });
            }
        }.start();
    }

    private static File fetch(Context context, String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("下载地址为空");
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name) || !name.endsWith(".apk")) {
            name = "update.apk";
        }
        File file = new File(dir, name);
        File part = new File(dir, name + ".part");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot replace " + file);
        }
        if (!part.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
        return file;
    }

    /** Opens the system installer on the apk, shared through the app's FileProvider. */
    private static void install(Context context, File apk) {
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, APK_TYPE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            Toast.makeText(context, "请手动安装：" + apk.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }

    /** True on Wi-Fi, and when the network state cannot be read. */
    private static boolean onWifi(Context context) {
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (SecurityException e) {
            return true;
        }
    }
}
