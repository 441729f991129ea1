/*
 * Holds a customer's id and token, set by chained setters, and writes them as the JSON body of
 * customer requests such as deletion.
 */
package io.swagger.client.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Body of a customer request to the backend: the customer's id and Storefront token. */
public class CustomerInfoRequestDto {
    public String customerToken;
    public String customerId;

    public CustomerInfoRequestDto customerToken(String customerToken) {
        this.customerToken = customerToken;
        return this;
    }

    public CustomerInfoRequestDto customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public String toJson() {
        try {
            // Null fields are left out, since put removes a key whose value is null.
            return new JSONObject().put("customerId", customerId).put("customerToken", customerToken).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
