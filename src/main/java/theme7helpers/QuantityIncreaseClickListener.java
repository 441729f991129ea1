/*
 * Reads the quantity field as a whole number and writes it back one higher, with no upper limit.
 */
package theme7helpers;

import android.view.View;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

/** The product page's + button: one more of the product to add. */
public final class QuantityIncreaseClickListener implements View.OnClickListener {
    public final Theme7ProductDetailActivity activity;

    public QuantityIncreaseClickListener(Theme7ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int amount = Integer.parseInt(activity.amountText.getText().toString());
        // For example 5 becomes 6; the field must hold a whole number, or parseInt throws.
        activity.amountText.setText(String.valueOf(amount + 1));
    }
}
