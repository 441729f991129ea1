/*
 * Loads the product named by "productId" from Realm and builds the sheet from it. VariantAdapter
 * owns the option choices and filtering, and calls showSelection when they change, which reads the
 * adapter's filtered variants and chosen options to set the price and the photo's tap action. A
 * missing product ends the screen before any view is looked up.
 */
package com.belrito.base.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions2.OpenLinkClickListener;

import com.belrito.R;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.Media;
import com.belrito.base.model.ProductEntity;
import com.belrito.base.util.UserSession;
import com.bumptech.glide.Glide;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Locale;

/**
 * A sheet to choose a product's variant ("productId"): its photo (full screen on a tap, at the
 * chosen variant's photo), its options, the price of the chosen variant and the quantity. Close or
 * a tap outside slides the sheet away.
 */
public class ChooseVariantActivity extends BelritoBaseActivity {
    public String productId;
    public CartItem product;
    public TextView quantityText;
    public View overlayLayout;
    public View closeButton;
    public View sheetLayout;
    public ImageView photoView;
    public TextView priceText;
    public VariantAdapter variantAdapter;
    public ProductEntity selectedVariant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_variant);
        productId = getIntent().getStringExtra("productId");
        product = UserSession.findProduct(Realm.getDefaultInstance(), productId);
        // An unknown id closes the screen at once, so no listener or adapter is set up without a
        // product.
        if (product == null) {
            finish();
            return;
        }
        overlayLayout = findViewById(R.id.chooseVariantOverlay);
        closeButton = findViewById(R.id.chooseVariantClose);
        sheetLayout = findViewById(R.id.chooseVariantSheet);
        photoView = findViewById(R.id.chooseVariantPhoto);
        priceText = findViewById(R.id.chooseVariantPrice);
        quantityText = findViewById(R.id.chooseVariantQuantity);
        ((TextView) findViewById(R.id.chooseVariantTitle)).setText(product.getTitle());
        Glide.with(this).load(product.getImageUrl()).into(photoView);
        photoView.setOnClickListener(new ShowPhotoClickListener(this));
        // This listener does nothing, but it takes taps on the sheet so they do not fall through
        // to the overlay, which closes the sheet.
        sheetLayout.setOnClickListener(NoOpVariantClickListener.INSTANCE);
        overlayLayout.setOnClickListener(v -> close());
        closeButton.setOnClickListener(v -> close());
        // Here the minus button is wired to a shared click listener in mode 0.
        findViewById(R.id.chooseVariantMinus).setOnClickListener(new MultiClickListener(this, 0));
        RecyclerView options = findViewById(R.id.chooseVariantOptions);
        options.setLayoutManager(new LinearLayoutManager(this));
        variantAdapter = new VariantAdapter(this, product);
        options.setAdapter(variantAdapter);
    }

    /** Shows the chosen variant's price, and opens its photo on a tap once one is known. */
    public void showSelection(VariantAdapter.VariantItemAdapter adapter) {
        // A variant counts as chosen only when every option has a value and the filter leaves
        // exactly one variant, for example Size=S and Color=Blue leaving only (S, Blue). Otherwise
        // the price text is cleared.
        selectedVariant = variantAdapter.filteredVariants.size() == 1
                && variantAdapter.selectedOptions.size() == variantAdapter.optionNames.size()
                ? variantAdapter.filteredVariants.get(0) : null;
        priceText.setText(selectedVariant == null ? "" : String.format(Locale.US, "%.2f %s",
                selectedVariant.getPriceValue(), selectedVariant.getCurrencyCode()));
        // Until the adapter has picked a media item, the photo keeps the click listener set in
        // onCreate.
        if (variantAdapter.selectedMedia != null) {
            RealmList<Media> media = new RealmList<>();
            // The product's media are copied into a fresh unmanaged list that the listener gets in
            // place of the stored one.
            media.addAll(product.getMediaList());
            photoView.setOnClickListener(new OpenLinkClickListener(adapter, media, new int[1], 0));
        }
    }

    /** Slides the sheet down and leaves. */
    public void close() {
        // The sheet moves from its resting place down by its own height, so it ends just out of
        // view.
        ObjectAnimator slide = ObjectAnimator.ofFloat(sheetLayout, "translationY", 0f, sheetLayout.getHeight());
        slide.setDuration(300);
        slide.addListener(new ChooseVariantAnimatorListener(this));
        slide.start();
    }
}
