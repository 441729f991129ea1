/*
 * Delivers the outcome of a cart or address request, a success flag plus an error array, to the
 * screen waiting for it. Type 0 refreshes a basket screen or shows the first error. Any other type
 * handles an address deletion for the choose-address adapter. On success it sends analytics and
 * reloads the list; otherwise it restores the controls and shows an error.
 */
package com.belrito.base.activity;

import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.CustomerProfile;
import com.belrito.base.model.ShareData;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;

import java.util.Objects;

public final class AddressRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object[] errors;
    public final boolean success;

    public AddressRunnable(Object target, boolean success, Object[] errors, int type) {
        this.type = type;
        this.target = target;
        this.success = success;
        this.errors = errors;
    }

    @Override
    public final void run() {

        switch (type) {
            case 0: {
                CommonBasketActivity basket = (CommonBasketActivity) target;

                // The progress bar is hidden on every outcome, including a failure that carries no
                // errors, where nothing else happens.
                basket.progressBar.setVisibility(View.GONE);
                if (success) {
                    basket.updateItems();
                    basket.updateTotals();

                    // After the refresh, an empty cart is handed to handleEmptyCart.
                    if (BelritoApplication.instance.getCartItems().isEmpty()) {
                        //no cart items
                        CommonFunctions.handleEmptyCart();
                    }


                } else if (errors != null && errors.length > 0) {
                    // Tapping OK in this dialog runs MultiActionRunnable with type 0 on the
                    // basket.
                    new AlertDialogBuilder(basket.getCurrentActivity()).showMessage(errors[0].toString(), basket.getCurrentActivity().getString(R.string.button_title_ok), new MultiActionRunnable(basket, 0), false);
                }

                return;
            }
            default: {
                CommonChooseAdressActivity.AddressAdapter adapter = (CommonChooseAdressActivity.AddressAdapter) target;

                Objects.requireNonNull(adapter);

                // The deletion counts as done only when success is true and errors is non-null.
                if (success && errors != null) {
                    CustomerProfile customerProfile = UserSession.getCustomerProfile(io.realm.Realm.getDefaultInstance());
                    String profileEmail;
                    // A missing profile or a blank email leaves profileEmail empty, and that skips
                    // the per-user event below.
                    if (customerProfile != null && !TextUtils.isEmpty(customerProfile.getEmail())) {
                        profileEmail = customerProfile.getEmail();
                    } else {
                        profileEmail = "";
                    }

                    Objects.requireNonNull(AppConfigHelper.getInstance());


                    AnalyticsManager analyticsManager = AnalyticsManager.getInstance();

                    ShareData shareData = analyticsManager.shareData;

                    Objects.requireNonNull(shareData);


                    // The ShareData object shared through AnalyticsManager is overwritten in place
                    // before sending, so every field the event uses is set here and extra is
                    // cleared.
                    shareData.eventType = ShareData.EventType.ADDRESS_DELETED.toString();
                    shareData.eventSource = ShareData.EventSource.CHECKOUT.toString();
                    shareData.platform = "ANDROID";
                    shareData.extra = null;
                    analyticsManager.sendEvent(shareData);


                    if (profileEmail != null && !TextUtils.isEmpty(profileEmail)) {
                        AnalyticsManager.getInstance().sendUserEvent(profileEmail, ShareData.EventType.ADDRESS_DELETED.toString());
                    }


                    adapter.owner.loadAddresses();

                    return;
                } else {
                    // Re-enabling the menu and hiding progress undo the busy state so the user can
                    // try again.
                    adapter.owner.menuButton.setEnabled(true);
                    adapter.owner.progressBar.setVisibility(View.GONE);




                    // Shows errors[0] as text when it is present and non-null, otherwise the
                    // generic error string, with an upper-cased OK button that has no action.
                    new AlertDialogBuilder(adapter.owner).showMessage(String.valueOf(errors != null && errors.length > 0 && errors[0] != null ? errors[0] : adapter.owner.getString(R.string.ann_error_has_occured)), adapter.owner.getString(R.string.button_title_ok).toUpperCase(), null, false);
                }

            }
            break;
        }

    }
}
