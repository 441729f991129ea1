/*
 * Runs one of two deferred tasks chosen by the type code. Type 0 opens the app store page for a
 * version check, and any other type hands a successful graph call's data to a result callback.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.CommonFunctions;

import com.shopify.buy3.GraphCallResult;

public final class ScanTaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object args;

    public ScanTaskRunnable(Object target, Object args, int type) {
        this.type = type;
        this.target = target;
        this.args = args;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ScanActivity.VersionCheckCallback versionCheckCallback = (ScanActivity.VersionCheckCallback) this.target;
                // args must be a String here, and the page opens from the screen held by the
                // version-check callback.
                CommonFunctions.openAppStorePage(versionCheckCallback.activity.getActivity(), (String) this.args);
                return;
            default:
                ((ResultCallback) this.target).onResult(true, ((GraphCallResult.Success) this.args).response.data);
                return;
        }
    }
}
