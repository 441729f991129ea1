/*
 * Keeps the variant picker's close button disabled while an animation runs; when it ends, it hides
 * the overlay, enables the button again and leaves the screen.
 */
package com.belrito.base.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ChooseVariantAnimatorListener extends AnimatorListenerAdapter {

    public final ChooseVariantActivity activity;

    public ChooseVariantAnimatorListener(ChooseVariantActivity chooseVariantActivity) {
        this.activity = chooseVariantActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.overlayLayout.setVisibility(View.GONE);
        activity.closeButton.setEnabled(true);
        activity.onBackPressed();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The button stays disabled until onAnimationEnd enables it.
        activity.closeButton.setEnabled(false);
    }
}
