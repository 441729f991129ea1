/*
 * An AppCompatEditText whose font is set from outside through applyFont, which applies only the
 * typeface and does not use the context.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An EditText in the app's font. */
public class BelritoEditText extends AppCompatEditText {
    public BelritoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void applyFont(android.content.Context context, android.graphics.Typeface typeface) {
        setTypeface(typeface);
    }
}
