package app.actions2;

import android.content.res.Resources;
import android.widget.TextView;

/** The app's helper that shows a string resource on a text view. */
public final class ResourceText {
    public static void show(Resources resources, int stringId, TextView view) {
        // Throws Resources.NotFoundException when stringId names no string resource.
        view.setText(resources.getString(stringId));
    }
}
