/*
 * Runs one of two actions on a stored activity, chosen by kind. Kind 0 performs a back press on a
 * message screen. Any other kind hands a main tab bar activity to the shared pending-action
 * handler. The activity is stored as Object and cast in run, so the kind must match its real type.
 */
package app.chat;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

import java.util.Objects;

/**
 * Small activity actions run as a Runnable.
 */
public final class ActivityActionTask implements Runnable {
    public final int kind;
    public final Object activity;

    public ActivityActionTask(BelritoBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MessageScreenActivity messageScreenActivity = (MessageScreenActivity) this.activity;
                messageScreenActivity.onBackPressed();
                return;
            default:
                Theme7MainTabbarActivity theme7MainTabbarActivity = (Theme7MainTabbarActivity) this.activity;
                Objects.requireNonNull(theme7MainTabbarActivity);
                CommonFunctions.handlePendingAction(theme7MainTabbarActivity);
                return;
        }
    }
}
