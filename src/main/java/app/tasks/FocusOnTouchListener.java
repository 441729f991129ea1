/*
 * Shared stateless touch listener that gives focus to a touched view that lacks it. It returns
 * false, so the touch still reaches the view's own handling.
 */
package app.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.internal.WebDialog;

public final class FocusOnTouchListener implements View.OnTouchListener {
    public static final FocusOnTouchListener INSTANCE = new FocusOnTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        WebDialog.Companion companion = WebDialog.Companion;
        if (!view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }
}
