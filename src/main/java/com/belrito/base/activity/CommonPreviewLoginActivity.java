/*
 * Fills the form from the e-mail and password saved in the app's shared preferences, then logs in
 * either from the login button or after a scanned QR code fills the fields. startLogin sends the
 * trimmed e-mail and the raw password to the mobile login endpoint asynchronously, with a
 * LoginCallbackData that carries this activity and those credentials. The answer, success or
 * failure, is posted to the UI thread as a LoginResultRunnable that gets either the result or the
 * exception, with the other left null.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.MobileLoginEndpointsApi;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import java.util.List;
import java.util.Map;

/**
 * The merchant's login to the preview tools, typed in or scanned from a QR code that carries the
 * email and password; on success it opens the tool named by the "from" extra.
 */
public class CommonPreviewLoginActivity extends BelritoBaseActivity {
    public SharedPreferences sharedPreferences;
    public String from;
    public View progressBar;
    private EditText emailEt;
    private EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_login);
        sharedPreferences = BelritoApplication.instance.sharedPreferences;
        from = getIntent().getStringExtra("from");
        progressBar = findViewById(R.id.progressBar);
        emailEt = findViewById(R.id.emailEt);
        passwordEt = findViewById(R.id.passwordEt);
        // Empty defaults leave the fields blank on a first visit.
        emailEt.setText(sharedPreferences.getString("email", ""));
        passwordEt.setText(sharedPreferences.getString("password", ""));
        findViewById(R.id.loginBtn).setOnClickListener(v -> startLogin());
        findViewById(R.id.scanBtn).setOnClickListener(new ScanOrOpenClickListener(this, 0));
        findViewById(R.id.backBtn).setOnClickListener(new ToolbarClickListener(this, 1));
    }

    /** A scanned login code (?email=..&password=..) fills the form and logs in. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that are not the scanner's, so other
        // activity results are ignored; a cancelled scan has null contents and is ignored too.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            // Example: a code whose query is email=E&password=P fills E and P; a missing parameter
            // gives null, which the field shows as empty.
            Uri code = Uri.parse(result.getContents());
            emailEt.setText(code.getQueryParameter("email"));
            passwordEt.setText(code.getQueryParameter("password"));
            runOnUiThread(new BasketActionRunnable(this, 1));
        }
    }

    public void startLogin() {
        progressBar.setVisibility(View.VISIBLE);
        LoginCallbackData data = new LoginCallbackData(this, emailEt.getText().toString().trim(), passwordEt.getText().toString());
        new MobileLoginEndpointsApi(BelritoApplication.instance.apiClient).loginAsync(data.email, data.password, data);
    }

    /** The login asked for, told its answer on the screen. */
    public static class LoginCallbackData implements ApiCallback<ShopneyMobileLoginSuccessDto> {
        /**
         * The e-mail and password are captured when the request is made, so later edits to the
         * fields do not change what this callback holds.
         */
        public final CommonPreviewLoginActivity activity;
        public final String email;
        public final String password;

        public LoginCallbackData(CommonPreviewLoginActivity activity, String email, String password) {
            this.activity = activity;
            this.email = email;
            this.password = password;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // The API client may call back off the main thread, so both outcomes are posted to the
            // UI thread; a failure passes a null result and the exception.
            activity.runOnUiThread(new LoginResultRunnable(this, null, e));
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onSuccess(ShopneyMobileLoginSuccessDto result, int statusCode, Map<String, List<String>> responseHeaders) {
            activity.runOnUiThread(new LoginResultRunnable(this, result, null));
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }
}
