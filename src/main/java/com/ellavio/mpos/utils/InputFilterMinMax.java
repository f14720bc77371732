package com.ellavio.mpos.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the resulting text is empty, or a whole number within [min, max] of
 * at most maxLength characters.
 */
public class InputFilterMinMax implements InputFilter {

    private final int min;
    private final int max;
    private final int maxLength;

    public InputFilterMinMax(int min, int max, int maxLength) {
        this.min = min;
        this.max = max;
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty())
            return null;
        if (result.length() > maxLength)
            return "";
        try {
            int value = Integer.parseInt(result);
            return value >= min && value <= max ? null : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
