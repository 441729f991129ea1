package app.callbacks;

import android.view.View;

/**
 * Shared stateless listener; one instance serves every view.
 */
public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener instance = new EmptyClickListener();

    // Consumes the click without doing anything.
    @Override
    public final void onClick(View view) {
    }
}
