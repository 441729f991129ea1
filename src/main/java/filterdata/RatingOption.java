package filterdata;

/** A rating the rating filter offers: its label and the lowest rating it lets through. */
public class RatingOption extends FilterOption {
    public RatingOption(String label, int stars) {
        // Example: stars 4 gives key "rating" and term "rating:>=4".
        super("rating", label, "RATING", "rating:>=" + stars);
    }
}
