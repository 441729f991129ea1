package productevents;

/** Posted when a product of a list is tapped: the id of that product. */
public class ProductClickEvent {
    /**
     * Immutable. Subscribers get the id exactly as the list passed it.
     */
    public final String productId;

    public ProductClickEvent(String productId) {
        this.productId = productId;
    }
}
