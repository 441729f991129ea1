/*
 * Handles a failed message send for a SendMessageCallback. It logs a summary of the chat id and
 * message together with the exception and tag. On status 404 it hands the screen to the not-found
 * handler; on any other status it shows an error message with a single OK button.
 */
package app.chat;

import android.app.Activity;
import com.belrito.R;

import com.belrito.base.activity.chat.SendMessageCallback;
import com.belrito.base.service.ErrorLogger;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;

import io.swagger.client.ApiException;
import io.swagger.client.model.Message;

import java.util.Objects;

public final class ChatSendErrorTask implements Runnable {
    public final SendMessageCallback callback;
    public final String chatId;
    public final Message message;
    public final ApiException exception;
    public final String tag;
    public final int statusCode;

    public ChatSendErrorTask(SendMessageCallback callback, String chatId, Message message, ApiException exception, String tag, int statusCode) {
        this.callback = callback;
        this.chatId = chatId;
        this.message = message;
        this.exception = exception;
        this.tag = tag;
        this.statusCode = statusCode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Objects.requireNonNull(callback);
        // The summary is built by string concatenation, so a null chat id or message is logged as
        // the text null instead of causing a failure.
        ErrorLogger.logApiError("chatId:" + chatId + ", message:" + message, exception, "Acme", "/api/chat", tag);
        if (statusCode == 404) {
            // Casts the screenContext field to Activity, so it must hold an Activity.
            CommonFunctions.handleNotFound((Activity) callback.screen.screenContext);
        } else {
            new AlertDialogBuilder(callback.screen.screenContext).showMessage(callback.screen.getString(R.string.ann_error_has_occured), callback.screen.getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }
}
