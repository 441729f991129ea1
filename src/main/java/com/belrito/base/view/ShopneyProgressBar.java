/*
 * A ProgressBar that spins with no progress value.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The app's loading spinner. */
public class ShopneyProgressBar extends ProgressBar {
    public ShopneyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super has read the layout attributes, so it overrides any determinate
        // setting.
        setIndeterminate(true);
    }
}
