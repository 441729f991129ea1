/*
 * Shows a retry alert on the message screen; accepting it runs MessageActionRunnable for the same
 * screen with kind 2.
 */
package app.chat;

import com.belrito.base.activity.MessageActionRunnable;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.util.AlertDialogBuilder;

import java.util.Objects;

public final class ChatRetryTask implements Runnable {
    public final MessageScreenActivity screen;

    public ChatRetryTask(MessageScreenActivity screen) {
        this.screen = screen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Objects.requireNonNull(screen);
        new AlertDialogBuilder(screen).showRetryAlert(new MessageActionRunnable(screen, 2), true, null);
    }
}
