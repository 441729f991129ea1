/*
 * Holds the e-mail field and hands the reset and back buttons to listeners that receive this
 * activity; showResult lets callers on any thread show a one-button message dialog.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.belrito.R;
import com.belrito.base.util.AlertDialogBuilder;

/** Sends a password-reset e-mail (Storefront customerRecover) to the e-mail entered. */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {
    public EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_forgot_password);
        emailInput = findViewById(R.id.emailEt);
        findViewById(R.id.resetBtn).setOnClickListener(new ForgotPasswordOrChatClickListener(this, 0));
        findViewById(R.id.backBtn).setOnClickListener(new ShareClickListener(this, 0));
    }

    /**
     * Posts to the UI thread, so callbacks running off the main thread can call it directly.
     */
    public void showResult(String message, Runnable onOk) {
        runOnUiThread(() -> new AlertDialogBuilder(this).showMessage(message, getString(R.string.button_title_ok), onOk, false));
    }
}
