/*
 * Click listener that dispatches on an action code. Action 0 opens the basket's text input, 1
 * closes the chat screen, 2 applies or resets a price range filter, and any other value dismisses
 * an alert dialog. Each branch casts the target to its own class, so the target must match the
 * action.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.model.Integration;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;

import java.util.Locale;
import java.util.Objects;

// Click handler shared by several screens; the action selects what the target is.
public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MultiActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                // The input is cleared before it is shown and focused. The keyboard is requested
                // only after the field has focus.
                commonBasketActivity.inputText.setText("");
                commonBasketActivity.inputLayout.setVisibility(View.VISIBLE);
                commonBasketActivity.inputText.requestFocus();
                CommonFunctions.showKeyboard(commonBasketActivity);
                return;
            case 1:
                ((ChatScreen) this.target).onBackPressed();
                return;
            case 2:
                FilterRangeTypeFragment filterRangeTypeFragment = (FilterRangeTypeFragment) this.target;
                Objects.requireNonNull(filterRangeTypeFragment);
                // With either the filter or the search integration enabled, the fragment's filter
                // is applied to the hosting CommonFiltersActivity. The activity is marked as
                // changed and closed with a back press.
                if (Integration.isFilterIntegrationEnabled() || Integration.isSearchIntegrationEnabled()) {
                    ((CommonFiltersActivity) filterRangeTypeFragment.getActivity()).applyFilter(filterRangeTypeFragment.filter);
                    ((CommonFiltersActivity) filterRangeTypeFragment.getActivity()).filterChanged = true;
                    filterRangeTypeFragment.getActivity().onBackPressed();
                    return;
                }
                // Without a filter integration only the inputs are reset to the range limits.
                filterRangeTypeFragment.minPriceInput.setHint("" + String.format(new Locale("en", "US"), "%.2f", filterRangeTypeFragment.minPrice));
                filterRangeTypeFragment.maxPriceInput.setHint("" + String.format(new Locale("en", "US"), "%.2f", filterRangeTypeFragment.maxPrice));
                // Clearing both fields lets the new limit hints show.
                filterRangeTypeFragment.minPriceInput.setText("");
                filterRangeTypeFragment.maxPriceInput.setText("");
                return;
            default:
                ((AlertDialogBuilder) this.target).dialog.alertDialog.dismiss();
                return;
        }
    }
}
