// Stands in for FlycoDialog_Lib (com.flyco.dialog.widget.MaterialDialog). This project's own
// small replacement, written from how the app calls it; the views are built in code.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

/**
 * A centred card with a title, a message and one to three buttons in a row. The buttons call
 * the listeners given to {@link #setOnBtnClickL} in the same order, left to right; the listeners
 * close the dialog themselves. A button without a listener just closes it.
 */
public class MaterialDialog extends Dialog {
    private final float density;
    private final LinearLayout root;
    private final TextView titleView;
    private final TextView contentView;
    private final LinearLayout buttonRow;

    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定", "继续"};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private boolean dismissing = false;

    public MaterialDialog(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(3));
        root.setBackground(background);

        titleView = new TextView(context);
        titleView.setText("提示");
        titleView.setTextColor(0xDE000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        titleView.setPadding(dp(20), dp(20), dp(20), 0);
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextColor(0x8A000000);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setPadding(dp(20), dp(20), dp(20), dp(20));
        root.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttonRow.setPadding(dp(8), 0, dp(8), dp(8));
        root.addView(buttonRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        rebuildButtons();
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

    /** Number of buttons, 1 to 3. */
    public MaterialDialog btnNum(int btnNum) {
        this.btnNum = Math.max(1, Math.min(3, btnNum));
        rebuildButtons();
        return this;
    }

    /** Button texts, left to right. */
    public MaterialDialog btnText(String... texts) {
        if (texts != null) {
            for (int i = 0; i < texts.length && i < btnTexts.length; i++) {
                btnTexts[i] = texts[i];
            }
        }
        rebuildButtons();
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

    /** Listeners for the buttons, left to right. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners == null ? new OnBtnClickL[0] : listeners;
    }

    @Override
    protected void onStart() {
        super.onStart();
        dismissing = false;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.88f);
            window.setLayout(width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        root.setTranslationY(0f);
        root.setAlpha(1f);
        if (showAnim != null) {
            root.setAlpha(0f);
            root.post(new Runnable() {
                @Override
                public void run() {
                    showAnim.playOn(root, null);
                }
            });
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        dismissAnim.playOn(root, new Runnable() {
            @Override
            public void run() {
                MaterialDialog.super.dismiss();
            }
        });
    }

    private void rebuildButtons() {
        buttonRow.removeAllViews();
        for (int i = 0; i < btnNum; i++) {
            final int index = i;
            TextView button = new TextView(getContext());
            button.setText(btnTexts[i]);
            button.setTextColor(0x8A000000);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setGravity(Gravity.CENTER);
            button.setMinWidth(dp(64));
            button.setPadding(dp(12), 0, dp(12), 0);
            button.setClickable(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttonRow.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dp(40)));
        }
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }
}
