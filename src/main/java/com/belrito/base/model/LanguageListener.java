package com.belrito.base.model;

/** Told the language the customer picked, and the outcome of a language load. */
public interface LanguageListener {
    void onResult(ModelResult result);

    /**
     * Called with the picked language; onResult separately reports the outcome of a load.
     */
    void onLanguageSelected(String language);
}
