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

    /** Appends the query-text parts in order. */
    public static void c(StringBuilder builder, char first, char second, String third, char fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}
