package com.belrito.base.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns false so that the view still handles the touch, for example for zoom gestures.
 */
public final class PhotoTouchListener implements View.OnTouchListener {

    public final Theme2ShowPhotoActivity activity;

    public PhotoTouchListener(Theme2ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // a tap released while zoomed out closes the photo, except when opened from chat
        if (event.getAction() == MotionEvent.ACTION_UP && activity.imageView.getCurrentZoom() < 1.0f && !"chat".equals(activity.source)) {
            activity.onBackPressed();
        }

        return false;
    }
}
