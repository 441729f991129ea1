package com.belrito.base.util;

import android.animation.ValueAnimator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/** Shows the add-to-cart animation while it runs and hides it when it has played through. */
public final class LottieUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LottieAnimationView view;

    public LottieUpdateListener(LottieAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction reaches 1 only on the last frame. Any earlier frame, such as after a
        // restart, shows the view again.
        view.setVisibility(animation.getAnimatedFraction() >= 1f ? View.GONE : View.VISIBLE);
    }
}
