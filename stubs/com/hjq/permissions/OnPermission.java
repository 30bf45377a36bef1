// Stands in for XXPermissions (com.hjq.permissions.OnPermission). This project's own small
// replacement, written from how the app calls it.
package com.hjq.permissions;

import java.util.List;

/**
 * Outcome of a permission request.
 */
public interface OnPermission {
    /** Some or all permissions are granted; all is true when every requested one is. */
    void hasPermission(List<String> granted, boolean all);

    /** Some permissions were refused; quick is true when one of them may no longer be asked. */
    void noPermission(List<String> denied, boolean quick);
}
