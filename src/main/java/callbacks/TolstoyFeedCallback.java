/*
 * Passes the feed fetch's result to the TolstoyFragment held in target. On the UI thread it hides
 * the progress layout and loads the HTML that CommonFunctions.getHtmlContent builds from the
 * fetched text, or from null when the fetch failed.
 */
package callbacks;

import android.view.View;

import com.belrito.base.activity.ShopUrl;
import com.belrito.base.fragment.TolstoyFragment;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.CommonFunctions;

/** Kind 0: the video feed's page has been fetched; it is shown (the bundled one when the fetch failed). */
public final class TolstoyFeedCallback implements ResultCallback {
    public final Object target;
    public final int kind;

    public TolstoyFeedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        TolstoyFragment fragment = (TolstoyFragment) target;
        // A fragment with no activity has no UI thread to post to, so it gets nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> {
                fragment.getProgressLy().setVisibility(View.GONE);
                fragment.getWebView().loadDataWithBaseURL(ShopUrl.appendShopDomain(new StringBuilder("https://")),
                        CommonFunctions.getHtmlContent(fragment.getmContext(), success ? (String) results[0] : null),
                        "text/html; charset=utf-8", "UTF-8", null);
            });
        }
    }
}
