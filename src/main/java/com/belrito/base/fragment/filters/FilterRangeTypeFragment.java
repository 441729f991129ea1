/*
 * Builds a price range filter from two text fields whose hints show the price option's first two
 * children, read as the lowest and highest bounds. apply reads each field, falling back to its
 * bound when blank. A valid range becomes a "price" FilterOption with a readable label and a query
 * of two variants.price comparisons, which goes to the activity. apply then marks the filters
 * changed and leaves the screen. Text watchers on both fields and a touch listener on the root
 * hold this fragment, and clear empties both fields.
 */
package com.belrito.base.fragment.filters;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;

import filter.ui.MaxPriceWatcher;
import filter.ui.MinPriceWatcher;
import filter.ui.RangeTouchListener;
import filterdata.FilterOption;

import java.util.Locale;

/**
 * The price filter: a lowest and a highest price, each empty for the products' own bound. A lowest
 * price above the highest is refused, both fields shown red until edited.
 */
public class FilterRangeTypeFragment extends Fragment {
    public EditText minPriceField;
    public EditText maxPriceField;
    public EditText minPriceInput;
    public EditText maxPriceInput;
    public double minPrice;
    public double maxPrice;
    public Object filter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_range, container, false);
        FilterOption price = ((CommonFiltersActivity) getActivity()).findOption("price");
        // The bounds are kept as label text on the option's children: child 0 is the lowest, child
        // 1 the highest. A label that is not a number throws here.
        minPrice = Double.parseDouble(price.children.get(0).label);
        maxPrice = Double.parseDouble(price.children.get(1).label);
        // Each field is kept under two names that point at the same EditText.
        minPriceField = minPriceInput = root.findViewById(R.id.minPriceEt);
        maxPriceField = maxPriceInput = root.findViewById(R.id.maxPriceEt);
        minPriceField.setHint(format(minPrice));
        maxPriceField.setHint(format(maxPrice));
        minPriceField.addTextChangedListener(new MinPriceWatcher(this));
        maxPriceField.addTextChangedListener(new MaxPriceWatcher(this));
        root.setOnTouchListener(new RangeTouchListener(this));
        root.findViewById(R.id.applyBtn).setOnClickListener(v -> apply());
        root.findViewById(R.id.clearBtn).setOnClickListener(v -> {
            minPriceInput.setText("");
            maxPriceInput.setText("");
        });
        return root;
    }

    /**
     * Always a dot and two decimals, whatever the device locale: 12.5 becomes "12.50".
     */
    static String format(double price) {
        return String.format(new Locale("en", "US"), "%.2f", price);
    }

    static double value(EditText field, double bound) {
        String text = field.getText().toString().trim();
        // Blank or spaces-only text means the bound; any other text must parse as a number, else
        // NumberFormatException.
        return text.isEmpty() ? bound : Double.parseDouble(text);
    }

    /** Applies the range, unless its lowest price is above its highest. */
    public void apply() {
        double min = value(minPriceField, minPrice);
        double max = value(maxPriceField, maxPrice);
        // Equal values pass, so min 20 and max 20 give a one-price range. An empty min with max 5
        // and a lowest bound of 10 gives 10 > 5, so both fields turn red and nothing is applied.
        if (min > max) {
            minPriceField.setTextColor(Color.RED);
            maxPriceField.setTextColor(Color.RED);
            return;
        }
        // The label uses two decimals but the query uses Double's own text: min 10 and max 99.5
        // give "10.00 - 99.50" and "variants.price:>=10.0 variants.price:<=99.5".
        filter = new FilterOption("price", format(min) + " - " + format(max), "RANGE",
                "variants.price:>=" + min + " variants.price:<=" + max);
        CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
        activity.applyFilter(filter);
        activity.filterChanged = true;
        activity.onBackPressed();
    }
}
