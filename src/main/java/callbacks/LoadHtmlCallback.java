package callbacks;

import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;
import com.belrito.theme7.activity.Theme7MainActivity;

import io.realm.Realm;

/**
 * Kind 0: the loyalty page's template has been fetched; the page is built from it (from the bundled
 * one when the fetch failed) and shown. Kind 1: once the backend has the customer's new preferences,
 * the main screen restarts in them.
 */
public final class LoadHtmlCallback implements ResultCallback {
    public final Object target;
    public final int kind;

    public LoadHtmlCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        // Any kind other than 0 takes the restart path and needs a Theme7MainActivity target.
        if (kind == 0) {
            CommonLoyaltyFragment fragment = (CommonLoyaltyFragment) target;
            if (fragment.getActivity() != null) {
                // A detached fragment has no activity, so nothing is loaded. The shop domain is
                // the base URL for relative links. A failed fetch passes null, and the page is
                // built from the bundled template.
                fragment.getActivity().runOnUiThread(() -> fragment.getWebView().loadDataWithBaseURL(
                        "https://" + UserSession.getShop(Realm.getDefaultInstance()).shopDomain,
                        fragment.buildLoyaltyHtml(success ? (String) results[0] : null),
                        "text/html; charset=utf-8", "UTF-8", null));
            }
            return;
        }
        Theme7MainActivity activity = (Theme7MainActivity) target;
        // The restart happens whatever the backend answered.
        activity.runOnUiThread(() -> CommonFunctions.restartApp(activity));
    }
}
