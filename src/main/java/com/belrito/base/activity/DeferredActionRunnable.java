package com.belrito.base.activity;

import com.belrito.base.util.ProgressHolder;
import com.belrito.base.util.UserSession;
import events.UpdateEvent;
import io.realm.Realm;
import org.greenrobot.eventbus.EventBus;

/**
 * Runnable whose kind picks the deferred action; target must match that kind's type.
 */
public final class DeferredActionRunnable implements Runnable {
    // Selects which target type and action this runnable handles.
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object object, int type) {
        this.kind = type;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CommonChooseAdressActivity chooseAddressActivity = (CommonChooseAdressActivity)this.target;
                int k = CommonChooseAdressActivity.classInitMarker;
                chooseAddressActivity.continueFlow();
                return;

            case 1:
                CommonLoginActivity loginActivity =
                        (CommonLoginActivity)this.target;
                k = CommonLoginActivity.classInitMarker;
                loginActivity.continueLogin();
                return;
            case 2:
                // Kind 2 expects target to be an item id string; the item's content is published
                // as an UpdateEvent.
                String str = (String)this.target;
                int code = ThemeBaseActivity.classInitMarker;
                EventBus.getDefault().post(new UpdateEvent(UserSession.findItemById(Realm.getDefaultInstance(), str).getContent()));
                return;
            // Any other kind clears the holder's active flag.
            default:
                ((ProgressHolder)this.target).active = false;
        }
    }
}
