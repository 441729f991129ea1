/*
 * Feeds each frame of a value animator into the photo view's zoom, so the animator must produce
 * float values or the cast fails.
 */
package com.belrito.base.activity;

import android.animation.ValueAnimator;

public final class ZoomAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final Theme2ShowPhotoActivity activity;

    public ZoomAnimationListener(Theme2ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        activity.imageView.setZoom((float) valueAnimator.getAnimatedValue());
    }
}
