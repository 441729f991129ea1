package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The app's WebView for loyalty pages, the video feed and shop pages. */
public class ObservableWebView extends WebView {

    private ScrollListener scrollListener;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so the WebView's own scroll handling still happens before the listener
        // is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /** Told each scroll of the page. */
    public interface ScrollListener {
        /**
         * The new position comes first, then the previous one.
         */
        void onScrollChanged(int currentX, int currentY, int lastX, int lastY);
    }
}
