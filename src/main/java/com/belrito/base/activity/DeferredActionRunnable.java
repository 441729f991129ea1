/*
 * Runs one deferred step chosen by kind. The steps are: continuing the address flow, continuing
 * the login flow, posting an UpdateEvent with the content of a stored item looked up by id, or
 * clearing a progress holder's active flag.
 */
package com.belrito.base.activity;

import com.belrito.base.util.ProgressHolder;
import com.belrito.base.util.UserSession;
import events.UpdateEvent;
import io.realm.Realm;
import org.greenrobot.eventbus.EventBus;

public final class DeferredActionRunnable implements Runnable {
    // Selects which target type and action this runnable handles.
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((CommonChooseAdressActivity) this.target).continueFlow();
                return;

            case 1:
                ((CommonLoginActivity) this.target).continueLogin();
                return;
            case 2:
                String itemId = (String)this.target;
                // Here target is the item id String. The lookup uses the default Realm instance,
                // and the event goes to the default EventBus.
                EventBus.getDefault().post(new UpdateEvent(UserSession.findItemById(Realm.getDefaultInstance(), itemId).getContent()));
                return;
            default:
                ((ProgressHolder)this.target).active = false;
        }
    }
}
