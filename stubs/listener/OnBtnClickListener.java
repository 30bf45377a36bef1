// Stand-in for UpdateAppUtils (update, model, listener): this project's own small replacement.
package listener;

/** true: the tap is handled here and the dialog stays. */
public interface OnBtnClickListener {
    boolean onClick();
}
