/*
 * Dispatches clicks for five different screens by kind. The actions are: decrementing a variant
 * quantity, moving from checkout to the order completion screen, closing a photo viewer, selecting
 * the second shipping option, and clearing all selected filters. Each kind needs target to be the
 * matching screen or fragment, which is cast at click time.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;
import io.realm.Realm;

public final class MultiClickListener implements View.OnClickListener {
    // Selects which target type and action this listener handles.
    public final int kind;
    public final Object target;

    public MultiClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ChooseVariantActivity variantActivity = (ChooseVariantActivity) this.target;
                // The quantity is read back from the text field, so non-numeric text throws
                // NumberFormatException. It decrements only when above 1: 3 becomes 2, and 1 stays
                // 1.
                int counter = Integer.parseInt(variantActivity.quantityText.getText().toString());
                if (counter > 1) {
                    counter--;
                }
                variantActivity.quantityText.setText(String.valueOf(counter));
                return;
            case 1:
                CommonCheckoutActivity checkoutActivity = (CommonCheckoutActivity) this.target;
                // The destination class is looked up by the order complete key. The from extra is
                // "review" when a review config is stored, and "order" otherwise.
                Intent reviewIntent = new Intent(checkoutActivity, CommonFunctions.findActivityClass(CommonFunctions.getOrderCompleteKey(), true));
                reviewIntent.putExtra("from", UserSession.getReviewConfig(Realm.getDefaultInstance()) != null ? "review" : "order");
                checkoutActivity.startActivity(reviewIntent);
                // Finishing checkout after starting the next screen removes checkout from the back
                // stack.
                checkoutActivity.finish();
                return;
            case 2:
                Theme2ShowPhotoActivity showPhotoActivity = (Theme2ShowPhotoActivity) this.target;
                showPhotoActivity.onBackPressed();
                return;
            case 3:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.target;
                // The value 1 is stored globally as the selected shipping option, alongside
                // showing the second container below.
                BelritoApplication.instance.selectedShippingOption = 1;
                // Only the second option's container stays shown.
                shippingFragment.firstOptionContainer.setVisibility(View.GONE);
                shippingFragment.secondOptionContainer.setVisibility(View.VISIBLE);
                // The styles swap, so the second option looks selected and the first looks
                // unselected.
                shippingFragment.setSelectedStyle(shippingFragment.secondOptionLayout, shippingFragment.secondOptionText);
                shippingFragment.setUnselectedStyle(shippingFragment.firstOptionLayout, shippingFragment.firstOptionText);
                return;
            default:
                FilterCategoriesFragment fragment = (FilterCategoriesFragment) this.target;
                ((CommonFiltersActivity) fragment.getActivity()).selectedFilters.clear();
                fragment.refreshList();
                return;
        }
    }
}
