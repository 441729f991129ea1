/*
 * Runnable whose kind picks one of two jobs. Kind 0 ends a checkout address edit. On success it
 * sends an ADDRESS_EDITED analytics event, stores the returned customer on the fragment and on the
 * application, and goes back. On failure it posts a ResponseTask to the UI thread. Kind 1 passes
 * either the fetched list or the fallback list through UserSession.processResults and then hands
 * it to a ResultCallback. Each constructor fixes kind and what the shared Object fields hold, and
 * run casts them back to match.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.CustomerProfile;
import com.belrito.base.model.ShareData;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.UserSession;
import com.shopify.buy3.Storefront;
import tasks.ResponseTask;

import java.util.List;
import java.util.Objects;

public final class AddressEditTask implements Runnable {
    // 0: an address was edited during checkout, 1: a list result is delivered
    public final int kind;
    /**
     * Holds the CommonShippingFragment for kind 0 and the ResultCallback for kind 1.
     */
    public final Object target;
    public final boolean success;
    /**
     * Holds the CustomerProfile for kind 0 and the fallback list for kind 1.
     */
    public final Object other;
    public final Object[] results;

    public AddressEditTask(CommonShippingFragment fragment, boolean success, CustomerProfile profile, Object[] results) {
        this.kind = 0;
        this.target = fragment;
        this.success = success;
        this.other = profile;
        this.results = results;
    }

    public AddressEditTask(boolean success, Object[] results, ResultCallback callback, List list) {
        this.kind = 1;
        this.success = success;
        this.results = results;
        this.target = callback;
        this.other = list;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                CustomerProfile profile = (CustomerProfile) this.other;
                if (success) {
                    // A missing email becomes "", which the check below skips, so no user event is
                    // sent.
                    String email = !TextUtils.isEmpty(profile.getEmail()) ? profile.getEmail() : "";
                    Objects.requireNonNull(AppConfigHelper.getInstance());
                    AnalyticsManager analytics = AnalyticsManager.getInstance();
                    // The singleton's ShareData object is overwritten field by field before
                    // sending, so it keeps this event's values afterward.
                    ShareData data = analytics.shareData;
                    Objects.requireNonNull(data);
                    ShareData.EventType type = ShareData.EventType.ADDRESS_EDITED;
                    data.eventType = type.toString();
                    data.eventSource = ShareData.EventSource.CHECKOUT.toString();
                    data.platform = "ANDROID";
                    data.extra = null;
                    analytics.sendEvent(data);
                    if (email != null && !TextUtils.isEmpty(email)) {
                        AnalyticsManager.getInstance().sendUserEvent(email, type.toString());
                    }
                    fragment.checkoutActivity.previousScreen = "MY_ACCOUNT";
                    // results[0] must hold the updated Storefront.Customer; the same object also
                    // becomes the application's customer.
                    fragment.customer = (Storefront.Customer) results[0];
                    BelritoApplication.instance.customer = (Storefront.Customer) results[0];
                    // Going back needs an attached activity; a detached fragment skips that step.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().onBackPressed();
                    }
                } else if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new ResponseTask(fragment, results, 1));
                }
                break;
            }
            default: {
                ResultCallback callback = (ResultCallback) this.target;
                List original = (List) this.other;
                if (success) {
                    UserSession.processResults((List) results[0]);
                    callback.onResult(true, results[0]);
                } else {
                    // On failure the fallback list is processed and reported with true, so the
                    // callback receives a list on either path.
                    UserSession.processResults(original);
                    callback.onResult(true, original);
                }
                break;
            }
        }
    }
}
