/*
 * On each scroll, sets the toolbar backdrop's alpha to the scroll offset divided by the gallery
 * height.
 */
package theme7helpers;

import android.view.ViewTreeObserver;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

/** Fades the toolbar in as the page scrolls past the gallery. */
public final class ToolbarScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final Theme7ProductDetailActivity activity;

    public ToolbarScrollListener(Theme7ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        // The height is at least 1, so a gallery not yet laid out (height 0) never causes a
        // division by zero.
        int height = Math.max(1, activity.imagePager.getHeight());
        // A 600 px gallery scrolled 300 px gives 0.5; a 900 px scroll is capped at 1.
        float alpha = Math.min(1f, activity.detailScroll.getScrollY() / (float) height);
        activity.toolbarAlphaView.setAlpha(alpha);
    }
}
