/*
 * Handles taps with three actions. Action 0 switches the address chooser from its form back to the
 * address lists and rebinds both the shipping and billing lists. Action 1 clears every selection
 * in a filter list and redraws it. Any other action shows the sort controls on the theme-7
 * category screen.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.filters.FilterListTypeFragment;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import java.util.Objects;

public final class CategoryClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public CategoryClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
                Objects.requireNonNull(commonChooseAdressActivity);
                // Resets the selected address index, held on the application instance and so
                // shared beyond this activity, to 0 before the lists are rebound.
                BelritoApplication.instance.selectedAddressIndex = 0;
                commonChooseAdressActivity.addressLayout.setVisibility(View.VISIBLE);
                commonChooseAdressActivity.addressFormLayout.setVisibility(View.GONE);
                // Both lists are rebound from the activity's existing data and adapters.
                commonChooseAdressActivity.bindShippingAddresses(commonChooseAdressActivity.shippingAddresses, commonChooseAdressActivity.shippingAdapter);
                commonChooseAdressActivity.bindBillingAddresses(commonChooseAdressActivity.billingAddresses, commonChooseAdressActivity.billingAdapter);
                break;
            }
            case 1: {
                FilterListTypeFragment filterListTypeFragment = (FilterListTypeFragment) this.target;
                filterListTypeFragment.selectedItems.clear();
                // Clearing the selection set does not redraw rows by itself; notifyDataSetChanged
                // makes the adapter rebind every visible item so the checked states disappear.
                filterListTypeFragment.recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
            default: {
                Theme7CategoryFragment theme7CategoryFragment = (Theme7CategoryFragment) this.target;
                theme7CategoryFragment.showSortViews();
                break;
            }
        }
    }
}
