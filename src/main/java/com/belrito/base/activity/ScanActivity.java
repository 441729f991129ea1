/*
 * The launcher fetches the app config asynchronously and saves it to Realm. It then shows a
 * forced-update dialog, sends the user to store selection, or starts the main screen with this
 * intent's extras, finishing itself on every path but the update one. A failed fetch goes through
 * onConfigFailed, which LiveConfigActivity and PreviewConfigActivity override to offer a retry. On
 * the preview path, a token from a scanned code or an opened link is stored under
 * previewAccessToken with the hasPreview flag. That flag decides on each later launch whether the
 * preview tools show instead of the config load.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.AppSettings;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;

import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.PreviewApplicationPropertiesDTO;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The launcher: loads the store's app config from the backend, checks that this version of the
 * app is still supported, and opens the main screen with the extras it was started with. On a
 * merchant's device that scanned or opened a preview link ("hasPreview") it is the preview tools' start
 * instead: scan a code, open the preview or take its token for the app, messages, profile, push.
 */
public class ScanActivity extends BelritoBaseActivity {
    /**
     * Shared with the application object, so the preview keys written here are read back by the
     * next launch of this screen.
     */
    public SharedPreferences preferences = BelritoApplication.instance.preferences;
    /** The preview token that the backend accepted last. */
    public String accessToken;
    public View progressBar;
    public View previewInfoView;
    public View previewActionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        progressBar = findViewById(R.id.progressBar);
        previewInfoView = findViewById(R.id.previewInfoView);
        previewActionView = findViewById(R.id.previewActionView);
        findViewById(R.id.scanBtn).setOnClickListener(v -> restartScan());
        findViewById(R.id.openPreviewBtn).setOnClickListener(new ScanOrFavoriteClickListener(this, 0));
        findViewById(R.id.authBtn).setOnClickListener(new ShareClickListener(this, 1));
        findViewById(R.id.messageBtn).setOnClickListener(new ScanMessageClickListener(this));
        findViewById(R.id.profileBtn).setOnClickListener(new ScanProfileClickListener(this));
        findViewById(R.id.pushBtn).setOnClickListener(new PushNotificationClickListener(this));
        // An opened preview link (belrito://preview?token=..) is kept as a scanned one is.
        Uri link = getIntent().getData();
        // A link is kept only when it carries a token query parameter; a link without one leaves
        // any stored preview as it was.
        if (link != null && link.getQueryParameter("token") != null) {
            preferences.edit().putString("previewAccessToken", link.getQueryParameter("token")).putBoolean("hasPreview", true).apply();
        }
        // The exact-class test keeps LiveConfigActivity and PreviewConfigActivity, which extend
        // this screen, on the config load even where hasPreview is set; only the plain launcher
        // shows the preview tools.
        if (getClass() == ScanActivity.class && preferences.getBoolean("hasPreview", false)) {
            previewInfoView.setVisibility(View.VISIBLE);
            previewActionView.setVisibility(View.VISIBLE);
        } else {
            loadContent(getIntent().getStringExtra("launchUrl"));
        }
    }

    /** Loads the app's content, then opens launchUrl in it when there is one. */
    public void loadContent(String launchUrl) {
        if (launchUrl != null) {
            // Written back into this screen's intent so that the putExtras copy in onConfigLoaded
            // carries it on to the main screen.
            getIntent().putExtra("launchUrl", launchUrl);
            // The main screen opens it once it is up (handlePendingAction).
            BelritoApplication.instance.deepLinkUrl = launchUrl;
        }
        loadConfig();
    }

    public void loadConfig() {
        BelritoApplication application = BelritoApplication.instance;
        // Both result callbacks move to the UI thread before touching views or starting screens;
        // the progress callbacks do nothing.
        new ApplicationConfigEndpointsApi(application.apiClient).getApplicationConfig(application.appId,
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                        // The status code is passed through; the base version forwards it as the
                        // statusCode extra.
                        runOnUiThread(() -> onConfigFailed(statusCode));
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                    }

                    @Override
                    public void onSuccess(JSONObject config, int statusCode, Map<String, List<String>> headers) {
                        runOnUiThread(() -> onConfigLoaded(config));
                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                    }
                });
    }

    void onConfigLoaded(JSONObject config) {
        // The config is saved before getSettings, which reads the settings back from the same
        // Realm store.
        UserSession.saveAppConfig(Realm.getDefaultInstance(), config);
        AppSettings settings = UserSession.getSettings(Realm.getDefaultInstance());
        BelritoApplication.instance.languageSelectorEnabled = settings.languageSelectorEnabled;
        BelritoApplication.instance.scheduleWelcomePush();
        com.belrito.base.util.AnalyticsManager.getInstance().trackAppDownload(this);
        // For example, version 2.3 against minVersion 2.10 compares 2 with 2, then 3 with 10, and
        // stops here. The dialog cannot be cancelled and its button only opens the store listing,
        // so this screen stays behind it and nothing further runs.
        if (isOlder(versionName(), settings.minVersion)) {
            new AlertDialog.Builder(this).setMessage(R.string.application_alert_message_current_version)
                    .setCancelable(false)
                    .setPositiveButton(R.string.application_alert_button_title_force_update, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName()))))
                    .show();
            return;
        }
        // With multi-store on, a device that has no stored multiStoreSelectedStore choice picks a
        // store first instead of reaching the main screen.
        if (settings.multiStoreEnabled && !BelritoApplication.instance.preferences.contains("multiStoreSelectedStore")) {
            startActivity(new Intent(this, CommonMultiStoreListActivity.class));
            finish();
            return;
        }
        Intent intent = new Intent(this, CommonFunctions.getActivityClass(CommonFunctions.getMainScreenName(), true));
        // All launch extras, such as a launchUrl stored above or abandonCart, travel on to the
        // main screen.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Started after the main screen, so the basket sits on top of it in the back stack.
        if (getIntent().getBooleanExtra("abandonCart", false)) {
            // The abandoned-cart reminder opens the basket over the main screen.
            startActivity(new Intent(this, CommonFunctions.getActivityClass("basket", false)));
        }
        // Finishing takes the launcher off the back stack once the next screen is started.
        finish();
    }

    void onConfigFailed(int statusCode) {
        // The base screen hands the failure to LiveConfigActivity, whose own override handles
        // later failures in place.
        startActivity(new Intent(this, LiveConfigActivity.class).putExtra("statusCode", statusCode));
        finish();
    }

    private String versionName() {
        try {
            // The lookup is of this app's own package, so the checked exception is rethrown
            // unchecked instead of handled.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether dotted version is below minVersion, part by part ("1.9" is below "1.10"). */
    static boolean isOlder(String version, String minVersion) {
        // A missing or empty minimum sets no floor, so no update is forced.
        if (minVersion == null || minVersion.isEmpty()) {
            return false;
        }
        // The dot is escaped because split takes a regular expression. A part that is not a plain
        // integer, such as 0-beta, makes parseInt throw NumberFormatException.
        String[] left = version.split("\\.");
        String[] right = minVersion.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            // Missing trailing parts count as 0, so 1.2 and 1.2.0 compare as equal and the result
            // is false.
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                // The first differing part decides: 3.0 against 2.9 compares 3 with 2 and returns
                // false at once.
                return l < r;
            }
        }
        return false;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getCurrentContext() {
        return this;
    }

    /** Asks the backend to accept a preview token; the answer is handled by PreviewAuthRunnable. */
    public void authenticatePreview(String token) {
        // Nothing in this method hides the progress bar again.
        progressBar.setVisibility(View.VISIBLE);
        AuthenticateDto request = new AuthenticateDto(BelritoApplication.instance.appId, token);
        new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient).authenticatePreview(request,
                new PreviewAuthCallback(this, request, token));
    }

    /** Opens the merchant's unpublished app for the preview token. */
    public void openPreview(String token) {
        // The preview screen sends this token extra as the x-preview-token header.
        startActivity(new Intent(this, PreviewConfigActivity.class).putExtra("token", token));
        finish();
    }

    /** Asks whether this version of the preview tools may still scan, then scans. */
    public void restartScan() {
        // No scan starts here; the version check's answer goes to VersionCheckCallback.
        new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient)
                .getPreviewApplicationProperties(versionName(), new VersionCheckCallback(this));
    }

    public static void openScanner(ScanActivity activity) {
        // The zxing integrator starts the portrait capture screen for a result, which comes back
        // through onActivityResult.
        new IntentIntegrator(activity).setCaptureActivity(CaptureActivityPortrait.class).initiateScan();
    }

    /** The screen registered under key, over this one. */
    public static void openScreen(ScanActivity activity, String key) {
        activity.startActivity(new Intent(activity, CommonFunctions.getActivityClass(key, true)));
    }

    /** The merchant's login to the preview tools, which then opens the tool named by from. */
    public static void startScan(ScanActivity activity, String from) {
        activity.startActivity(new Intent(activity, CommonPreviewLoginActivity.class).putExtra("from", from));
    }

    /** A scanned preview code (?token=..) is kept and shown; any other code is scanned again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for a result that is not the scanner's, and a cancelled
        // scan has no contents; both cases are ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null || result.getContents() == null) {
            return;
        }
        // A code reading ...?token=abc yields abc; a code with no token query parameter gives
        // null.
        String token = Uri.parse(result.getContents()).getQueryParameter("token");
        if (token == null) {
            runOnUiThread(new DeferredActionRunnable2(this, 1));
            return;
        }
        // Stored under the same two keys as an opened link, so the next launch also shows the
        // preview tools.
        preferences.edit().putString("previewAccessToken", token).putBoolean("hasPreview", true).apply();
        previewInfoView.setVisibility(View.VISIBLE);
        previewActionView.setVisibility(View.VISIBLE);
    }

    /** Told whether this version must be updated before it scans. */
    public static class VersionCheckCallback implements ApiCallback<PreviewApplicationPropertiesDTO> {
        public final ScanActivity activity;

        public VersionCheckCallback(ScanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
            // Any failure of the check shows the same generic error message, whatever the status
            // code.
            activity.runOnUiThread(() -> new AlertDialogBuilder(activity).showMessage(
                    activity.getString(R.string.ann_error_has_occured), null, null, true));
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onSuccess(PreviewApplicationPropertiesDTO properties, int statusCode, Map<String, List<String>> headers) {
            // A successful answer is handed, with this callback, to ErrorOrUpdateTask on the UI
            // thread.
            activity.runOnUiThread(new ErrorOrUpdateTask(this, properties, 1));
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }

    /** Told the backend's answer to a preview token. */
    public static class PreviewAuthCallback implements ApiCallback<AuthenticateResponseDto> {
        public final ScanActivity outer;
        private final AuthenticateDto request;
        private final String token;

        public PreviewAuthCallback(ScanActivity outer, AuthenticateDto request, String token) {
            this.outer = outer;
            this.request = request;
            this.token = token;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
            // The same runnable type handles both outcomes: here it gets the exception, while
            // onSuccess passes null.
            outer.runOnUiThread(new PreviewAuthRunnable(this, request, e, token));
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onSuccess(AuthenticateResponseDto response, int statusCode, Map<String, List<String>> headers) {
            // accessToken is set on the callback's thread before the runnable is posted, so the
            // runnable finds it in place; a failure leaves the previous token.
            outer.accessToken = response.getToken();
            outer.runOnUiThread(new PreviewAuthRunnable(this, request, null, token));
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }
}
