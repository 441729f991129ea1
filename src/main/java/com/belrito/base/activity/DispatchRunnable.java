/*
 * Runs a deferred action chosen by code. Code 0 opens the shop's web URL from the stored shop
 * configuration and closes the live-config screen. Code 1 tells the shipping fragment to proceed,
 * and any other code runs a wrapped Runnable if one was given.
 */
package com.belrito.base.activity;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;

import java.util.Objects;

public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object target;

    public DispatchRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                LiveConfigActivity liveConfigActivity = (LiveConfigActivity) this.target;
                Objects.requireNonNull(liveConfigActivity);
                // The stored shop configuration is dereferenced directly. LiveConfigErrorRunnable
                // offers this action only after checking that the configuration and its web URL
                // are present.
                CommonFunctions.openUrl(liveConfigActivity, UserSession.getShopConfig(io.realm.Realm.getDefaultInstance()).getWebUrl());
                liveConfigActivity.finish();
                break;
            }
            case 1: {
                ((CommonShippingFragment) this.target).proceed();
                break;
            }
            default: {
                Runnable runnable = (Runnable) this.target;
                // A null wrapped runnable is skipped instead of run.
                if (runnable != null) {
                    runnable.run();
                }
                break;
            }
        }
    }
}
