/*
 * Click listener, shared through one static instance, that posts a new LogoutEvent on the default
 * EventBus for whatever subscribes to it.
 */
package app.callbacks;

import android.view.View;

import events.LogoutEvent;
import org.greenrobot.eventbus.EventBus;

public final class EventClickListener implements View.OnClickListener {
    public static final EventClickListener instance = new EventClickListener();

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new LogoutEvent());
    }
}
