package com.belrito.base.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.Integration;
import com.belrito.base.model.ProductEntity;
import com.belrito.base.service.SyncService;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.FilterCallback2;
import com.belrito.base.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.player.CallbackAdapter;
import io.realm.Realm;

/**
 * The product designer of the Zakeke integration: its page (the setting "customizerUrl") asks the
 * app for the product and adds the designed product to the cart through WebAppInterface ("Android"),
 * after which the basket opens.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    public static int REQUEST_CODE = 950;
    public WebView webView;
    public ProgressDialog progressDialog;
    /** Product checks still running before the designed product is added. */
    public int pendingCount;
    /** The designed product's number, the variant named and the quantity to add. */
    public long productId;
    public long variantId;
    public int quantity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_product);
        progressDialog = new ProgressDialog(this);
        findViewById(R.id.backBtn).setOnClickListener(new ActivityBackClickListener(this, 2));
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page reaches WebAppInterface as window.Android. Its calls come on a WebView
        // background thread, so each one moves to the UI thread.
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A designer page that does not load closes the screen.
                if (request.isForMainFrame()) {
                    runOnUiThread(new app.tasks.ActivityActionTask(CustomizeProductDetailActivity.this, 3));
                }
            }
        });
        // The designer address with "?productId=" and the product's id appended.
        webView.loadUrl(Integration.getSetting("zakeke", "customizerUrl") + "?productId=" + getIntent().getStringExtra("productId"));
    }

    /** Adds the designed product once the store has it; until then it is looked for again. */
    public void addToCart(long variantId, long productId, int quantity) {
        // These are kept on the activity because CustomizeResultRunnable reads the product and
        // variant ids and addOptionsToCart reads the quantity.
        this.productId = productId;
        this.variantId = variantId;
        this.quantity = quantity;
        progressDialog.show();
        // One product check, the fetch below, is pending.
        pendingCount = 1;
        SyncService.fetchProduct(String.valueOf(productId),
                new CallbackAdapter(this, new ProductCustomizeCallback(this, productId, variantId, quantity), 0));
    }

    /** Puts the first available variant of selected, from position on, into the cart. */
    public void addOptionsToCart(ArrayList<ProductEntity> selected, int position) {
        // This is also the end for an empty list, as when the named variant was not found: the
        // dialog closes with nothing added.
        if (position >= selected.size()) {
            progressDialog.dismiss();
            return;
        }
        ProductEntity variant = selected.get(position);
        HashMap<String, Integer> options = new HashMap<>();
        // One entry, mapping the variant's id to the quantity asked for.
        options.put(variant.getVariantId(), quantity);
        // The callback gets the rest of the list from position + 1 and whether this variant is for
        // sale.
        new CustomizeCartCallback(this, options, selected, position + 1).onResult(variant.isAvailableForSale());
    }

    /** What the designer page calls. */
    public static class WebAppInterface {
        public final CustomizeProductDetailActivity owner;

        public WebAppInterface(CustomizeProductDetailActivity owner) {
            this.owner = owner;
        }

        /** The page asks for the product; the answer goes to its productLoaded(timestamp, product). */
        @JavascriptInterface
        public void getProduct(long productId, long timestamp) {
            // The timestamp goes back with the answer so the page can tell which request is being
            // answered.
            owner.runOnUiThread(new ProductLoadRunnable(this, productId, timestamp));
        }

        @JavascriptInterface
        public void addToCart(long productId, long variantId, int quantity) {
            // The activity's addToCart takes the variant id first, so the ids are passed in that
            // order.
            owner.runOnUiThread(() -> owner.addToCart(variantId, productId, quantity));
        }

        @JavascriptInterface
        public void close() {
            owner.runOnUiThread(new ActivityRunnable(owner, 1));
        }

        /** Hands the loaded product (its title and variants with their prices) to the page. */
        public static class ProductCallback implements FilterCallback2 {
            public final WebAppInterface webAppInterface;
            public final long productId;
            public final long timestamp;

            public ProductCallback(WebAppInterface webAppInterface, long productId, long timestamp) {
                this.webAppInterface = webAppInterface;
                this.productId = productId;
                this.timestamp = timestamp;
            }

            @Override
            public void onComplete(boolean found) {
                CustomizeProductDetailActivity owner = webAppInterface.owner;
                owner.runOnUiThread(() -> {
                    owner.progressDialog.dismiss();
                    // A product that was not found, or is missing from Realm, reaches the page as
                    // null.
                    CartItem product = found ? UserSession.findProduct(Realm.getDefaultInstance(),
                            CommonFunctions.encodeProductId(String.valueOf(productId))) : null;
                    // For example productLoaded(42,null), or productLoaded(42,{...}) with the
                    // product's JSON.
                    owner.webView.evaluateJavascript("productLoaded(" + timestamp + "," + toJson(product) + ")", null);
                });
            }

            /**
             * Returns the text "null", a JavaScript literal, for a missing product or a JSON
             * error.
             */
            private static String toJson(CartItem product) {
                if (product == null) {
                    return "null";
                }
                try {
                    JSONArray variants = new JSONArray();
                    for (ProductEntity variant : product.getVariants()) {
                        // Variant ids go out in the parsed form that CustomizeResultRunnable
                        // compares with the page's variantId.
                        variants.put(new JSONObject().put("id", CommonFunctions.parseIdString(variant.getVariantId()))
                                .put("title", variant.getTitle()).put("price", variant.getPrice())
                                .put("available", variant.isAvailableForSale()));
                    }
                    // The shape is
                    // {"title","currency","variants":[{"id","title","price","available"}]}.
                    return new JSONObject().put("title", product.getTitle()).put("currency", product.currencyCode)
                            .put("variants", variants).toString();
                } catch (JSONException e) {
                    return "null";
                }
            }
        }
    }
}
