/*
 * Holds one ordered line for conversion tracking; every field is set once in the constructor and
 * read directly.
 */
package trackingmodel;

/** An ordered product as the conversion tracker takes it. */
public class ConversionProduct {
    public final String name;
    public final String variant;
    public final int quantity;
    /**
     * price is kept as text while discountedPrice is a number; nothing here converts between them
     * or checks the currency.
     */
    public final String price;
    public final double discountedPrice;
    public final String currency;
    public final String supplierId;

    public ConversionProduct(String name, String variant, int quantity, String price, double discountedPrice,
            String currency, String supplierId) {
        this.name = name;
        this.variant = variant;
        this.quantity = quantity;
        this.price = price;
        this.discountedPrice = discountedPrice;
        this.currency = currency;
        this.supplierId = supplierId;
    }
}
