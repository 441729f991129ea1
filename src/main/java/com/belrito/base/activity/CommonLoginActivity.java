/*
 * Drives e-mail login: submitLogin shows the spinner and posts a LoginRunnable with the trimmed
 * e-mail and the raw password, and signIn sends the customerAccessTokenCreate mutation. On a
 * token, signIn stores it with the e-mail in the app preferences before LoginCallback gets true;
 * continueLogin then copies both into a fresh Realm CustomerProfile, sets the app's loggedIn and
 * menuChanged flags, posts AuthEvent and finishes with RESULT_OK. A missing token or a transport
 * error ends in loginFailed on the UI thread, which hides the spinner and enables the login button
 * again.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import events.AuthEvent;
import org.greenrobot.eventbus.EventBus;

/** Logs a customer in with e-mail and password (Storefront customerAccessTokenCreate). */
public class CommonLoginActivity extends BelritoBaseActivity {
    /** How the customer logs in: "mail" with e-mail and password. */
    public static String loginMode = "mail";

    public String from;
    public View loginButton;
    public View signUpButton;
    public EditText emailText;
    public EditText passwordText;
    public View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_login);
        from = getIntent().getStringExtra("from");
        emailText = findViewById(R.id.emailEt);
        passwordText = findViewById(R.id.passwordEt);
        progressBar = findViewById(R.id.progressBar);
        loginButton = findViewById(R.id.loginBtn);
        loginButton.setOnClickListener(new ClickAction(this, 1));
        signUpButton = findViewById(R.id.signUpBtn);
        signUpButton.setOnClickListener(new NavClickListener(this, 1));
        findViewById(R.id.forgotBtn).setOnClickListener(new ToolbarClickListener2(this, 1));
        findViewById(R.id.backBtn).setOnClickListener(new BackButtonClickListener(this, 1));
    }

    /** A customer who has just signed up logs in with the e-mail and password of the sign-up. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Enabled again on every result, whatever the request code.
        signUpButton.setEnabled(true);
        // 600 is the request code that the sign-up result comes back with here; only a successful
        // result that includes "email" starts the automatic login.
        if (requestCode == 600 && resultCode == RESULT_OK && data != null && data.hasExtra("email")) {
            emailText.setText(data.getStringExtra("email"));
            passwordText.setText(data.getStringExtra("pass"));
            // Disabled so a tap cannot start a second login while this one runs; loginFailed
            // enables it again.
            loginButton.setEnabled(false);
            submitLogin();
        }
    }

    public void submitLogin() {
        progressBar.setVisibility(View.VISIBLE);
        // The e-mail is trimmed but the password is passed exactly as typed, since spaces can
        // belong to it.
        runOnUiThread(new LoginRunnable(this, emailText.getText().toString().trim(), passwordText.getText().toString()));
    }

    /** Asks the Storefront for a customer access token (AddressAccountCallback writes the mutation); continueLogin follows on success. */
    public void signIn(String email, String password) {
        Storefront.MutationQuery mutation = Storefront.mutation(
                new AddressAccountCallback(new Storefront.CustomerAccessTokenCreateInput(email, password), 1));
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                // Null data, a null payload and a payload without a token all end in loginFailed.
                Storefront.CustomerPayload payload = response.data() == null ? null : response.data().getCustomerAccessTokenCreate();
                if (payload != null && payload.getCustomerAccessToken() != null) {
                    // apply writes to disk asynchronously, but the in-memory preferences already
                    // hold both values when continueLogin reads them.
                    BelritoApplication.instance.preferences.edit()
                            .putString("accessToken", payload.getCustomerAccessToken().getAccessToken())
                            .putString("email", email).apply();
                    new LoginCallback(CommonLoginActivity.this).onResult(true);
                } else {
                    // The GraphCall callback may run off the main thread, so the UI change is
                    // posted.
                    runOnUiThread(CommonLoginActivity.this::loginFailed);
                }
            }

            @Override
            public void onFailure(GraphError error) {
                runOnUiThread(CommonLoginActivity.this::loginFailed);
            }
        });
    }

    /** The customer is logged in: the menus reload on the AuthEvent, and the screen closes. */
    public void continueLogin() {
        progressBar.setVisibility(View.GONE);
        // The customer's profile, which the account's own requests (deleting it) send.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // Every stored profile is deleted before the insert, inside one transaction, so a single
        // profile remains: the current customer's.
        realm.beginTransaction();
        realm.delete(com.belrito.base.model.CustomerProfile.class);
        com.belrito.base.model.CustomerProfile profile = new com.belrito.base.model.CustomerProfile();
        profile.email = BelritoApplication.instance.preferences.getString("email", null);
        profile.token = BelritoApplication.instance.preferences.getString("accessToken", null);
        realm.copyToRealm(profile);
        realm.commitTransaction();
        // The flags are set before AuthEvent is posted, so subscribers handling it already see
        // loggedIn as true.
        BelritoApplication.instance.loggedIn = true;
        BelritoApplication.instance.menuChanged = true;
        EventBus.getDefault().post(new AuthEvent());
        setResult(RESULT_OK);
        finish();
    }

    void loginFailed() {
        progressBar.setVisibility(View.GONE);
        loginButton.setEnabled(true);
        Toast.makeText(this, R.string.login_failed, Toast.LENGTH_LONG).show();
    }
}
