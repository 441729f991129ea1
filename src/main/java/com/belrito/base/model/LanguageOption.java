/*
 * Pairs a language code with its display name. Both are fixed at construction, as
 * Integration.getLanguageOptions builds them from the integration's settings.
 */
package com.belrito.base.model;

/** A language the store offers. */
public class LanguageOption {
    public final String code;
    public final String name;

    public LanguageOption(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
