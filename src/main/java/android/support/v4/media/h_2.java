package android.support.v4.media;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** The app's outlined collation helper. */
public final class h_2 {

    /** A collator for the language and country. */
    public static Comparator<Object> b(String language, String country) {
        return Collator.getInstance(new Locale(language, country));
    }
}
