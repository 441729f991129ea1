package com.belrito.base.util;

import android.content.Context;
import android.widget.TextView;

import com.belrito.base.model.FontWeight;

/** The app's font helper: a TextView in the font of a weight, with letter spacing. */
public final class FontStyle {
    public static void applyFont(FontWeight weight, Context context, TextView view, Context unused, float letterSpacing) {
        // The weight's toString is the name used to look up the typeface.
        view.setTypeface(CommonFunctions.getTypeface(context, weight.toString()));
        // Letter spacing is in ems, so 0.05 adds a twentieth of the text size between letters.
        view.setLetterSpacing(letterSpacing);
    }

    /** Appends the query-text parts in order. */
    public static void appendQueryParts(StringBuilder builder, String first, char second, String third) {
        builder.append(first).append(second).append(third);
    }
}
