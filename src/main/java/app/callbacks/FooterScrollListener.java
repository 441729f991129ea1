/*
 * Scroll listener for the footer detail web view that stops upward scrolling from going above the
 * fragment's headerHeight.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.view.ObservableWebView;

public final class FooterScrollListener implements ObservableWebView.ScrollListener {
    public final CommonFooterDetailFragment fragment;

    public FooterScrollListener(CommonFooterDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // Scrolling up stops at the header height.
        if (top < oldTop) {
            int headerHeight = fragment.headerHeight;
            // For example, with headerHeight 120, scrolling up from 200 to 80 snaps contentView
            // back to y 120; downward scrolls are left alone.
            if (top < headerHeight) {
                fragment.contentView.scrollTo(0, headerHeight);
            }
        }
    }
}
