/*
 * Reads the quantity field as a whole number and writes it back one lower.
 */
package theme7helpers;

import android.view.View;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

/** The product page's − button: one fewer, down to one. */
public final class QuantityDecreaseClickListener implements View.OnClickListener {
    public final Theme7ProductDetailActivity activity;

    public QuantityDecreaseClickListener(Theme7ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The field must hold a whole number, or parseInt throws.
        int amount = Integer.parseInt(activity.amountText.getText().toString());
        // At 1 nothing changes, so 3 becomes 2 but 1 stays 1.
        if (amount > 1) {
            activity.amountText.setText(String.valueOf(amount - 1));
        }
    }
}
