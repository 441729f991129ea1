package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

/** Click listener that navigates the page's web view back. */
public final class CommonPageBackClickListener implements View.OnClickListener {
    /**
     * The fragment instance for this listener.
     */
    public final CommonPageFragment fragment;

    /**
     * Constructor for this listener.
     *
     * @param fragment The fragment instance for this listener
     */
    public CommonPageBackClickListener(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Method to handle the back button click event.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        // Check if the webview can go back, and if so, go back
        // When the web view has no history the tap is ignored, so this button never leaves the
        // page.
        if (fragment.webView.canGoBack()) {
            fragment.webView.goBack();
        }
    }
}
