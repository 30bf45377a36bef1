// Stand-in for FlycoDialog (com.flyco.dialog): this project's own small replacement.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
