// Stands in for FlycoDialog_Lib (com.flyco.dialog.listener.OnBtnClickL). This project's own small
// replacement, written from how the app calls it.
package com.flyco.dialog.listener;

/**
 * Called when a button of a {@link com.flyco.dialog.widget.MaterialDialog} is tapped.
 */
public interface OnBtnClickL {
    void onBtnClick();
}
