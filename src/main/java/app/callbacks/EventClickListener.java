package app.callbacks;

import android.view.View;

import events.LogoutEvent;

/**
 * Shared listener; every click posts a logout event.
 */
public final class EventClickListener implements View.OnClickListener {
    public static final EventClickListener instance = new EventClickListener();

    @Override
    public final void onClick(View view) {
        wf.c_2.b().f(new LogoutEvent());
    }
}
