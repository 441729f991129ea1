/*
 * Type picks one of two actions. Type 0 opens the store web URL in a browser from a preview error
 * screen and then finishes that screen. Any other type logs the user out and posts a LogoutEvent.
 */
package com.belrito.base.activity;

import android.app.Activity;

import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;
import events.LogoutEvent;
import io.realm.Realm;
import org.greenrobot.eventbus.EventBus;

public final class LogoutRunnable implements Runnable {
    public final Object target;
    // Selects which target type and action this runnable handles.
    public final int type;

    public LogoutRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        PreviewErrorRunnable errorRunnable;
        switch (this.type) {
            case 0:
                errorRunnable = (PreviewErrorRunnable) this.target;
                // Here target is the PreviewErrorRunnable. Its activity's context must be an
                // Activity for the finish cast to succeed.
                CommonFunctions.openInBrowser(errorRunnable.activity.context, UserSession.getStoreInfo(Realm.getDefaultInstance()).getWebUrl());
                ((Activity) errorRunnable.activity.context).finish();
                return;
            default:
                CommonProfileFragment profileFragment = (CommonProfileFragment) this.target;
                // logout returns before the event is posted, so LogoutEvent is sent only after
                // that call completes.
                CommonFunctions.logout();
                EventBus.getDefault().post(new LogoutEvent());
        }
    }
}
