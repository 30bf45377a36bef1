package com.mall.qbb.Small;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses input that would give a number with more than intDigits digits before the point or
 * more than decimalDigits after it (no point at all when decimalDigits is 0). Deleting is always
 * allowed.
 */
public class InputNumLengthFilter implements InputFilter {

    private final int decimalDigits;
    private final int intDigits;

    public InputNumLengthFilter(int decimalDigits, int intDigits) {
        this.decimalDigits = decimalDigits;
        this.intDigits = intDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (end <= start)
            return null;
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        if (point < 0)
            return result.length() > intDigits ? "" : null;
        if (decimalDigits <= 0 || result.indexOf('.', point + 1) >= 0)
            return "";
        if (point > intDigits || result.length() - point - 1 > decimalDigits)
            return "";
        return null;
    }
}
