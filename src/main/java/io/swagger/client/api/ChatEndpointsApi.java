package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Chat endpoints of the app's backend; all but authenticate carry the token the client holds. */
public class ChatEndpointsApi {
    public final ApiClient apiClient;

    public ChatEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /authenticate */
    public void authenticateAsync(AuthenticateDto body, ApiCallback<AuthenticateResponseDto> callback) {
        apiClient.executeAsync("POST", "/authenticate", body.toJson(), AuthenticateResponseDto::new, callback);
    }

    /** GET /api/chat?userId=: the user's conversation with its messages. */
    public void getChatAsync(String userId, ApiCallback<Chat> callback) {
        // userId is encoded as one query value, so & or = inside it cannot start another
        // parameter.
        apiClient.executeAsync("GET", "/api/chat?userId=" + URLEncoder.encode(userId, StandardCharsets.UTF_8), null, Chat::fromJson, callback);
    }

    /** POST /api/chat: opens a conversation with its first message. */
    public void createChatAsync(Chat body, ApiCallback<Chat> callback) {
        // Every 2xx body goes through Chat::fromJson. An empty body gives a null result.
        apiClient.executeAsync("POST", "/api/chat", body.toJson(), Chat::fromJson, callback);
    }

    /** POST /api/chat/{chatId}/messages */
    public void sendMessageAsync(String chatId, Message body, ApiCallback<Message> callback) {
        // chatId is encoded, so a / or ? inside it stays within this one path segment.
        apiClient.executeAsync("POST", "/api/chat/" + URLEncoder.encode(chatId, StandardCharsets.UTF_8) + "/messages", body.toJson(),
                Message::fromJson, callback);
    }
}
