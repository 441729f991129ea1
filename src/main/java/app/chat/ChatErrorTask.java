/*
 * Reports a failed chat request on the message screen. The progress view is hidden in every case.
 * A 404 goes to the shared not-found handler and leaves the send button as it is. Any other status
 * re-enables sending and shows a warning whose try-again button runs ResendMessageTask with kind
 * 1.
 */
package app.chat;

import android.view.View;

import com.belrito.R;

import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;

public final class ChatErrorTask implements Runnable {
    public final MessageScreenActivity screen;
    public final int statusCode;

    public ChatErrorTask(MessageScreenActivity screen, int statusCode) {
        this.screen = screen;
        this.statusCode = statusCode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        screen.progressView.setVisibility(View.GONE);
        if (statusCode == 404) {
            CommonFunctions.handleNotFound(screen);
            return;
        }
        screen.sendButton.setEnabled(true);
        new AlertDialogBuilder(screen).showWarning(screen.getString(R.string.alert_title_warning).toUpperCase(), screen.getString(R.string.ann_error_has_occured), screen.getString(R.string.application_alert_button_title_try_again).toUpperCase(), new ResendMessageTask(screen, 1), true);
    }
}
