// Stands in for UpdateAppUtils (listener.OnBtnClickListener). This project's own small
// replacement, written from how the app calls it.
package listener;

/**
 * Called when a button of the update dialog is tapped. Return true when the tap is fully handled
 * here and the dialog must stay; false lets the dialog close as usual.
 */
public interface OnBtnClickListener {
    boolean onClick();
}
