package com.belrito.base.model;

/** The country of the address being written: the code the form holds, as last picked. */
public final class CountryPreference {
    /**
     * Static, so one value is shared app-wide and lost when the process ends.
     */
    public static String countryCode;
}
