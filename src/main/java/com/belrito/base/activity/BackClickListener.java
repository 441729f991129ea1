/*
 * Handles back-navigation taps. Action 0 calls goBack on the address chooser. Any other action
 * presses back on the activity that hosts the filter hierarchy fragment, reached through
 * getActivity.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;

public final class BackClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public BackClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                ((CommonChooseAdressActivity) this.target).goBack();
                break;
            }
            default: {
                FilterHierarchyTypeFragment fragment = (FilterHierarchyTypeFragment) this.target;
                fragment.getActivity().onBackPressed();
                break;
            }
        }
    }
}
