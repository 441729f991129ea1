package theme7helpers;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

/** Moves the product gallery to the page the full-screen photo screen was left at. */
public final class PagerPositionRunnable implements Runnable {
    public final Theme7ProductDetailActivity activity;
    public final int position;

    public PagerPositionRunnable(Theme7ProductDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // Passing false jumps straight to the page, with no scroll animation through the pages in
        // between.
        activity.imagePager.setCurrentItem(position, false);
    }
}
