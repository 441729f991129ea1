/*
 * Starts from the app's current language, currency and store and lets each be changed. On save,
 * only the values that differ are written to preferences and put in the result. The language comes
 * from a dialog of the integration's options, the currency from CommonChooseCurrencyActivity
 * through onActivityResult, and the store from the selection of CommonMultiStoreListAdapter, whose
 * list is loaded from the server when multi-store is on. Each control is hidden when its
 * integration or setting is off.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonMultiStoreListAdapter;
import com.belrito.base.model.Integration;
import com.belrito.base.model.LanguageOption;
import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.CommonFunctions;

import java.util.List;

/**
 * The language, currency and store chooser opened from the main screen (request 900). It keeps
 * the choice and returns it as the extras that the main screen's result handler reads.
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
    /** Request code of the currency list opened from here. */
    static final int CURRENCY_REQUEST = 901;

    public String selectedLanguage;
    public String currencyCode;
    public String savedSelection;
    public RecyclerView recyclerView;
    /**
     * The currency shown when the screen opened; saveSelection compares against it to see whether
     * the currency changed.
     */
    String startCurrency;
    TextView languageTv;
    TextView currencyTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language_currency);
        languageTv = findViewById(R.id.languageTv);
        currencyTv = findViewById(R.id.currencyTv);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.backBtn).setOnClickListener(new ToolbarClickListener(this, 0));
        languageTv.setOnClickListener(new ActivityClickListener(this, 0));
        currencyTv.setOnClickListener(new NavigationClickListener2(this, 0));
        findViewById(R.id.saveButton).setOnClickListener(new MultiActionClickListener2(this, 0));

        selectedLanguage = CommonFunctions.getLanguageCode(this);
        showLanguage();
        // Hidden unless a language or translation integration exists; the current language is
        // still held and compared on save.
        if (!Integration.hasLanguageIntegration() && !Integration.hasTranslationIntegration()) {
            languageTv.setVisibility(View.GONE);
        }
        // The multi-currency integration's code wins over the app's selected currency; with
        // neither, the code stays null and the label shows nothing after the colon.
        if (Integration.hasMultiCurrencyIntegration()) {
            currencyCode = Integration.getMultiCurrencyCode();
        } else if (BelritoApplication.instance.getSelectedCurrency() != null) {
            currencyCode = BelritoApplication.instance.getSelectedCurrency().code;
        }
        startCurrency = currencyCode;
        showCurrency();
        if (!Integration.hasMultiCurrencyIntegration() && !CommonFunctions.isMultiCurrencyEnabled()) {
            currencyTv.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no store list; the adapter's selection is what saveSelection reads.
        recyclerView.setAdapter(new CommonMultiStoreListAdapter(BelritoApplication.instance.appId, null));
        if (CommonFunctions.isMultiStoreEnabled()) {
            AlertDialog dialog = CommonFunctions.createProgressDialog(this);
            dialog.show();
            // Both outcomes are posted to the UI thread; a failure only closes the dialog, and the
            // adapter keeps what it was made with.
            ApiClient2.getMultiStores((success, results) -> runOnUiThread(success
                    ? new MultiStoreListUpdater(this, dialog, results) : dialog::dismiss));
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void openLanguageSelection() {
        List<LanguageOption> options = Integration.getLanguageOptions();
        String[] names = new String[options.size()];
        // Names are built in the order of the options, so the dialog's index picks the matching
        // code.
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getName();
        }
        LanguageCurrencyCallback callback = new LanguageCurrencyCallback(this);
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            callback.onLanguageSelected(options.get(which).getCode());
            // The label is redrawn from selectedLanguage once the callback has had the code.
            showLanguage();
        }).show();
    }

    /** The currencies are listed on their own screen, which returns the one picked. */
    public void openCurrencySelection() {
        startActivityForResult(new Intent(this, CommonChooseCurrencyActivity.class), CURRENCY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or an empty result leaves the currency as it was.
        if (requestCode == CURRENCY_REQUEST && resultCode == RESULT_OK && data != null) {
            currencyCode = data.getStringExtra("currencyCode");
            showCurrency();
        }
    }

    /**
     * Keeps what changed and returns it: a language or store change restarts the app, a currency
     * change is taken into use in place.
     */
    public void saveSelection() {
        BelritoApplication application = BelritoApplication.instance;
        Intent data = new Intent();
        // Saved only when it differs from the language in use now, which getLanguageCode is asked
        // for again.
        if (selectedLanguage != null && !selectedLanguage.equals(CommonFunctions.getLanguageCode(this))) {
            application.preferences.edit().putString("languageCode", selectedLanguage).apply();
            data.putExtra("languageCode", selectedLanguage);
        }
        if (!TextUtils.isEmpty(currencyCode) && !currencyCode.equals(startCurrency)) {
            // Written under two preference keys and returned under the same two extra names.
            application.preferences.edit().putString("currencyCode", currencyCode)
                    .putString("shopneyMCSelectedCurrencyCode", currencyCode).apply();
            data.putExtra("currencyCode", currencyCode);
            data.putExtra("shopneyMCSelectedCurrencyCode", currencyCode);
        }
        // selection is null when no store was picked, and that skips the store step.
        String store = ((CommonMultiStoreListAdapter) recyclerView.getAdapter()).selection;
        if (store != null && !store.equals(application.appId)) {
            // appId changes in memory at once, not only in preferences.
            application.appId = store;
            application.preferences.edit().putString("multiStoreSelectedStore", store).apply();
            data.putExtra("multiStoreSelectedStore", store);
        }
        // RESULT_OK is set even when nothing changed; the intent then holds no extras.
        setResult(RESULT_OK, data);
        finish();
    }

    private void showLanguage() {
        languageTv.setText(getString(R.string.language) + ": " + CommonFunctions.getLanguageName(selectedLanguage));
    }

    private void showCurrency() {
        currencyTv.setText(getString(R.string.currency) + ": " + (currencyCode == null ? "" : currencyCode));
    }
}
