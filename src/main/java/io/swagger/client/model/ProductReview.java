/*
 * Reads one review from a JSON object; the text fields and the rating are fixed once read, while
 * the helpful and unhelpful counts can be changed afterwards.
 */
package io.swagger.client.model;

import org.json.JSONObject;

/** A customer's review of a product, with how many found it helpful or not. */
public class ProductReview {
    private final String id;
    public final String name;
    public final String title;
    public final String body;
    public final int rating;
    private Long helpfulCount;
    private Long unhelpfulCount;

    public ProductReview(JSONObject json) {
        // optString without a fallback gives "" for a missing key, and optInt and optLong give 0,
        // so no field is null after construction.
        id = json.optString("id");
        name = json.optString("name");
        title = json.optString("title");
        body = json.optString("body");
        rating = json.optInt("rating");
        helpfulCount = json.optLong("helpfulCount");
        unhelpfulCount = json.optLong("unhelpfulCount");
    }

    public String getId() {
        return id;
    }

    public Long getHelpfulCount() {
        return helpfulCount;
    }

    /**
     * The counts are the only mutable state; a null can reach them only through these setters.
     */
    public void setHelpfulCount(Long helpfulCount) {
        this.helpfulCount = helpfulCount;
    }

    public Long getUnhelpfulCount() {
        return unhelpfulCount;
    }

    public void setUnhelpfulCount(Long unhelpfulCount) {
        this.unhelpfulCount = unhelpfulCount;
    }
}
