// Stand-in for XXPermissions (com.hjq.permissions): this project's own small replacement.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Checks and requests runtime permissions, through a headless fragment that receives the answer. */
public final class XXPermissions {
    private final Activity activity;
    private String[] permissions = {};
    private boolean constant;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /** Asks again for refused permissions until all are granted or one is refused for good. */
    public XXPermissions constantRequest() {
        constant = true;
        return this;
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermission callback) {
        // With no permission() call, the array is empty and passes this check, so the callback
        // gets an empty granted list with all true; XXPermissions instead requests the manifest's
        // dangerous permissions.
        if (hasPermission(activity, permissions)) {
            callback.hasPermission(new ArrayList<>(Arrays.asList(permissions)), true);
            return;
        }
        Asker asker = new Asker();
        asker.permissions = permissions;
        asker.constant = constant;
        asker.callback = callback;
        activity.getFragmentManager().beginTransaction().add(asker, "permissions").commitAllowingStateLoss();
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    /** Opens this app's page in the system settings, where permissions can be granted. */
    public static void startPermissionActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(context instanceof Activity ? intent : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Asks the system and reports to the callback, then removes itself; one recreated by the system just leaves. */
    public static class Asker extends Fragment {
        String[] permissions;
        boolean constant;
        OnPermission callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null)
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else
                requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            if (callback == null)
                return;
            List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
            boolean quick = false;
            for (String permission : permissions) {
                boolean ok = hasPermission(getActivity(), permission);
                (ok ? granted : denied).add(permission);
                quick |= !ok && !shouldShowRequestPermissionRationale(permission);
            }
            if (!denied.isEmpty() && constant && !quick) {
                requestPermissions(denied.toArray(new String[0]), 1);
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                callback.hasPermission(granted, true);
                return;
            }
            if (!granted.isEmpty())
                callback.hasPermission(granted, false);
            callback.noPermission(denied, quick);
        }
    }
}
