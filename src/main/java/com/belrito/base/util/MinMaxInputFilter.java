/*
 * Accepts an edit to a number field only if the whole text it would leave parses as an int from
 * min to max inclusive.
 */
package com.belrito.base.util;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets through only what keeps a number field's value between min and max. */
public final class MinMaxInputFilter implements InputFilter {
    public final int min;
    public final int max;

    public MinMaxInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text after the edit, e.g. "12" with "5" typed at the end gives "125", refused when
        // max is 100.
        String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        try {
            int value = Integer.parseInt(text);
            return value >= min && value <= max ? null : "";
        } catch (NumberFormatException e) {
            // Text that does not parse, such as an empty field, is refused too.
            return "";
        }
    }
}
