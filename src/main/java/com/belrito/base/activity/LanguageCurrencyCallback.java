/*
 * Language listener that writes each language the user picks into the language-and-currency
 * activity's selectedLanguage field, replacing any earlier choice. Model results delivered to it
 * have no effect.
 */
package com.belrito.base.activity;

import com.belrito.base.model.LanguageListener;
import com.belrito.base.model.ModelResult;

public class LanguageCurrencyCallback implements LanguageListener {
    public final CommonChooseLanguageAndCurrencyActivity activity;

    public LanguageCurrencyCallback(CommonChooseLanguageAndCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ModelResult result) {
    }

    @Override
    public void onLanguageSelected(String language) {
        this.activity.selectedLanguage = language;
    }
}
