// Stands in for TouchImageView (MikeOrtiz, served on no Maven registry): an image view with a zoom level,
// shown by scaling the view; pinch gestures are not rebuilt.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private float zoom = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        // Scales the whole view; TouchImageView zooms the image inside the view.
        setScaleX(zoom);
        setScaleY(zoom);
    }
}
