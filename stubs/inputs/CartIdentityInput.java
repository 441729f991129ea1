// Stands in for com.shopify.graphql.support.ID under its renamed name inputs.CartIdentityInput.
package inputs;

import com.shopify.graphql.support.ID;

public class CartIdentityInput extends ID {
    public CartIdentityInput(String id) {
        super(id);
    }
}
