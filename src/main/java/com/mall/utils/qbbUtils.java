/*
 * Wraps a few platform calls: reading this app's versionCode, putting plain text on the clipboard,
 * and building intents that open the dialer or another app's scanner. Both scanner methods go
 * through startOrToast. It starts the intent only when some activity resolves it, and it shows the
 * given toast text when none does or when the start throws.
 */
package com.mall.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Small jobs handed to the system or to other apps.
 */
public class qbbUtils {

    /**
     * The versionCode of this app; 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 ask for the bare package info of this app's own package. The catch below
            // makes 0 the value for a failed lookup as well.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copy(Context context, String text) {
        // The clip label is fixed; a paste reads only the text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("qbb", text));
    }

    /**
     * Opens the dialer with the number filled in (the user still has to call).
     */
    public static void Phonekefu(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens WeChat's scanner.
     */
    public static void GoWeChatScanDirect(Activity activity) {
        Intent intent = new Intent();
        // An explicit component in another package: when that package is absent, resolveActivity
        // in startOrToast finds nothing and the toast shows instead of a crash.
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        startOrToast(activity, intent, "未安装微信");
    }

    /**
     * Opens Alipay's scanner.
     */
    public static void GoAliPayScan(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp?saId=10000007"));
        startOrToast(activity, intent, "未安装支付宝");
    }

    private static void startOrToast(Activity activity, Intent intent, String missing) {
        // The resolve check gives the missing-app toast without an exception. The try below still
        // turns a failing start into the same toast, so neither case leaves the caller's screen.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtil.showToast(missing);
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(missing);
        }
    }
}
