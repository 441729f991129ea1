/*
 * Builds a review body by chained setters, each writing one key into a single JSONObject, and
 * toJson writes out whatever has been set so far. pictures turns each photo into an object with
 * its data and file name.
 */
package io.swagger.client.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Body of a new product review: the product, the reviewer, the stars, the text and any photos. */
public class CreateProductReviewRequest {
    /**
     * Holds the body as it is built; toJson reads its current state, so setters called after
     * toJson change later output.
     */
    private final JSONObject json = new JSONObject();

    /**
     * put replaces an earlier value of the same key and removes the key when the value is null, so
     * setting a field again, or to null, overrides it.
     */
    private CreateProductReviewRequest set(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public CreateProductReviewRequest productId(String value) {
        return set("productId", value);
    }

    /**
     * Sent as a JSON number, e.g. 4; no range is checked here.
     */
    public CreateProductReviewRequest rating(int value) {
        return set("rating", value);
    }

    public CreateProductReviewRequest source(String value) {
        return set("source", value);
    }

    public CreateProductReviewRequest productName(String value) {
        return set("productName", value);
    }

    public CreateProductReviewRequest productHandle(String value) {
        return set("productHandle", value);
    }

    public CreateProductReviewRequest productImageUrl(String value) {
        return set("productImageUrl", value);
    }

    public CreateProductReviewRequest externalProductId(String value) {
        return set("externalProductId", value);
    }

    public CreateProductReviewRequest name(String value) {
        return set("name", value);
    }

    public CreateProductReviewRequest email(String value) {
        return set("email", value);
    }

    public CreateProductReviewRequest title(String value) {
        return set("title", value);
    }

    public CreateProductReviewRequest body(String value) {
        return set("body", value);
    }

    public CreateProductReviewRequest pictures(List<ProductReviewPictureDto> pictures) {
        JSONArray list = new JSONArray();
        // pictures must not be null; an empty list sends "pictures": [].
        for (ProductReviewPictureDto picture : pictures) {
            JSONObject item = new JSONObject();
            try {
                // putOpt skips null values, so a picture with no file name is sent as
                // {"base64Data": …} alone.
                item.putOpt("base64Data", picture.base64Data).putOpt("fileName", picture.fileName);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            list.put(item);
        }
        return set("pictures", list);
    }

    public String toJson() {
        return json.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
