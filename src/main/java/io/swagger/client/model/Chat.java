/*
 * Reads a conversation and its messages from the backend's JSON and writes the fields that open a
 * new one. fromJson wraps JSON errors in unchecked exceptions so that ApiClient can report them as
 * onFailure.
 */
package io.swagger.client.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A conversation with the store's support; posted to /api/chat to open one with its first message. */
public class Chat {
    public String id;
    public String userId;
    public String subject;
    public String content;
    public String type;
    public String productId;
    /**
     * Never null; it stays empty when the answer has no messages.
     */
    public final List<Message> messages = new ArrayList<>();

    public static Chat fromJson(String body) {
        try {
            return parse(body);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Chat parse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        Chat chat = new Chat();
        chat.id = json.optString("id", null);
        chat.userId = json.optString("userId", null);
        chat.subject = json.optString("subject", null);
        // content is not read back here, so it is only filled on chats built to be sent.
        chat.type = json.optString("type", null);
        chat.productId = json.optString("productId", null);
        JSONArray list = json.optJSONArray("messages");
        // A missing array leaves the list empty; an element that isn't an object throws
        // JSONException, which fromJson rethrows as IllegalArgumentException.
        for (int i = 0; list != null && i < list.length(); i++) {
            chat.messages.add(Message.fromJson(list.getJSONObject(i)));
        }
        return chat;
    }

    public String toJson() {
        try {
            // put drops null values, so unset fields are left out; id and messages are never sent.
            return new JSONObject().put("userId", userId).put("subject", subject).put("content", content)
                .put("type", type).put("productId", productId).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return toJson();
    }
}
