// Stands in for com.shopify.graphql.support.ID under its renamed name w9.CartIdentityInput.
package w9;

import com.shopify.graphql.support.ID;

public class CartIdentityInput extends ID {
    public CartIdentityInput(String id) {
        super(id);
    }
}
