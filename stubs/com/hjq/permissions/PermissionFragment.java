// Stand-in for XXPermissions 8.x (com.hjq.permissions): the headless fragment that asks the system
// for permissions and hands the answer to OnPermission.
package com.hjq.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds itself as a headless fragment, asks the system for the missing permissions under a request
 * code cycling from 1 to 65535, then removes itself and reports: hasPermission(granted, true) when
 * nothing is denied, otherwise noPermission and then hasPermission(granted, false) if anything was
 * granted.
 */
public final class PermissionFragment extends Fragment {
    private static int nextRequestCode = 1;

    private List<String> requested;
    private List<String> missing;
    private OnPermission callback;
    private int requestCode;

    static void request(FragmentActivity activity, List<String> requested, List<String> missing, OnPermission callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.requested = requested;
        fragment.missing = missing;
        fragment.callback = callback;
        // request codes must fit in the lower 16 bits
        fragment.requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode % 0xffff + 1;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // recreated by the system without a pending request
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != this.requestCode || callback == null) {
            return;
        }
        // a missing permission without an answer (the dialog was cancelled) counts as denied
        List<String> denied = new ArrayList<>(missing);
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                denied.remove(permissions[i]);
            }
        }
        List<String> granted = new ArrayList<>(requested);
        granted.removeAll(denied);
        OnPermission callback = this.callback;
        this.callback = null;
        boolean never = false;
        for (String permission : denied) {
            if (!shouldShowRequestPermissionRationale(permission)) {
                never = true;
            }
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
            return;
        }
        callback.noPermission(denied, never);
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, false);
        }
    }
}
