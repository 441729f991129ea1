package query;

import com.shopify.graphql.support.ID;

/** The Storefront ID under the name the chat's product lookup uses. */
public class CartIdentityInput extends ID {
    public CartIdentityInput(String id) {
        super(id);
    }
}
