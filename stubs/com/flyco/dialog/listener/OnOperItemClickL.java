// Stands in for FlycoDialog_Lib (com.flyco.dialog.listener.OnOperItemClickL). This project's own
// small replacement, written from how the app calls it.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Called when a row of an {@link com.flyco.dialog.widget.ActionSheetDialog} is tapped. The
 * position is the index in the items array given to the dialog.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
