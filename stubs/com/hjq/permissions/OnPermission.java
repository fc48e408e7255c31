// Stand-in for XXPermissions 8.x (com.hjq.permissions): the result callback of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Some or all requested permissions are granted; {@code all} is true when none is denied. */
    void hasPermission(List<String> granted, boolean all);

    /** Some permissions are denied; {@code never} is true when the system will not ask again. */
    void noPermission(List<String> denied, boolean never);
}
