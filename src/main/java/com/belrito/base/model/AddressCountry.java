package com.belrito.base.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A country of an address: its code, its name and its states or provinces, from the string array
 * "provinces_CODE" when the app has one.
 */
public class AddressCountry {
    public final String code;
    public final String name;
    public final ArrayList<State> states = new ArrayList<>();
    public final boolean hasProvinces;

    public AddressCountry(Context context, String code) {
        this.code = code;
        // The name is always in English, whatever the device language.
        this.name = new Locale("", code).getDisplayCountry(Locale.ENGLISH);
        // getIdentifier returns 0 when no such array exists, for example "provinces_XX". The
        // states then stay empty.
        int array = context.getResources().getIdentifier("provinces_" + code, "array", context.getPackageName());
        if (array != 0) {
            for (String province : context.getResources().getStringArray(array)) {
                states.add(new State(province));
            }
        }
        // This is fixed at construction from whether any provinces were found.
        hasProvinces = !states.isEmpty();
    }

    /** A state or province. */
    public static class State {
        public final String name;

        public State(String name) {
            this.name = name;
        }
    }
}
