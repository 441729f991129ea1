package com.belrito.base.model;

/** The country of the address being written: the code the form holds and the one last picked. */
public final class CountryPreference {
    public static String code;
    public static String countryCode;
    public static String selectedCountryCode;
}
