/*
 * A WebChromeClient that, when the WebView asks to show a custom view, adds it to the given
 * container at full size and tells the listener true; when asked to hide it, it removes the view,
 * tells the WebView and then the listener false. customView and callback carry the shown view from
 * the show call to the hide call.
 */
package com.belrito.base.util;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/** Shows a page's full-screen view (a playing video) over the page, and says when it comes and goes. */
public class FullscreenHelper extends WebChromeClient {
    private final ViewGroup container;
    private final Listener listener;
    private View customView;
    private CustomViewCallback callback;

    public FullscreenHelper(ViewGroup container, Listener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        customView = view;
        this.callback = callback;
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onFullscreenChanged(true);
    }

    @Override
    public void onHideCustomView() {
        // A hide with nothing shown, or a second hide, returns here, so the callback is not called
        // and the listener does not hear false twice.
        if (customView == null) {
            return;
        }
        container.removeView(customView);
        // This lets the WebView know its custom view is no longer on screen.
        callback.onCustomViewHidden();
        customView = null;
        listener.onFullscreenChanged(false);
    }

    public interface Listener {
        void onFullscreenChanged(boolean fullscreen);
    }
}
