// Stand-in for XXPermissions (com.hjq.permissions): this project's own small replacement.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** all: every requested permission is granted. */
    void hasPermission(List<String> granted, boolean all);

    /** quick: one of them was refused for good. */
    void noPermission(List<String> denied, boolean quick);
}
