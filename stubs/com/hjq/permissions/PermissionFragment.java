// Stands in for XXPermissions (the request helper behind com.hjq.permissions.XXPermissions).
// This project's own small replacement.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment without a view that asks the system for permissions and reports the answer to an
 * {@link OnPermission}. It removes itself once it has reported.
 */
public class PermissionFragment extends Fragment {
    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_CONSTANT = "constant";
    private static final String KEY_CODE = "code";

    /** Callbacks by request code; a fragment restored after its process died finds none. */
    private static final SparseArray<OnPermission> CALLBACKS = new SparseArray<>();
    private static int nextCode = 1;

    static void request(Activity activity, ArrayList<String> permissions, boolean constant,
                        OnPermission callback) {
        int code = nextCode;
        nextCode = nextCode % 0xFF + 1;
        CALLBACKS.put(code, callback);
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_PERMISSIONS, permissions);
        args.putBoolean(KEY_CONSTANT, constant);
        args.putInt(KEY_CODE, code);
        PermissionFragment fragment = new PermissionFragment();
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(fragment, "permission" + code)
                .commitAllowingStateLoss();
    }

    private boolean requested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null || CALLBACKS.get(code()) == null) {
            remove();
            return;
        }
        askFor(getArguments().getStringArrayList(KEY_PERMISSIONS));
    }

    private void askFor(List<String> permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android 6 every permission is granted at install time.
            report(permissions);
            return;
        }
        requested = true;
        requestPermissions(permissions.toArray(new String[0]), code());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != code() || !requested) {
            return;
        }
        requested = false;
        ArrayList<String> all = getArguments().getStringArrayList(KEY_PERMISSIONS);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty answer means the request was interrupted; read the current state instead.
        if (permissions.length == 0) {
            denied = XXPermissions.denied(getActivity(), all);
        }
        if (!denied.isEmpty() && getArguments().getBoolean(KEY_CONSTANT)
                && !isAnyPermanentlyDenied(denied)) {
            askFor(denied);
            return;
        }
        report(all);
    }

    private void report(List<String> all) {
        OnPermission callback = CALLBACKS.get(code());
        CALLBACKS.remove(code());
        Activity activity = getActivity();
        if (callback == null || activity == null) {
            remove();
            return;
        }
        List<String> denied = XXPermissions.denied(activity, all);
        List<String> granted = new ArrayList<>(all);
        granted.removeAll(denied);
        boolean quick = !denied.isEmpty() && isAnyPermanentlyDenied(denied);
        remove();
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, false);
        }
        callback.noPermission(denied, quick);
    }

    /** A refused permission whose rationale may no longer be shown was refused for good. */
    private boolean isAnyPermanentlyDenied(List<String> denied) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : denied) {
            if (!shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private int code() {
        return getArguments() == null ? 0 : getArguments().getInt(KEY_CODE);
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
