/*
 * Takes the generated API client's verdict on a message send and moves all screen work onto the UI
 * thread. On failure two runnables are queued in order: first the on-screen copy is flagged
 * failed, the list redrawn, the progress view hidden and the send button enabled again, then
 * ChatSendErrorTask gets the chat id, message, error, tag and status code. On success a
 * MessageActionRunnable with 2 is queued for the screen. Progress reports are ignored.
 */
package com.belrito.base.activity.chat;

import app.chat.ChatSendErrorTask;

import com.belrito.base.activity.MessageActionRunnable;
import com.belrito.base.model.ChatMessage;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Message;

import java.util.List;
import java.util.Map;

/** Result of sending a message to a conversation: reload it, or mark the message failed and tell why. */
public class SendMessageCallback implements ApiCallback<Message> {
    public final MessageScreenActivity screen;
    public final String chatId;
    public final Message message;
    /**
     * The same object the chat list holds, so setting failed here is what makes ChatListAdapter
     * show its failure marker and retry tap.
     */
    public final ChatMessage shown;
    public final String tag;

    public SendMessageCallback(MessageScreenActivity screen, String chatId, Message message, ChatMessage shown, String tag) {
        this.screen = screen;
        this.chatId = chatId;
        this.message = message;
        this.shown = shown;
        this.tag = tag;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
        screen.runOnUiThread(() -> {
            shown.failed = true;
            screen.adapter.notifyDataSetChanged();
            screen.progressView.setVisibility(android.view.View.GONE);
            screen.sendButton.setEnabled(true);
        });
        screen.runOnUiThread(new ChatSendErrorTask(this, chatId, message, e, tag, statusCode));
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(Message result, int statusCode, Map<String, List<String>> headers) {
        screen.runOnUiThread(new MessageActionRunnable(screen, 2));
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
