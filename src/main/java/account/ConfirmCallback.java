package account;

import com.shopify.buy3.Storefront;

/** The password-reset mutation for an e-mail: customerRecover with its user errors. */
public final class ConfirmCallback implements Storefront.MutationQueryDefinition {
    public final String email;

    public ConfirmCallback(String email) {
        this.email = email;
    }

    @Override
    public void define(Storefront.MutationQuery mutation) {
        // Only customerUserErrors is selected, so the answer carries nothing but the reasons a
        // reset was refused.
        mutation.customerRecover(email, payload -> payload.customerUserErrors());
    }
}
