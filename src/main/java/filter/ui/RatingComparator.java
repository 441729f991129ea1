/*
 * Orders rating options by label for sorting.
 */
package filter.ui;

import com.belrito.base.fragment.filters.FilterRatingTypeFragment;

import filterdata.RatingOption;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class RatingComparator implements Comparator {

    public RatingComparator(FilterRatingTypeFragment fragment) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        RatingOption first = (RatingOption) o1;
        RatingOption second = (RatingOption) o2;
        // Lowercases both labels, then compares them with a Turkish-locale Collator, so order
        // follows that locale's collation rules rather than raw character codes.
        return Collator.getInstance(new Locale("tr", "TR")).compare(first.label.toLowerCase(), second.label.toLowerCase());
    }
}
