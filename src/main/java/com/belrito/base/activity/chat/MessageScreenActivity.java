/*
 * Gives the device a chat user id on first use, loads that user's conversation, and sends what the
 * customer types. send() first authenticates when the application holds no token. Otherwise
 * sendMessage either creates a chat or posts to the known conversation, each through its own
 * callback. Every API call goes through api(), which puts the bearer token into the shared
 * client's default headers. A visible progress view and a disabled send button mark a call in
 * flight, and showChat is where this class turns them back after loading.
 */
package com.belrito.base.activity.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.AuthenticateCallback;
import app.chat.ChatMessageCallback;
import app.chat.ChatRetryTask;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.ToolbarClickListener;
import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.model.ChatMessage;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The chat with the store's support, which the main screens' chat buttons open. The intent may
 * carry a "subject", a prefilled "content", the "type" of request and the "productId" asked about.
 */
public class MessageScreenActivity extends BelritoBaseActivity {
    private static final String TAG = "MessageScreenActivity";

    public View progressView;
    public Button sendButton;
    public EditText messageInput;
    public RecyclerView messageList;
    public ChatListAdapter adapter;
    /** The request type ("productDetail", "account_delation") the screen was opened for. */
    public String requestType;
    /** The product the customer asks about. */
    public String productId;
    public String subject;
    public String conversationId;
    public String userId;
    public Context screenContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);
        screenContext = this;
        requestType = getIntent().getStringExtra("type");
        productId = getIntent().getStringExtra("productId");
        subject = getIntent().getStringExtra("subject");
        // Reusing the stored id keeps the same conversation across launches. apply() writes in the
        // background, but the field holds the id at once.
        userId = BelritoApplication.instance.preferences.getString("chatUserId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            BelritoApplication.instance.preferences.edit().putString("chatUserId", userId).apply();
        }
        findViewById(R.id.backBtn).setOnClickListener(new ToolbarClickListener(this, 3));
        progressView = findViewById(R.id.progressView);
        messageInput = findViewById(R.id.messageInput);
        // A prefilled "content" extra lets the customer send the request with a single tap; null
        // leaves the input empty.
        messageInput.setText(getIntent().getStringExtra("content"));
        sendButton = findViewById(R.id.sendButton);
        sendButton.setOnClickListener(v -> send());
        messageList = findViewById(R.id.messageList);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatListAdapter(this);
        messageList.setAdapter(adapter);
        // Loading starts at once, so conversationId stays null until that call succeeds.
        loadMessages();
    }

    /**
     * Returns null once the screen is finishing, so late asynchronous callers receive no screen
     * that is going away.
     */
    public Context currentContext() {
        return isFinishing() ? null : this;
    }

    /** Sends the typed message, getting a chat token first when the app has none. */
    public void send() {
        // Whitespace-only input is ignored without any feedback.
        if (messageInput.getText().toString().trim().isEmpty()) {
            return;
        }
        // With no token, this call only authenticates and returns without sending; the typed text
        // stays in the input.
        if (BelritoApplication.instance.authToken == null) {
            progressView.setVisibility(View.VISIBLE);
            sendButton.setEnabled(false);
            AuthenticateDto dto = new AuthenticateDto(BelritoApplication.instance.appId, userId);
            api().authenticateAsync(dto, new AuthenticateCallback(this, dto, TAG));
            return;
        }
        // conversationId is still null if loading failed or has not finished, and then sendMessage
        // creates a new chat.
        sendMessage(conversationId, messageInput.getText().toString(), userId);
    }

    /**
     * Opens the conversation with text when there is none yet, or sends the request (its type and
     * subject) the screen was opened for; else adds text to the conversation.
     */
    public void sendMessage(String chatId, String text, String userId) {
        progressView.setVisibility(View.VISIBLE);
        sendButton.setEnabled(false);
        // Opened with a "type" (for example, "productDetail" with a product id), this creates a
        // new chat even when a conversation is already loaded. Opened plainly after a successful
        // load, the text is added to the existing conversation instead.
        if (chatId == null || requestType != null) {
            Chat chat = new Chat();
            chat.userId = userId;
            chat.subject = subject;
            chat.content = text;
            chat.type = requestType;
            chat.productId = productId;
            api().createChatAsync(chat, new ChatMessageCallback(this, chat, TAG));
            return;
        }
        // The row is shown before the server confirms it, and the same object is handed to the
        // callback.
        ChatMessage shown = new ChatMessage(text, null, true);
        adapter.messages.add(shown);
        adapter.notifyItemInserted(adapter.messages.size() - 1);
        // The input is cleared only on this path; the create path leaves the text in place.
        messageInput.setText("");
        Message message = new Message(userId, text);
        api().sendMessageAsync(chatId, message, new SendMessageCallback(this, chatId, message, shown, TAG));
    }

    /** Loads the customer's conversation into the list; a failure offers to try again. */
    public void loadMessages() {
        progressView.setVisibility(View.VISIBLE);
        api().getChatAsync(userId, new ApiCallback<Chat>() {
            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                // Both tasks are posted to the UI thread in order, so the progress view is gone
                // before the retry prompt appears.
                runOnUiThread(() -> progressView.setVisibility(View.GONE));
                runOnUiThread(new ChatRetryTask(MessageScreenActivity.this));
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
            }

            @Override
            public void onSuccess(Chat chat, int statusCode, Map<String, List<String>> headers) {
                runOnUiThread(() -> showChat(chat));
            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
            }
        });
    }

    private void showChat(Chat chat) {
        // The list is replaced rather than appended to, so loading again after a retry does not
        // duplicate messages.
        conversationId = chat.id;
        adapter.messages.clear();
        for (Message message : chat.messages) {
            adapter.messages.add(new ChatMessage(message.content, message.url, !message.fromSupport));
        }
        adapter.notifyDataSetChanged();
        messageList.scrollToPosition(adapter.getItemCount() - 1);
        progressView.setVisibility(View.GONE);
        sendButton.setEnabled(true);
    }

    /**
     * Builds a new ChatEndpointsApi for each call over the application's shared client. The
     * Authorization header is written into that client's defaults, so it stays for every later
     * call made through the client. With no token, any header already there is left as it is.
     */
    private ChatEndpointsApi api() {
        BelritoApplication application = BelritoApplication.instance;
        if (application.authToken != null) {
            application.apiClient.defaultHeaderMap.put("Authorization", "Bearer " + application.authToken);
        }
        return new ChatEndpointsApi(application.apiClient);
    }
}
