// Stands in for com.shopify.graphql.support.ID under its renamed name querysupport.CartIdentityInput.
package querysupport;

import com.shopify.graphql.support.ID;

public class CartIdentityInput extends ID {
    public CartIdentityInput(String id) {
        super(id);
    }
}
