package io.swagger.client.model;

import java.util.ArrayList;
import java.util.List;

/** A page of the customer's in-app notifications, read from the backend's JSON with Gson. */
public class NotificationListPaginatedDto {
    /**
     * Starts as an empty list. The getter hands out this same list, not a copy.
     */
    private List<NotificationListResult> results = new ArrayList<>();

    public List<NotificationListResult> getResults() {
        return results;
    }
}
