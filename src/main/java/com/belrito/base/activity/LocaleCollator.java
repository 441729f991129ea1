package com.belrito.base.activity;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** The app's outlined collation helper. */
public final class LocaleCollator {

    /** A collator for the language and country. */
    public static Comparator<Object> forLocale(String language, String country) {
        // A new Locale per call. The Collator casts both arguments to String, so other types throw
        // ClassCastException.
        return Collator.getInstance(new Locale(language, country));
    }
}
