package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.AppSettings;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;

import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;

import org.json.JSONObject;

import res.StringIds;

import java.util.List;
import java.util.Map;

/**
 * The launcher: loads the store's app config from the backend, checks that this version of the
 * app is still supported, and opens the main screen with the extras it was started with.
 */
public class ScanActivity extends BelritoBaseActivity {
    public android.content.SharedPreferences preferences = BelritoApplication.instance.preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        loadConfig();
    }

    public void loadConfig() {
        BelritoApplication application = BelritoApplication.instance;
        new ApplicationConfigEndpointsApi(application.apiClient).getApplicationConfig(application.appId,
                new ApiCallback<JSONObject>() {
                    @Override
                    public void a(ApiException e, int statusCode, Map<String, List<String>> headers) {
                        runOnUiThread(() -> onConfigFailed(statusCode));
                    }

                    @Override
                    public void b(long bytesWritten, long contentLength, boolean done) {
                    }

                    @Override
                    public void c(JSONObject config, int statusCode, Map<String, List<String>> headers) {
                        runOnUiThread(() -> onConfigLoaded(config));
                    }

                    @Override
                    public void d(long bytesRead, long contentLength, boolean done) {
                    }
                });
    }

    void onConfigLoaded(JSONObject config) {
        UserSession.saveAppConfig(Realm.getDefaultInstance(), config);
        AppSettings settings = UserSession.getSettings(Realm.getDefaultInstance());
        BelritoApplication.instance.languageSelectorEnabled = settings.languageSelectorEnabled;
        BelritoApplication.instance.scheduleWelcomePush();
        if (isOlder(versionName(), settings.minVersion)) {
            new AlertDialog.Builder(this).setMessage(StringIds.application_alert_message_current_version)
                    .setCancelable(false)
                    .setPositiveButton(StringIds.application_alert_button_title_force_update, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName()))))
                    .show();
            return;
        }
        if (settings.multiStoreEnabled && !BelritoApplication.instance.preferences.contains("multiStoreSelectedStore")) {
            startActivity(new Intent(this, CommonMultiStoreListActivity.class));
            finish();
            return;
        }
        Intent intent = new Intent(this, CommonFunctions.getActivityClass(CommonFunctions.getMainScreenName(), true));
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    void onConfigFailed(int statusCode) {
        startActivity(new Intent(this, LiveConfigActivity.class).putExtra("statusCode", statusCode));
        finish();
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether dotted version a is below b, part by part ("1.9" is below "1.10"). */
    static boolean isOlder(String a, String b) {
        if (b == null || b.isEmpty()) {
            return false;
        }
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return l < r;
            }
        }
        return false;
    }

    /** Keeps the merchant's preview token and loads the store's config again with it. */
    public void authenticatePreview(String token) {
        preferences.edit().putString("previewAccessToken", token).apply();
        loadConfig();
    }

    public void openPreview(String token) {
        authenticatePreview(token);
    }
}
