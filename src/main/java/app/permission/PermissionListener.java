/*
 * Two-sided result of one permission request. Both lists hold permission name strings, and a
 * partly granted request reaches both methods.
 */
package app.permission;

import java.util.List;

/**
 * Answer of a {@link PermissionRequest2}: onGranted when some or all permissions are granted
 * (allGranted when none is denied), onDenied when some are denied (alwaysDenied when the system
 * will not ask again).
 */
public interface PermissionListener {
    void onGranted(List<String> granted, boolean allGranted);

    void onDenied(List<String> denied, boolean alwaysDenied);
}
