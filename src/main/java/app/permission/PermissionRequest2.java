/*
 * Wraps an XXPermissions builder tied to one activity. Every add method, whatever its name, passes
 * its names to that builder and returns this for chaining, and request or setListener ends the
 * chain by starting the system prompt. The PermissionListener overload adapts the library's
 * OnPermission, so callers need not import it: hasPermission goes to onGranted and noPermission to
 * onDenied, with their flags unchanged. setListener is no setter; it starts the request at once,
 * so calling it after request asks a second time.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Runtime-permission request on XXPermissions: collects permissions, then request/setListener asks
 * the user for them and hands the answer to the listener.
 */
public class PermissionRequest2 {
    private final XXPermissions permissions;

    public PermissionRequest2(Activity activity) {
        permissions = XXPermissions.with(activity);
    }

    public PermissionRequest2 addPermissions(String... names) {
        permissions.permission(names);
        return this;
    }

    public PermissionRequest2 addPermission(String name) {
        return addPermissions(name);
    }

    public PermissionRequest2 permission(String... names) {
        return addPermissions(names);
    }

    public PermissionRequest2 permissions(String... names) {
        return addPermissions(names);
    }

    public PermissionRequest2 requestPermissions(String... names) {
        return addPermissions(names);
    }

    public PermissionRequest2 setPermissions(String[] names) {
        return addPermissions(names);
    }

    public void request(OnPermission listener) {
        permissions.request(listener);
    }

    public void request(final PermissionListener listener) {
        // The anonymous OnPermission holds on to the listener, so the listener must stay usable
        // until the answer arrives.
        permissions.request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                listener.onGranted(granted, all);
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                listener.onDenied(denied, never);
            }
        });
    }

    public void setListener(OnPermission listener) {
        request(listener);
    }

    public void setListener(PermissionListener listener) {
        request(listener);
    }

    /** Opens this app's settings page, where the user can grant what was denied for good. */
    public static void openAppSettings(Context context) {
        XXPermissions.startPermissionActivity(context);
    }

    public static void openSettings(Context context) {
        openAppSettings(context);
    }
}
