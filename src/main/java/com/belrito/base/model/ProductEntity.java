/*
 * Carries one product variant's data as plain fields, with the option values that identify it in
 * selectedOptions. The title and price strings are parsed to numbers only when getLimit or
 * getPriceValue is called.
 */
package com.belrito.base.model;

import java.util.ArrayList;
import java.util.List;

/** A variant of a product: its options, price and stock. */
public class ProductEntity {
    public String variantId;
    public String productId;
    public String title;
    public String price;
    public String compareAtPrice;
    public String currencyCode;
    public boolean availableForSale;
    public Integer quantityAvailable;
    public String stockStatusText;
    public String imageUrl;
    /**
     * Starts empty, so a variant without options yields an empty list rather than null.
     */
    public List<SelectedOption> selectedOptions = new ArrayList<>();

    /** One option value of the variant, e.g. Size: M. */
    public static class SelectedOption {
        public String name;
        public String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public String getVariantId() {
        return variantId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    /** The subtotal a Route protection variant covers, which its title gives (e.g. "100"). */
    public double getLimit() {
        // Parses the whole title, so "100" gives 100.0; a non-numeric title throws
        // NumberFormatException and a null one NullPointerException.
        return Double.parseDouble(title);
    }

    public double getPriceValue() {
        // A null price counts as 0, "19.99" gives 19.99, and a non-numeric price throws
        // NumberFormatException.
        return price == null ? 0 : Double.parseDouble(price);
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    public Integer getQuantityAvailable() {
        return quantityAvailable;
    }

    public String getStockStatusText() {
        return stockStatusText;
    }

    public List<SelectedOption> getSelectedOptions() {
        return selectedOptions;
    }
}
