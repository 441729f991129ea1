/*
 * Reads a chat message from the backend's JSON, either as text or as an object already inside a
 * chat, and writes the author and text of a new message. The text overload wraps JSON errors in an
 * unchecked exception for ApiClient to report.
 */
package io.swagger.client.model;

import org.json.JSONException;
import org.json.JSONObject;

/** One message of a chat: who wrote it, its text, an optional link or product, and when. */
public class Message {
    public String id;
    public String userId;
    public String content;
    public String url;
    public String productId;
    public String date;
    /** True when the store's support wrote it. */
    public boolean fromSupport;

    public Message(String userId, String content) {
        this.userId = userId;
        this.content = content;
    }

    public static Message fromJson(String body) {
        try {
            return fromJson(new JSONObject(body));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Message fromJson(JSONObject json) {
        // content falls back to "" while the other strings fall back to null, so a message read
        // from the backend never has null content.
        Message message = new Message(json.optString("userId", null), json.optString("content", ""));
        message.id = json.optString("id", null);
        message.url = json.optString("url", null);
        message.productId = json.optString("productId", null);
        message.date = json.optString("date", null);
        // false when the key is missing.
        message.fromSupport = json.optBoolean("fromSupport");
        return message;
    }

    public String toJson() {
        try {
            // Only the author and text are sent; id, url, productId, date and fromSupport come
            // only from the backend.
            return new JSONObject().put("userId", userId).put("content", content).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return toJson();
    }
}
