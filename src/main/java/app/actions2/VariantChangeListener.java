package app.actions2;

import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.model.ProductOption;
import com.shopify.checkoutsheetkit.CheckoutDialog;
import com.shopify.checkoutsheetkit.CheckoutSheetKitDialog;
import com.shopify.checkoutsheetkit.ShopifyCheckoutSheetKit;

import io.realm.Realm;

/**
 * The single field is cast to VariantItemAdapter in execute() and to CheckoutDialog in dismiss(). Each
 * path must be built with the matching object.
 */
public final class VariantChangeListener implements Realm.Transaction, CheckoutSheetKitDialog {
    public final Object target;

    public VariantChangeListener(Object target) {
        this.target = target;
    }

    // Every option stays selectable unless it is in the disabled set
    @Override // io.realm.Realm.Transaction
    public void execute(Realm realm) {
        VariantAdapter.VariantItemAdapter variantItemAdapter = (VariantAdapter.VariantItemAdapter) this.target;
        for (ProductOption productOption : variantItemAdapter.outer.allOptions) {
            // An empty disabled set makes every option selectable, which the contains check below
            // would also do.
            if (variantItemAdapter.outer.disabledOptions.size() == 0) {
                productOption.setSelectable(true);
            } else if (variantItemAdapter.outer.disabledOptions.contains(productOption)) {
                productOption.setSelectable(false);
            } else {
                productOption.setSelectable(true);
            }
        }
    }

    @Override // com.shopify.checkoutsheetkit.CheckoutSheetKitDialog
    public void dismiss() {
        ShopifyCheckoutSheetKit.dismissSheet((CheckoutDialog) this.target);
    }
}
