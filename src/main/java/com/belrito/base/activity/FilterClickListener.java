/*
 * Dispatches a view click by kind. Kind 0 goes back from an order detail screen, and kind 1
 * submits a search or filter from the integration search screen. Any other kind shows a
 * vendor-type fragment's filter values in its host filters activity.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.model.Integration;
import com.belrito.base.util.CommonFunctions;

import events.FilterChangeEvent;
import org.greenrobot.eventbus.EventBus;

public final class FilterClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public FilterClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch(this.type){
            case 0:{
                ((CommonOrderDetailActivity) this.target).onBackPressed();
                break;
            }

            case 1:{
                IntegrationSearchFilterActivity searchActivity = (IntegrationSearchFilterActivity) this.target;
                // Moving focus to the content layout before hiding the keyboard takes focus away
                // from the input field.
                searchActivity.contentLayout.requestFocus();
                CommonFunctions.hideKeyboard(searchActivity);

                // Search-only integrations post a plain SEARCH event. Others post FILTER carrying
                // the activity's last stored response JSON.
                if (Integration.isSearchOnlyIntegration()) {
                    EventBus.getDefault().post(new FilterChangeEvent("SEARCH"));
                } else {
                    FilterChangeEvent filterEvent = new FilterChangeEvent("FILTER");
                    filterEvent.json = searchActivity.responseJson;
                    EventBus.getDefault().post(filterEvent);
                }
                break;
            }

            default:{
                // The fragment must be attached to a CommonFiltersActivity, because getActivity
                // returns null when it is detached and the cast expects that class.
                FilterVendorTypeFragment fragment = (FilterVendorTypeFragment) this.target;
                ((CommonFiltersActivity) fragment.getActivity()).showFilterValues(fragment.filterKey);
            }
        }
    }
}
