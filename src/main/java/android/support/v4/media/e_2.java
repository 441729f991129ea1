package android.support.v4.media;

/** The app's outlined string-building helpers. */
public final class e_2 {

    /** A builder that starts with text. */
    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }

    /** The screen's width in pixels, the largest image size worth loading. */
    public static int b(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
