package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in the app's font. */
public class BelritoTextView extends AppCompatTextView {
    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFont(Context context, Typeface typeface) {
        setTypeface(typeface);
    }

    public void setFont(Context context, Typeface typeface) {
        applyFont(context, typeface);
    }

    /** Sets the app font of the given name (a weight's key, see CommonFunctions.getFontName). */
    public void setCustomFont(Context context, String fontName) {
        applyFont(context, com.belrito.base.util.CommonFunctions.getTypeface(context, fontName));
    }

    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }
}
