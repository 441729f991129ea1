/*
 * Turns a product's variants into rows of tappable option values and keeps the chosen value of
 * each option in selectedOptions. Each tap repaints its row, looks for the variant whose every
 * option matches the choices, and either shows that variant and posts a select event or clears
 * selectedVariant and posts a deselect event. The host assigns the public view fields before
 * calling addVariantTabs, because showVariant skips any view that is still null.
 */
package com.belrito.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.base.model.CartItem;
import com.belrito.base.model.ProductEntity;

import events.VariantDeselectEvent;
import events.VariantSelectEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The variant chooser of a product page: one row of values per option. Choosing a value of every
 * option picks the variant that has them, shows its price and stock and posts VariantSelectEvent;
 * tapping a chosen value again clears it and posts VariantDeselectEvent.
 */
public class CommonVariant {
    public final Context context;
    public final CartItem product;
    public TextView addToCartBtn;
    public TextView salePriceTv;
    public TextView unitPriceTv;
    public TextView priceTv;
    public TextView variantQuantityTv;
    public ImageView variantQuantityIcon;
    public TextView vendorLabelTv;
    public boolean addToCartSheetVariantStockState;
    public ViewGroup variantQuantityLayout;
    /** The chosen value of each option, by option name. */
    public final Map<String, String> selectedOptions = new LinkedHashMap<>();
    public ProductEntity selectedVariant;

    public CommonVariant(Context context, CartItem product) {
        this.context = context;
        this.product = product;
        // With a single variant it is chosen from the start, although selectedOptions stays empty
        // until values are tapped.
        if (product.getVariants().size() == 1) {
            selectedVariant = product.getVariants().get(0);
        }
    }

    /** The option names and their values, in the order the variants give them. */
    public Map<String, List<String>> getOptions() {
        Map<String, List<String>> options = new LinkedHashMap<>();
        for (ProductEntity variant : product.getVariants()) {
            for (ProductEntity.SelectedOption option : variant.getSelectedOptions()) {
                // Option names and values keep the order in which they are first met, so variants
                // (S, Red), (M, Red), (S, Blue) give Size [S, M] and Color [Red, Blue].
                List<String> values = options.computeIfAbsent(option.getName(), k -> new ArrayList<>());
                if (!values.contains(option.getValue())) {
                    values.add(option.getValue());
                }
            }
        }
        return options;
    }

    /** Adds the option rows once the page's views are set, and shows the vendor and an only variant, chosen from the start. */
    public void addVariantTabs(FrameLayout variantLayout) {
        if (vendorLabelTv != null) {
            vendorLabelTv.setText(product.getVendor());
        }
        if (selectedVariant != null) {
            showVariant(selectedVariant);
        }
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (Map.Entry<String, List<String>> option : getOptions().entrySet()) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView name = new TextView(context);
            name.setText(option.getKey());
            row.addView(name);
            for (String value : option.getValue()) {
                TextView valueView = new TextView(context);
                valueView.setText(value);
                valueView.setPadding(24, 12, 24, 12);
                valueView.setBackgroundColor(Color.LTGRAY);
                // The lambda captures this option's name and value, and the row, so a tap repaints
                // only its own row.
                valueView.setOnClickListener(v -> onValueClick(option.getKey(), value, row));
                row.addView(valueView);
            }
            rows.addView(row);
        }
        variantLayout.addView(rows);
    }

    private void onValueClick(String optionName, String value, LinearLayout row) {
        // Tapping the value already chosen clears that option, and tapping any other value
        // replaces it.
        if (value.equals(selectedOptions.get(optionName))) {
            selectedOptions.remove(optionName);
        } else {
            selectedOptions.put(optionName, value);
        }
        // The loop starts at 1 because child 0 is the option-name label. Each value view is
        // compared by text with the chosen value, so at most one value per row is highlighted.
        for (int i = 1; i < row.getChildCount(); i++) {
            TextView valueView = (TextView) row.getChildAt(i);
            boolean chosen = valueView.getText().toString().equals(selectedOptions.get(optionName));
            valueView.setBackgroundColor(chosen ? Color.rgb(0x1E, 0x2A, 0x38) : Color.LTGRAY);
            valueView.setTextColor(chosen ? Color.WHITE : Color.BLACK);
        }
        ProductEntity variant = findVariant();
        if (variant == null) {
            // The deselect event is posted only when a variant had been chosen, so taps that leave
            // the choice incomplete do not post it again.
            if (selectedVariant != null) {
                selectedVariant = null;
                org.greenrobot.eventbus.EventBus.getDefault().post(new VariantDeselectEvent());
            }
            return;
        }
        selectedVariant = variant;
        showVariant(variant);
        org.greenrobot.eventbus.EventBus.getDefault().post(new VariantSelectEvent(variant));
    }

    /** The variant whose options are all chosen, or null while one is open. */
    public ProductEntity findVariant() {
        for (ProductEntity variant : product.getVariants()) {
            // A variant with no options starts as false and never matches, since an empty loop
            // would otherwise leave it matching.
            boolean matches = !variant.getSelectedOptions().isEmpty();
            for (ProductEntity.SelectedOption option : variant.getSelectedOptions()) {
                // An option with no chosen value gives null here, which fails equals. With Size=S
                // and Color=Blue chosen, only (S, Blue) keeps true, and the first variant that
                // matches is returned.
                matches &= option.getValue().equals(selectedOptions.get(option.getName()));
            }
            if (matches) {
                return variant;
            }
        }
        return null;
    }

    /** Shows the variant's price, compare-at price and stock; a sold-out one can't be added. */
    public void showVariant(ProductEntity variant) {
        // The code gets a leading space or stays empty, so a price of 12.5 with "EUR" reads "12.50
        // EUR" and without a code reads "12.50".
        String currency = variant.getCurrencyCode() == null ? "" : " " + variant.getCurrencyCode();
        if (salePriceTv != null) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            salePriceTv.setText(String.format(java.util.Locale.US, "%.2f%s", variant.getPriceValue(), currency));
        }
        if (priceTv != null) {
            // The compare-at line is hidden when the variant has none, so a previous variant's
            // value is not left on screen.
            boolean compare = variant.compareAtPrice != null;
            priceTv.setVisibility(compare ? View.VISIBLE : View.GONE);
            if (compare) {
                priceTv.setText(String.format(java.util.Locale.US, "%.2f%s", Double.parseDouble(variant.compareAtPrice), currency));
            }
        }
        if (variantQuantityTv != null) {
            // The variant's own stock text wins, and only without it is availability shown as in
            // stock or sold out.
            variantQuantityTv.setText(variant.getStockStatusText() != null ? variant.getStockStatusText()
                    : variant.isAvailableForSale() ? "In stock" : "Sold out");
        }
        if (addToCartBtn != null) {
            addToCartBtn.setEnabled(variant.isAvailableForSale());
        }
    }
}
