package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.CommonFunctions;
import com.shopify.buy3.Storefront;
import com.shopify.checkoutsheetkit.CheckoutEventProcessor;
import com.shopify.checkoutsheetkit.CheckoutException;
import com.shopify.checkoutsheetkit.ShopifyCheckoutSheetKit;
import com.shopify.checkoutsheetkit.lifecycleevents.CheckoutCompletedEvent;

/** The basket screen: the cart's totals, a discount code input and the checkout sheet. */
public class CommonBasketActivity extends BelritoBaseActivity {
    public View inputLayout;
    public EditText inputText;
    public View loadingView;
    public View progressView;
    public View progressLayout;
    public View progressBar;
    /** The basket's lines (and its widgets), on the screen's list. */
    public com.belrito.base.adapter.CommonBasketAdapter adapter;
    /** The cart's discount codes and gift cards, each with a button that removes it. */
    public android.widget.LinearLayout discountCodesLayout;
    public TextView subtotalText;
    public TextView totalText;
    public View actionButton;
    /** Set by the first completed checkout, so the order is reported once. */
    public boolean orderProcessed;
    /** Set once a second completion has sent the customer home. */
    public boolean reviewRedirected;
    /** Route's shipping protection: its row, switch and price, the variant for the cart's subtotal. */
    public View routeLayout;
    public android.widget.CompoundButton routeSwitch;
    public TextView routePriceText;
    public String routeVariantId;
    public boolean routeInitialized;
    /** The subtotal Route's protection was last priced for. */
    public String routeSubtotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        inputLayout = findViewById(R.id.inputLayout);
        inputText = findViewById(R.id.inputText);
        loadingView = findViewById(R.id.loadingView);
        // The three progress fields all point at the one loading view, so showing or hiding any of
        // them shows or hides the same view.
        progressView = loadingView;
        progressLayout = loadingView;
        progressBar = loadingView;
        androidx.recyclerview.widget.RecyclerView basketList = findViewById(R.id.basketList);
        basketList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        // The adapter takes the loading view as a ShopneyProgressBar, so the layout's loadingView
        // must be one or this cast throws.
        adapter = new com.belrito.base.adapter.CommonBasketAdapter(this, (com.belrito.base.view.ShopneyProgressBar) loadingView);
        basketList.setAdapter(adapter);
        // The store's cart option (such as gift wrap), when it has one, is a box to tick.
        cartOptionBox = findViewById(R.id.cartOptionBox);
        // The box shows only when the store has a "cartOption" integration; otherwise it stays
        // gone.
        cartOptionBox.setVisibility(com.belrito.base.model.Integration.find("cartOption") != null ? View.VISIBLE : View.GONE);
        cartOptionBox.setOnCheckedChangeListener(new BasketCheckedListener(this));
        discountCodesLayout = findViewById(R.id.discountCodesLayout);
        subtotalText = findViewById(R.id.subtotalText);
        totalText = findViewById(R.id.totalText);
        actionButton = findViewById(R.id.actionButton);
        findViewById(R.id.discountButton).setOnClickListener(new ListClickListener(this, 0));
        findViewById(R.id.applyBtn).setOnClickListener(new BasketActionClickListener(this, 0));
        actionButton.setOnClickListener(v -> checkout());
        routeLayout = findViewById(R.id.routeLayout);
        routeSwitch = findViewById(R.id.routeSwitch);
        routePriceText = findViewById(R.id.routePriceText);
        routeSwitch.setOnCheckedChangeListener((button, checked) -> {
            // The switch puts the protection in the cart, or takes it out.
            Storefront.CartLine routeLine = com.belrito.base.model.Integration.getRouteCartLine();
            // The switch adds only when the cart has no Route line and removes only when it has
            // one. A switch set to match the cart therefore changes nothing.
            if (checked && routeLine == null) {
                progressLayout.setVisibility(View.VISIBLE);
                com.belrito.base.model.Integration.addRoute(routeVariantId, new ResultDispatchCallback(this, 0));
            } else if (!checked && routeLine != null) {
                progressLayout.setVisibility(View.VISIBLE);
                com.belrito.base.model.Integration.removeRoute(routeLine, new UiThreadResultCallback(this, 0));
            }
        });
        refreshBasket();
    }

    /** Opens the checkout sheet on the cart's checkout page. */
    public void checkout() {
        Storefront.Cart cart = BelritoApplication.instance.currentCart;
        // Without a cart, or with an empty one, the checkout button does nothing.
        if (cart != null && !BelritoApplication.instance.getCartLines().isEmpty()) {
            ShopifyCheckoutSheetKit.present(cart.getCheckoutUrl(), this, new CheckoutEventListener(this));
        }
    }

    public void updateItems() {
        adapter.refreshItems();
    }

    /** Sets a line's quantity in the cart; the basket shows the changed cart. */
    public void updateQuantity(String lineId, int quantity) {
        progressLayout.setVisibility(View.VISIBLE);
        ApiClient2.updateCart(quantity, lineId, new BasketResultCallback(this));
    }

    /** The token of the cart shown, which its cart option is kept under. */
    public String cartToken;
    public android.widget.CompoundButton cartOptionBox;

    /** Loads the cart again; the basket shows it, or stays as it was when that fails. */
    public static class BasketRefreshTask implements Runnable {
        public final CommonBasketActivity activity;

        public BasketRefreshTask(CommonBasketActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.loadingView.setVisibility(View.VISIBLE);
            ApiClient2.refreshCart(activity, new BasketRefreshCallback(activity));
        }
    }

    /** Shows the cart's subtotal and total; checkout needs a cart with lines. */
    public void updateTotals() {
        updateItems();
        Storefront.Cart cart = BelritoApplication.instance.currentCart;
        boolean hasLines = !BelritoApplication.instance.getCartLines().isEmpty();
        // With no cart the token is null.
        cartToken = cart == null ? null : cart.getId().toString();
        // The totals are read from the cart only when it has lines. With none, both texts are
        // blank and checkout is disabled.
        subtotalText.setText(hasLines ? getString(R.string.basket_subtotal, money(cart.getCost().getSubtotalAmount())) : "");
        totalText.setText(hasLines ? getString(R.string.basket_total, money(cart.getCost().getTotalAmount())) : "");
        actionButton.setEnabled(hasLines);
        // The rows are rebuilt on every update, so old codes do not pile up or linger after
        // removal.
        discountCodesLayout.removeAllViews();
        for (Storefront.CartDiscountCode code : cart == null ? java.util.Collections.<Storefront.CartDiscountCode>emptyList()
                : cart.getDiscountCodes()) {
            TextView row = new TextView(this);
            row.setText(getString(R.string.basket_remove_discount_code, code.getCode()));
            row.setOnClickListener(new DiscountCodeRemoveListener(this, code.getCode(), code.getCode()));
            discountCodesLayout.addView(row);
        }
        for (Storefront.AppliedGiftCard giftCard : cart == null ? java.util.Collections.<Storefront.AppliedGiftCard>emptyList()
                : cart.getAppliedGiftCards()) {
            TextView row = new TextView(this);
            row.setText(getString(R.string.basket_remove_gift_card, giftCard.getLastCharacters()));
            row.setOnClickListener(new GiftCodeRemoveListener(this, new checkout.CartData.GiftCodeItem(giftCard.getLastCharacters())));
            discountCodesLayout.addView(row);
        }
        checkRoute();
    }

    private static CharSequence money(Storefront.MoneyV2 money) {
        return CommonFunctions.formatPrice(money.getAmount(), null, money.getCurrencyCode(), null, false, false);
    }

    /** Loads the cart again, then shows its lines and totals. */
    public void refreshBasket() {
        loadingView.setVisibility(View.VISIBLE);
        ApiClient2.refreshCart(this, new BasketCallback(this));
    }

    /** Forgets the ordered cart; the next item added starts a new one. */
    public void clearCart() {
        // The stored cart id goes first, so a later launch does not load the ordered cart again.
        BelritoApplication.instance.preferences.edit().remove("cartId").apply();
        BelritoApplication.instance.setCart(null);
    }

    /** After an order: the cart is emptied and the main screens reload what the purchase changed. */
    public void completeOrderFlow() {
        clearCart();
        // The flag is set before the refresh, so the main screens reload what the purchase
        // changed.
        BelritoApplication.instance.needUpdateDataUponPurchaseFlag = true;
        refreshBasket();
    }

    /** What the thank-you dialog's button does. */
    public static Runnable createOrderSuccessAction(CommonBasketActivity activity) {
        return activity::completeOrderFlow;
    }

    /** Hears the checkout sheet opened from this basket. */
    public static class CheckoutEventListener implements CheckoutEventProcessor {
        public final CommonBasketActivity activity;

        public CheckoutEventListener(CommonBasketActivity activity) {
            this.activity = activity;
        }

        public CommonBasketActivity getBasketActivity() {
            return activity;
        }

        @Override
        public void onCheckoutCompleted(CheckoutCompletedEvent event) {
            // Completion and failure are handed to the UI thread before they touch the basket's
            // views.
            activity.runOnUiThread(new OrderCompletionTask(this, event, 0));
        }

        @Override
        public void onCheckoutFailed(CheckoutException error) {
            activity.runOnUiThread(new ErrorOrUpdateTask(this, error, 0));
        }

        /** The cart may have changed in the sheet (a code applied there): the basket shows it as it is now. */
        @Override
        public void onCheckoutCanceled() {
            activity.loadingView.setVisibility(View.VISIBLE);
            ApiClient2.refreshCart(activity, new CheckoutEventCallback(this));
        }
    }

    public static int REQUEST_CODE = 600;

    /** A refresh that failed: the loading view goes and the basket stays as it was. */
    public void handleRefreshFailure() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Prices Route's protection for the cart's subtotal without the Route line, when the store has
     * Route and the subtotal has changed: it is covered when a variant of the Route product reaches it.
     */
    public void checkRoute() {
        com.belrito.base.model.Integration route = com.belrito.base.model.Integration.find("route");
        if (route == null) {
            return;
        }
        // The subtotal leaves out the Route line itself, so the protection is never priced on its
        // own cost.
        double subtotal = 0;
        Storefront.CartLine routeLine = com.belrito.base.model.Integration.getRouteCartLine();
        for (Storefront.CartLine line : BelritoApplication.instance.getCartLines()) {
            // The Route line is skipped by identity, so it is left out only when it is the same
            // object the cart lines hold.
            if (line != routeLine) {
                subtotal += CommonFunctions.priceToDouble(line.getCost().getTotalAmount().getAmount());
            }
        }
        // Lines of 30 and 20 give "50.0", and an empty cart gives "0.0". An unchanged string
        // returns early without fetching the product again.
        String amount = String.valueOf(subtotal);
        if (amount.equals(routeSubtotal)) {
            return;
        }
        // The amount is stored before the fetch, so a repeat call for the same subtotal while the
        // fetch runs also returns early.
        routeSubtotal = amount;
        BelritoApplication.instance.routeProtection = route;
        String productId = com.belrito.base.model.Integration.getRouteProductId();
        // This copy is needed because subtotal changes in the loop and so cannot be used inside
        // the lambda.
        double insured = subtotal;
        com.belrito.base.service.SyncService.fetchProduct(new com.shopify.graphql.support.ID(productId), found -> {
            // A product that cannot be fetched leaves the cart uncovered.
            boolean covered = false;
            if (found) {
                for (com.belrito.base.model.ProductEntity variant : com.belrito.base.util.UserSession.findProduct(
                        io.realm.Realm.getDefaultInstance(), productId).getVariants()) {
                    // Covered when any variant's limit reaches the subtotal. With limits 100 and
                    // 500, a subtotal of 250 is covered, and a subtotal of 0 never is.
                    covered |= insured > 0 && variant.getLimit() >= insured;
                }
            }
            // The result goes to the UI thread together with the amount it was priced for.
            runOnUiThread(new CommonBasketRefreshRunnable(this, covered, new Object[] {amount}));
        });
    }
}
