package checkout;

/** What the basket shows of its cart. */
public class CartData {

    /** A gift card applied to the cart, known by the last characters of its code. */
    public static class GiftCodeItem {
        /**
         * Only the code's last characters are held, never the full gift-card code.
         */
        private final String lastCharacters;

        public GiftCodeItem(String lastCharacters) {
            this.lastCharacters = lastCharacters;
        }

        public String getLastCharacters() {
            return lastCharacters;
        }
    }
}
