/*
 * Builds a bordered row in code, with no layout file: a minus button, a number field and a plus
 * button. Clicks and typing both write the field's text, and the field's TextWatcher is the one
 * place that reports the new number to the listener. Writes made by code go through setNumberText,
 * whose settingText flag silences that report. Each value the buttons or code show is rounded by
 * format to the current number of decimals.
 */
package com.mall.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mall.qbb.Small.InputNumLengthFilter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A "- number +" counter: the buttons step the number by 1 (not below 0), and it can be typed
 * with as many decimal places as setBaseData allows. Every change by the user reaches the
 * listener; setGoodsNumber does not.
 */
public class CustomCountView3 extends LinearLayout {

    private static final double STEP = 1;
    private static final int INT_DIGITS = 6;

    private TextView tv_sub;
    private EditText ev_number;
    private TextView tv_add;
    private int decimals = 0;
    private MyEditListener listener;
    /**
     * True while the text is set by code, so that the watcher does not report it.
     */
    private boolean settingText = false;

    public CustomCountView3(Context context) {
        this(context, null);
    }

    public CustomCountView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        initView(context);
    }

    private void initView(Context context) {
        float density = getResources().getDisplayMetrics().density;
        // Button side is 28 dp rounded to the nearest px, e.g. 28 × 2.75 + 0.5 = 77.5, cut to 77
        // px.
        int side = (int) (28 * density + 0.5f);

        GradientDrawable border = new GradientDrawable();
        // The border is at least 1 px wide, even on screens whose density is below 1.
        border.setStroke((int) Math.max(1, density), Color.parseColor("#DDDDDD"));
        border.setCornerRadius(3 * density);
        setBackground(border);

        tv_sub = createButton(context, "-", side);
        tv_add = createButton(context, "+", side);

        ev_number = new EditText(context);
        ev_number.setBackground(null);
        ev_number.setGravity(Gravity.CENTER);
        ev_number.setSingleLine(true);
        ev_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ev_number.setPadding(0, 0, 0, 0);
        ev_number.setMinWidth((int) (44 * density + 0.5f));

        addView(tv_sub, new LayoutParams(side, side));
        addView(ev_number, new LayoutParams(LayoutParams.WRAP_CONTENT, side));
        addView(tv_add, new LayoutParams(side, side));

        // Runs before the watcher below is added, so the first "0" (read from the empty field
        // through getAllNumber) is never reported, even without the flag.
        setBaseData(0);

        tv_sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down with BigDecimal, so 2.5 - 1 stays 1.5; a result below 0, e.g. 0.5 -
                // 1, shows 0.
                double number = DoubleCalculationUtil.sub(getAllNumber(), STEP);
                // Plain setText rather than setNumberText, so the watcher reports the click to the
                // listener.
                ev_number.setText(format(number < 0 ? 0 : number));
            }
        });
        tv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step is added exactly, e.g. 0.1 + 1 = 1.1, and the sum goes through format
                // like every shown value.
                ev_number.setText(format(add(getAllNumber(), STEP)));
            }
        });
        ev_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor after the last character whenever the text changes, whether it
                // was typed or set by code.
                ev_number.setSelection(s.length());
                // setText calls the watcher synchronously, so settingText is still true here for
                // writes made by code.
                if (!settingText && listener != null)
                    listener.onTextChanged(getAllNumber());
            }
        });
    }

    private TextView createButton(Context context, String text, int side) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#333333"));
        button.setMinWidth(side);
        return button;
    }

    /**
     * Decimal places the number may have (0 for whole numbers). The shown number is rounded to
     * them.
     */
    public void setBaseData(int decimals) {
        // A negative count of places is treated as 0.
        this.decimals = decimals < 0 ? 0 : decimals;
        ev_number.setInputType(this.decimals > 0
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                : InputType.TYPE_CLASS_NUMBER);
        ev_number.setFilters(new InputFilter[]{new InputNumLengthFilter(this.decimals, INT_DIGITS)});
        // Re-rounds what is shown to the new places without telling the listener, e.g. 2.75
        // becomes 2.8 when decimals drops to 1.
        setNumberText(getAllNumber());
    }

    public void setChangeListener(MyEditListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the number without telling the listener.
     */
    public void setGoodsNumber(double number) {
        setNumberText(number);
    }

    /**
     * The number shown; 0 while the field is empty or holds only ".".
     */
    public double getAllNumber() {
        String text = ev_number.getText().toString().trim();
        // A lone "." is there while a decimal is being typed; it and an empty field both count as
        // 0.
        if (TextUtils.isEmpty(text) || TextUtils.equals(text, "."))
            return 0;
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void setNumberText(double number) {
        settingText = true;
        ev_number.setText(format(number));
        settingText = false;
    }

    private String format(double number) {
        // Going through Double.toString keeps 1.005 as written, so 2 places with HALF_UP give
        // 1.01. stripTrailingZeros turns 2.50 into 2.5 and 10 into 1E+1, which toPlainString
        // writes back as 10.
        return new BigDecimal(Double.toString(number))
                .setScale(decimals, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    private static double add(double v1, double v2) {
        // Exact sum of the two decimal forms, used by the plus button.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public interface MyEditListener {
        void onTextChanged(double number);
    }
}
