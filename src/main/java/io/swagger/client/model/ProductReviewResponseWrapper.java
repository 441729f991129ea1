/*
 * Parses a page of reviews into ProductReview objects, together with the total the backend
 * reports.
 */
package io.swagger.client.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of a product's reviews, with how many it has in all. */
public class ProductReviewResponseWrapper {
    private final Integer totalCount;
    private final List<ProductReview> reviews = new ArrayList<>();

    public ProductReviewResponseWrapper(JSONObject json) {
        // Taken from the "total" key rather than from this page's size; it is 0 when the key is
        // missing.
        totalCount = json.optInt("total");
        JSONArray items = json.optJSONArray("reviews");
        // A missing "reviews" array leaves the list empty.
        for (int i = 0; items != null && i < items.length(); i++) {
            reviews.add(new ProductReview(items.optJSONObject(i)));
        }
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the list itself, so changes to it show up in this wrapper.
     */
    public List<ProductReview> getReviews() {
        return reviews;
    }
}
