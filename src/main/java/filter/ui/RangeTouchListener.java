/*
 * On any touch, clears focus from both price fields.
 */
package filter.ui;

import android.view.MotionEvent;
import android.view.View;

import com.belrito.base.fragment.filters.FilterRangeTypeFragment;

public final class RangeTouchListener implements View.OnTouchListener {

    public final FilterRangeTypeFragment fragment;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.minPriceField.clearFocus();
        fragment.maxPriceField.clearFocus();
        // Returning true consumes the event, so the touched view's own touch handling does not
        // run.
        return true;
    }

    public RangeTouchListener(FilterRangeTypeFragment fragment) {
        this.fragment = fragment;
    }
}
