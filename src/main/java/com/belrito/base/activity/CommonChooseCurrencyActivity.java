/*
 * Lists the currency codes from the multiCurrency integration's "currencies" setting and finishes
 * with the tapped code as its result.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.model.Integration;

/** The store's currencies; the one tapped goes back to the chooser as "currencyCode". */
public class CommonChooseCurrencyActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_currency);
        findViewById(R.id.backBtn).setOnClickListener(new BackPressClickListener(this, 0));
        String currencies = Integration.getSetting("multiCurrency", "currencies");
        // The setting is a comma-separated string, so "USD,EUR" gives two rows; a missing setting
        // gives an empty list.
        String[] codes = currencies == null ? new String[0] : currencies.split(",");
        ListView list = findViewById(R.id.listview);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, codes));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes the same array the adapter shows; leaving with back sets no result,
            // so the caller sees a cancel.
            setResult(RESULT_OK, new Intent().putExtra("currencyCode", codes[position]));
            finish();
        });
    }
}
