/*
 * Resets the min price field's text color to black on every text change; the before and after
 * hooks do nothing.
 */
package filter.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.belrito.base.fragment.filters.FilterRangeTypeFragment;

public class MinPriceWatcher implements TextWatcher {
    public final FilterRangeTypeFragment fragment;

    public MinPriceWatcher(FilterRangeTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any other color set on this field lasts only until the next edit.
        fragment.minPriceField.setTextColor(Color.BLACK);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
