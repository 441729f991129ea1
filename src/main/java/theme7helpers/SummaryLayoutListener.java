package theme7helpers;

import android.view.ViewTreeObserver;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

/** Once the summary is laid out, keeps the page's end clear of the add-to-cart bar. */
public final class SummaryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Theme7ProductDetailActivity activity;

    public SummaryLayoutListener(Theme7ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself on the first call, so the padding is set once and not on
        // every later layout pass.
        activity.summaryLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The bottom padding equals the bar's height; for example, a 150px bar leaves 150px clear.
        activity.summaryLayout.setPadding(0, 0, 0, activity.variantBackground.getHeight());
    }
}
