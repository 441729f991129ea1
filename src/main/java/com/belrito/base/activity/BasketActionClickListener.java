/*
 * Handles a click for one of three targets chosen by the type code: applying a discount code on
 * the basket screen, going back on the sign-up screen, or clearing selected ratings in a filter
 * fragment.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.CommonFunctions;

public final class BasketActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public BasketActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                // The keyboard is hidden before the field is read, so it is gone while the loading
                // view shows.
                CommonFunctions.hideKeyboard(commonBasketActivity);
                // Applies the code when the discount field is shown with text, or whenever it is
                // hidden; a visible empty field falls through to the action below. The cart's
                // answer to a code it refuses is shown.
                if (!String.valueOf(commonBasketActivity.inputText.getText()).isEmpty() && commonBasketActivity.inputLayout.getVisibility() == View.VISIBLE || commonBasketActivity.inputLayout.getVisibility() != View.VISIBLE) {
                    // The loading view stays until the cart refresh answers through
                    // BasketActionCallback code 0, and the input row is hidden as soon as the
                    // request starts.
                    BelritoApplication.instance.applyDiscountCode(String.valueOf(commonBasketActivity.inputText.getText()));
                    commonBasketActivity.loadingView.setVisibility(View.VISIBLE);
                    ApiClient2.refreshCart(commonBasketActivity, new BasketActionCallback(commonBasketActivity, 0));
                    commonBasketActivity.inputLayout.setVisibility(View.GONE);
                    return;
                }
                // This ActionRunnable is the one from app.dispatch, not the same-named class in
                // app.tasks2.
                commonBasketActivity.runOnUiThread(new app.dispatch.ActionRunnable(commonBasketActivity, 1));
                return;
            case 1:
                CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) this.target;
                commonSignUpActivity.onBackPressed();
                return;
            default:
                FilterRatingTypeFragment filterRatingTypeFragment = (FilterRatingTypeFragment) this.target;
                // After clearing, notifying the adapter redraws every rating row; getAdapter
                // returns null if no adapter was set.
                filterRatingTypeFragment.selectedRatings.clear();
                filterRatingTypeFragment.recyclerView.getAdapter().notifyDataSetChanged();
                return;
        }
    }
}
