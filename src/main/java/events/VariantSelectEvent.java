package events;

/** A variant of the shown product was chosen. */
public class VariantSelectEvent {
    /**
     * Mutable and shared, so every receiver sees the same variant object.
     */
    public com.belrito.base.model.ProductEntity variant;

    public VariantSelectEvent(com.belrito.base.model.ProductEntity variant) {
        this.variant = variant;
    }
}
