package callbacks;

import com.belrito.base.activity.CommonChooseAddressErrorRunnable;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.service.RequestCallback;
import com.shopify.buy3.Storefront;

/** The customer's addresses as the Storefront answered: the screen lists them, or shows why they could not be had. */
public final class CustomerAddressCallback implements RequestCallback {
    public final CommonChooseAdressActivity activity;

    public CustomerAddressCallback(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean success, Object[] results) {
        // On success, results[0] must be the QueryRoot. A failure never reads results here.
        Storefront.Customer customer = success ? ((Storefront.QueryRoot) results[0]).getCustomer() : null;
        if (customer != null) {
            activity.runOnUiThread(() -> activity.showCustomer(customer));
        } else {
            // A success without a customer reaches the error runnable with null, so it gets no
            // message. A failure passes on the results it came with.
            activity.runOnUiThread(new CommonChooseAddressErrorRunnable(activity, success ? null : results));
        }
    }
}
