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

/**
 * Handles the result of a cart update (type 0) or an address deletion (other types) on the owning
 * screen.
 */
public final class AddressRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object[] errors;
    public final boolean success;

    public AddressRunnable(Object target, boolean result, Object[] errors, int helpPopText) {
        this.type = helpPopText;
        this.target = target;
        this.success = result;
        this.errors = errors;
    }

    @Override
    public final void run() {

        switch (type) {
            case 0: {
                CommonBasketActivity this$0 = (CommonBasketActivity) target;

                boolean result = this.success;
                Object[] errors = this.errors;

                // The progress bar is hidden in every outcome.
                this$0.progressBar.setVisibility(View.GONE);
                if (result) {
                    this$0.updateItems();
                    this$0.updateTotals();

                    // After a successful refresh, an empty cart gets its own handling.
                    if (BelritoApplication.instance.getCartItems().isEmpty()) {
                        //no cart items
                        CommonFunctions.handleEmptyCart();
                    }


                } else if (errors != null && errors.length > 0) {
                    new AlertDialogBuilder(this$0.getCurrentActivity()).showMessage(errors[0].toString(), this$0.getCurrentActivity().getString(R.string.button_title_ok), new MultiActionRunnable(this$0, 0), false);
                }

                return;
            }
            default: {
                CommonChooseAdressActivity.AddressAdapter this_ = (CommonChooseAdressActivity.AddressAdapter) target;

                boolean result = this.success;
                Object[] errors = this.errors;

                Objects.requireNonNull(this_);

                // Success counts only when errors is non-null too; a true result with null errors
                // takes the failure path.
                if (result && errors != null) {
                    CustomerProfile customerProfile = UserSession.getCustomerProfile(io.realm.Realm.getDefaultInstance());
                    String profileEmail;
                    // A missing profile or an empty email becomes "", which turns off the
                    // per-customer event below.
                    if (customerProfile != null && !TextUtils.isEmpty(customerProfile.getEmail())) {
                        profileEmail = customerProfile.getEmail();
                    } else {
                        profileEmail = "";
                    }

                    Objects.requireNonNull(AppConfigHelper.getInstance());


                    AnalyticsManager instance = AnalyticsManager.getInstance();

                    ShareData shareData = instance.shareData;

                    Objects.requireNonNull(shareData);


                    // The deletion event is recorded against the checkout source before the
                    // address list is reloaded.
                    shareData.eventType = ShareData.EventType.ADDRESS_DELETED.toString();
                    shareData.eventSource = ShareData.EventSource.CHECKOUT.toString();
                    shareData.platform = "ANDROID";
                    shareData.extra = null;
                    instance.sendEvent(shareData);


                    if (profileEmail != null && !TextUtils.isEmpty(profileEmail)) {
                        AnalyticsManager.getInstance().sendUserEvent(profileEmail, ShareData.EventType.ADDRESS_DELETED.toString());
                    }


                    this_.owner.loadAddresses();

                    return;
                } else {
                    // The failure path enables the menu again and hides progress so the user can
                    // retry.
                    this_.owner.menuButton.setEnabled(true);
                    this_.owner.progressBar.setVisibility(View.GONE);




                    // Shows the first error when there is one and it is non-null; otherwise a
                    // generic error message.
                    new AlertDialogBuilder(this_.owner).showMessage(String.valueOf(errors != null && errors.length > 0 && errors[0] != null ? errors[0] : this_.owner.getString(R.string.ann_error_has_occured)), this_.owner.getString(R.string.button_title_ok).toUpperCase(), null, false);
                }

            }
            break;
        }

    }
}
