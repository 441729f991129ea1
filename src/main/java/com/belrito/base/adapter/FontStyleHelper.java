package com.belrito.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belrito.base.model.FontWeight;
import com.belrito.base.util.FontStyle;

/** The app's font helper with letter spacing, under this name in the basket. */
public final class FontStyleHelper {
    /**
     * Passes every argument unchanged to FontStyle.applyFont.
     */
    public static void applyFont(FontWeight weight, Context context, TextView view, Context fontContext, float letterSpacing) {
        FontStyle.applyFont(weight, context, view, fontContext, letterSpacing);
    }
}
