package cart;

/** What a cart mutation does to the cart's lines. */
public enum CartAction {
    /**
     * Adding a constant means checking every switch over CartAction.
     */
    ADD, UPDATE, REMOVE
}
