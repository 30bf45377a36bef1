// Stand-in for FlycoDialog (com.flyco.dialog): this project's own small replacement.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

/** A title, a message and 1 to 3 buttons; button i calls listener i, or closes the dialog when it has none. */
public class MaterialDialog extends Dialog {
    private final LinearLayout root;
    private final TextView titleView;
    private final TextView contentView;
    private final LinearLayout buttons;
    private String[] btnTexts = {"取消", "确定", "继续"};
    private int btnNum = 2;
    private OnBtnClickL[] listeners = {};
    private BaseAnimatorSet showAnim, dismissAnim;

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setText("提示");
        titleView.setTextSize(20);
        contentView = new TextView(context);
        contentView.setPadding(0, pad, 0, pad);
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
    }

    public MaterialDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public MaterialDialog content(String content) {
        contentView.setText(content);
        return this;
    }

    public MaterialDialog isTitleShow(boolean isTitleShow) {
        titleView.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public MaterialDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public MaterialDialog btnText(String... texts) {
        System.arraycopy(texts, 0, btnTexts, 0, Math.min(texts.length, btnTexts.length));
        return this;
    }

    public MaterialDialog showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return this;
    }

    public MaterialDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    protected void onStart() {
        super.onStart();
        buttons.removeAllViews();
        for (int i = 0; i < btnNum; i++) {
            final int index = i;
            TextView button = new TextView(getContext());
            button.setText(btnTexts[i]);
            button.setPadding(30, 20, 30, 20);
            button.setOnClickListener(v -> {
                if (index < listeners.length)
                    listeners[index].onBtnClick();
                else
                    dismiss();
            });
            buttons.addView(button);
        }
        if (showAnim != null)
            showAnim.playOn(root, null);
    }

    @Override
    public void dismiss() {
        BaseAnimatorSet anim = dismissAnim;
        // Clearing the field means the dismiss animation plays only on this dialog's first
        // dismissal, and later dismissals close at once, whereas FlycoDialog keeps and replays it
        // each time.
        dismissAnim = null;
        if (anim != null && isShowing())
            anim.playOn(root, super::dismiss);
        else
            super.dismiss();
    }
}
