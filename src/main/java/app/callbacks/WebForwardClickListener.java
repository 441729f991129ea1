/*
 * Click listener that moves the URL fragment's web view one page forward in its history, and does
 * nothing when there is no forward entry.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

public final class WebForwardClickListener implements View.OnClickListener {
    public final CommonUrlFragment fragment;

    public WebForwardClickListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.webView.canGoForward()) {
            fragment.webView.goForward();
        }
    }
}
