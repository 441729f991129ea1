/*
 * Relays a service result's success flag to the UI thread as a StatusRunnable and ignores the
 * results array. Kind 0 targets a basket activity with status kind 1, and any other kind targets a
 * customize product detail activity with status kind 2.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

public final class ResultDispatchCallback implements ResultCallback {

    public final int type;
    public final Object target;

    /**
     * The target must be the activity class that matches type, because onResult casts it.
     */
    public ResultDispatchCallback(BelritoBaseActivity target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        switch (this.type) {
            case 0: {
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity)this.target;
                commonBasketActivity.runOnUiThread(new StatusRunnable(commonBasketActivity, success, 1));
                break;
            }
            default: {
                CustomizeProductDetailActivity customizeProductDetailActivity = (CustomizeProductDetailActivity)this.target;
                customizeProductDetailActivity.runOnUiThread(new StatusRunnable(customizeProductDetailActivity, success, 2));
                break;
            }
        }
    }
}
