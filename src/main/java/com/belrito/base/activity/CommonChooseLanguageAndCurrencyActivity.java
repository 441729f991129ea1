package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.model.Integration;
import com.belrito.base.model.LanguageOption;

import java.util.List;

/** The language and currency chooser; it returns the choice as extras to the main screen. */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
    public String languageCode;
    public String currencyCode;

    public void openLanguageSelection() {
        List<LanguageOption> options = Integration.getLanguageOptions();
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> languageCode = options.get(which).getCode())
                .show();
    }

    public void openCurrencySelection() {
        String[] codes = Integration.getSetting("multiCurrency", "currencies").split(",");
        new AlertDialog.Builder(this).setItems(codes, (dialog, which) -> currencyCode = codes[which]).show();
    }

    public void saveSelection() {
        Intent data = new Intent();
        data.putExtra("languageCode", languageCode);
        data.putExtra("currencyCode", currencyCode);
        setResult(RESULT_OK, data);
        finish();
    }
}
