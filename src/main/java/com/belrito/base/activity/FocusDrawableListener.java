package com.belrito.base.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.belrito.R;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;

/**
 * Recolours a review field's title as focus changes, and strokes its drawable on focus.
 */
public final class FocusDrawableListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoTextView textView;
    public final Drawable drawable;

    @Override
    public final void onFocusChange(View view, boolean z) {


        LocalizationActivity localizationActivity = activity;
        TextView txt_address_title = textView;
        Drawable drawable = this.drawable;
        if (z) {
            txt_address_title.setTextColor(localizationActivity.getResources().getColor(R.color.color_59));
            // The stroke is 1 wide, drawn in the divider colour, and it is not removed on blur.
            CommonFunctions.setStrokeColor(localizationActivity, drawable, localizationActivity.getResources().getColor(R.color.base_divider), 1);
        } else {
            txt_address_title.setTextColor(localizationActivity.getResources().getColor(R.color.color_34));
        }

    }

    public FocusDrawableListener(CommonCreateReviewListActivity thisAct, BelritoTextView textView, Drawable drawable) {
        this.activity = thisAct;
        this.textView = textView;
        this.drawable = drawable;
    }
}
