package io.swagger.client.model;

/** One in-app notification: its id, title, message and date, and the data it carries (a JSON object). */
public class NotificationListResult {
    private String id;
    private String title;
    private String message;
    private String date;
    /**
     * Typed Object, so callers must check its runtime type before reading it as a map or JSON
     * object.
     */
    private Object data;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public Object getData() {
        return data;
    }
}
