/*
 * Runnable whose kind picks one of two jobs. Kind 0 ends address creation at checkout. On success
 * it sends an ADDRESS_CREATED analytics event, stores the returned customer in AppConfigHelper and
 * on the application, and then either goes back or posts a shipping PageEvent. On failure it posts
 * a ResultTask to the UI thread. Kind 1 saves a loaded list through UserSession.saveList, passing
 * the map and the FilterCallback on to a SaveResultCallback, or reports false straight to the
 * FilterCallback.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.CustomerProfile;
import com.belrito.base.model.ShareData;
import com.belrito.base.service.SaveResultCallback;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.FilterCallback;
import com.belrito.base.util.UserSession;
import events.PageEvent;
import com.shopify.buy3.Storefront;
import tasks.ResultTask;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;

public final class AddressSaveTask implements Runnable {
    // 0: an address was created during checkout, 1: a loaded list is saved
    public final int kind;
    /**
     * Holds the CommonShippingFragment for kind 0 and the list to save for kind 1.
     */
    public final Object target;
    public final boolean success;
    /**
     * Holds the CustomerProfile for kind 0 and the HashMap for kind 1.
     */
    public final Object other;
    /**
     * Holds the result array for kind 0 and the FilterCallback for kind 1.
     */
    public final Object extra;

    public AddressSaveTask(CommonShippingFragment fragment, boolean success, CustomerProfile profile, Object[] results) {
        this.kind = 0;
        this.target = fragment;
        this.success = success;
        this.other = profile;
        this.extra = results;
    }

    public AddressSaveTask(boolean success, List list, HashMap map, FilterCallback callback) {
        this.kind = 1;
        this.success = success;
        this.target = list;
        this.other = map;
        this.extra = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                CustomerProfile profile = (CustomerProfile) this.other;
                Object[] results = (Object[]) this.extra;
                if (success) {
                    // An empty or null email becomes "", so the user event below is skipped.
                    String email = !TextUtils.isEmpty(profile.getEmail()) ? profile.getEmail() : "";
                    Objects.requireNonNull(AppConfigHelper.getInstance());
                    AnalyticsManager analytics = AnalyticsManager.getInstance();
                    ShareData data = analytics.shareData;
                    Objects.requireNonNull(data);
                    ShareData.EventType type = ShareData.EventType.ADDRESS_CREATED;
                    data.eventType = type.toString();
                    data.eventSource = ShareData.EventSource.CHECKOUT.toString();
                    data.platform = "ANDROID";
                    data.extra = null;
                    analytics.sendEvent(data);
                    if (email != null && !TextUtils.isEmpty(email)) {
                        AnalyticsManager.getInstance().sendUserEvent(email, type.toString());
                    }
                    // results[0] must be the new Storefront.Customer; it is stored both here and
                    // on the application below.
                    AppConfigHelper.getInstance().setCustomer((Storefront.Customer) results[0]);
                    CommonCheckoutActivity checkoutActivity = fragment.checkoutActivity;
                    checkoutActivity.previousScreen = "MY_ACCOUNT";
                    BelritoApplication application = BelritoApplication.instance;
                    // The branch depends on whether the application had a customer before this
                    // save. With one, the new customer replaces it and checkout goes back. Without
                    // one, returnAfterSave picks between going back and posting a shipping
                    // PageEvent.
                    if (application.customer == null) {
                        // This cast requires the fragment to be attached to a
                        // CommonCheckoutActivity at this point.
                        if (((CommonCheckoutActivity) fragment.getActivity()).returnAfterSave) {
                            BelritoApplication.instance.customer = (Storefront.Customer) results[0];
                            fragment.checkoutActivity.onBackPressed();
                        } else {
                            BelritoApplication.instance.customer = (Storefront.Customer) results[0];
                            EventBus.getDefault().post(new PageEvent("shipping"));
                        }
                    } else {
                        application.customer = (Storefront.Customer) results[0];
                        checkoutActivity.onBackPressed();
                    }
                } else if (fragment.getActivity() != null) {
                    // The failure is passed to ResultTask with code 3; a detached fragment drops
                    // it.
                    fragment.getActivity().runOnUiThread(new ResultTask(fragment, results, 3));
                }
                break;
            }
            default: {
                List list = (List) this.target;
                HashMap map = (HashMap) this.other;
                FilterCallback callback = (FilterCallback) this.extra;
                if (success) {
                    io.realm.Realm.getDefaultInstance();
                    // On success the FilterCallback is not called here; it goes to
                    // SaveResultCallback together with the map.
                    UserSession.saveList(list, new SaveResultCallback(map, callback));
                } else {
                    // A failed load reports false without saving anything.
                    callback.onResult(false);
                }
                break;
            }
        }
    }
}
