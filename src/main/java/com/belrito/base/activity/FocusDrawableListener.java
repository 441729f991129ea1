/*
 * Recolours a review form label and its drawable's stroke as the watched view gains or loses
 * focus.
 */
package com.belrito.base.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.belrito.R;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;

public final class FocusDrawableListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoTextView textView;
    public final Drawable drawable;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            textView.setTextColor(activity.getResources().getColor(R.color.color_59));
            // On focus, setStrokeColor receives the divider colour with 1 as its last argument.
            // Losing focus changes only the text colour, so the stroke keeps whatever it was last
            // set to.
            CommonFunctions.setStrokeColor(activity, drawable, activity.getResources().getColor(R.color.base_divider), 1);
        } else {
            textView.setTextColor(activity.getResources().getColor(R.color.color_34));
        }
    }

    public FocusDrawableListener(CommonCreateReviewListActivity activity, BelritoTextView textView, Drawable drawable) {
        this.activity = activity;
        this.textView = textView;
        this.drawable = drawable;
    }
}
