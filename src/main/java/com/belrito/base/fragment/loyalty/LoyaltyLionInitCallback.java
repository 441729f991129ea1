package com.belrito.base.fragment.loyalty;

import com.belrito.base.service.ResultCallback;

import loyalty.LoyaltyStatusRunnable;

/** Once the LoyaltyLion init has answered, the loyalty page is built again on the UI thread. */
public final class LoyaltyLionInitCallback implements ResultCallback {
    public final CommonLoyaltyFragment fragment;

    public LoyaltyLionInitCallback(CommonLoyaltyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        // The answer may come after the fragment has left its activity. Then getActivity is null
        // and nothing is rebuilt.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new LoyaltyStatusRunnable(success, fragment));
        }
    }
}
