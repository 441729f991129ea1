/*
 * Focus listener for the edit-profile screen. When its view gains focus, it sets the label to the
 * base gray text color and the container background to color_27, both read from the fragment's
 * resources.
 */
package app.callbacks;

import android.view.View;
import android.widget.FrameLayout;
import com.belrito.R;

import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.view.BelritoTextView;

public class FocusHighlightListener implements View.OnFocusChangeListener {
    public final CommonEditProfileFragment fragment;
    public final BelritoTextView label;
    public final FrameLayout container;

    public FocusHighlightListener(CommonEditProfileFragment fragment, BelritoTextView label, FrameLayout container) {
        this.fragment = fragment;
        this.label = label;
        this.container = container;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus changes nothing, so these colors stay until other code resets them.
        if (hasFocus) {
            label.setTextColor(fragment.getResources().getColor(R.color.base_gray_text_color));
            container.setBackgroundColor(fragment.getResources().getColor(R.color.color_27));
        }
    }
}
