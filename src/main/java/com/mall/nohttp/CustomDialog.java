/*
 * Loading dialog that finds spinnerImageView in its content whenever its window gains or loses
 * focus, and starts the spinner animation on it with a linear interpolator so it turns at a
 * constant speed.
 */
package com.mall.nohttp;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.mall.qbb.R;

public class CustomDialog extends Dialog {


    public CustomDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // A content view containing spinnerImageView must be set before the dialog is shown;
        // otherwise this lookup returns null.
        ImageView imageView = findViewById(R.id.spinnerImageView);
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.spinner);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imageView.setAnimation(operatingAnim);
        imageView.startAnimation(operatingAnim);
    }
}
