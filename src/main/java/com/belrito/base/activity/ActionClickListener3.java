/*
 * Routes a view click to one of five actions, picked by the type code given at construction, on
 * the object held as target. Type 0 closes a blog article screen. Type 1 opens a review form. Type
 * 2 adds a product to the cart from a quick-add sheet. Type 3 dismisses a dialog and then leaves
 * the screen, and any other value closes a Theme7 product detail screen. The target must be of the
 * class the chosen branch casts to, or onClick throws ClassCastException.
 */
package com.belrito.base.activity;

import android.os.Handler;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import org.greenrobot.eventbus.EventBus;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener3(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                ((BlogArticleDetailActivity) target).onBackPressed();
            }
            break;
            case 1: {
                CommonReviewFragment fragment = (CommonReviewFragment) target;

                // The form opens only while it is hidden, so a click while it is already visible
                // does nothing; the submit button starts out disabled.
                if (fragment.formLayout.getVisibility() != View.VISIBLE) {
                    fragment.submitButton.setEnabled(false);
                    fragment.formLayout.setVisibility(View.VISIBLE);
                    // When loginRequirement is 1, a LoginRequiredEvent tagged "review" is posted
                    // on the default EventBus instead of reading the customer profile from the
                    // default Realm.
                    if (BelritoApplication.instance.loginRequirement == 1) {
                        EventBus.getDefault().post(new events.LoginRequiredEvent("review"));
                    } else {
                        UserSession.getCustomerProfile(io.realm.Realm.getDefaultInstance());
                    }
                }
                return;
            }
            case 2: {
                QuickAddToCartBottomSheetFragment sheet = (QuickAddToCartBottomSheetFragment) target;
                CommonFunctions.addToCart((BelritoBaseActivity) sheet.getActivity(), sheet.addToCartButton, sheet.product, null, sheet.variant, sheet.amountText, null, null, "QuickAddToCart");
            }
            break;
            case 3: {
                AlertDialogBuilder dialogBuilder = (AlertDialogBuilder) target;
                dialogBuilder.dialog.alertDialog.dismiss();
                // The Handler is bound to the thread running onClick, which is the main thread for
                // view clicks, so LeaveScreenAfterDialog runs there 500 ms after the dismissal.
                new Handler().postDelayed(new LeaveScreenAfterDialog(dialogBuilder, 1), 500L);
            }
            break;
            default: {
                ((Theme7ProductDetailActivity) target).onBackPressed();
            }
            break;
        }
    }


}
