/*
 * Receives the result of posting a chat to the chat endpoint for a message screen. A failure is
 * logged with the chat, the exception and the tag, then turned into a ChatErrorTask on the UI
 * thread. A success posts ChatSentTask with kind 0, which shows the sent confirmation. Progress
 * callbacks do nothing.
 */
package app.chat;

import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.service.ErrorLogger;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;

import java.util.Map;
import java.util.Objects;

/**
 * API callback for a chat message; failures are logged and both outcomes are handled on the UI thread.
 */
public class ChatMessageCallback implements ApiCallback {
    public final MessageScreenActivity screen;
    public final Chat chat;
    public final String tag;

    public ChatMessageCallback(MessageScreenActivity screen, Chat chat, String tag) {
        this.screen = screen;
        this.chat = chat;
        this.tag = tag;
    }

    @Override // io.swagger.client.ApiCallback
    public void onFailure(ApiException apiException, int statusCode, Map map) {
        ErrorLogger.logApiError(this.chat, apiException, "Acme", "/api/chat", this.tag);
        Objects.requireNonNull(screen);
        // Only the status code travels to the UI task, which uses it to choose between the
        // not-found path and the retry warning.
        screen.runOnUiThread(new ChatErrorTask(screen, statusCode));
    }

    @Override // io.swagger.client.ApiCallback
    public void onUploadProgress(long bytes, long total, boolean done) {
    }

    @Override // io.swagger.client.ApiCallback
    public void onSuccess(Object response, int statusCode, Map map) {
        Chat chat = (Chat) response;
        Objects.requireNonNull(screen);
        screen.runOnUiThread(new ChatSentTask(screen, 0));
    }

    @Override // io.swagger.client.ApiCallback
    public void onDownloadProgress(long bytes, long total, boolean done) {
    }
}
