/*
 * Recolours a review form field as it gains or loses focus. Gaining focus sets the edit text's
 * hint colour and the container background, and losing focus returns the container to the divider
 * colour.
 */
package com.belrito.base.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.belrito.R;
import com.belrito.base.view.BelritoEditText;

public final class FocusColorListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoEditText editText;
    public final FrameLayout container;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            editText.setHintTextColor(activity.getResources().getColor(R.color.color_34));
            container.setBackgroundColor(activity.getResources().getColor(R.color.color_59));
        } else {
            // The hint colour set on focus stays after focus leaves; only the background changes
            // back.
            container.setBackgroundColor(activity.getResources().getColor(R.color.base_divider));
        }
    }

    public FocusColorListener(CommonCreateReviewListActivity activity, BelritoEditText editText, FrameLayout container) {
        this.activity = activity;
        this.editText = editText;
        this.container = container;
    }
}
