package app.startup;

/** The app's outlined display helper. */
public final class DisplayWidth {

    /** The screen's width in pixels, the largest image size worth loading. */
    public static int pixels(android.content.Context context) {
        // Follows the current orientation, so rotating the device changes the value.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
