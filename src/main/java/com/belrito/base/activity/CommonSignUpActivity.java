/*
 * Sends a Storefront customerCreate mutation with the entered e-mail and password through the
 * application's GraphQL client, after showing the progress bar. The reply is reduced to a created
 * flag plus, on failure, one error message, and both are handed to a CallbackAdapterTask. A
 * transport failure reports false with a null message.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.scheduling.CallbackAdapterTask;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

/** The sign-up screen: a new Storefront customer (customerCreate) with e-mail and password. */
public class CommonSignUpActivity extends BelritoBaseActivity {
    public static int REQUEST_CODE = 710;
    public View progressBar;
    public String from;
    public EditText emailText;
    public EditText passwordText;
    /** Where sign-up was opened from ("basket", "loyalty", ...). */
    public String source;
    public EditText email;
    public EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_sign_up);
        from = getIntent().getStringExtra("from");
        emailText = findViewById(R.id.emailEt);
        passwordText = findViewById(R.id.passwordEt);
        source = getIntent().getStringExtra("source");
        // email and password point at the same views as emailText and passwordText.
        email = emailText;
        password = passwordText;
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.signUpBtn).setOnClickListener(v -> signUp());
        findViewById(R.id.backBtn).setOnClickListener(new BasketActionClickListener(this, 1));
    }

    public void signUp() {
        progressBar.setVisibility(View.VISIBLE);
        // The e-mail is trimmed but the password is not, so spaces around the password stay part
        // of it; only customerUserErrors is requested from the payload.
        Storefront.MutationQuery mutation = Storefront.mutation(m -> m.customerCreate(
                new Storefront.CustomerCreateInput(emailText.getText().toString().trim(), passwordText.getText().toString()),
                q -> q.customerUserErrors()));
        // Created before the call is enqueued, so both the response path and the failure path
        // report to the same task.
        CallbackAdapterTask callback = new CallbackAdapterTask(this);
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                // A reply without data, such as one carrying only GraphQL errors, gives a null
                // payload and counts as not created.
                Storefront.CustomerPayload payload = response.data() == null ? null : response.data().getCustomerCreate();
                // Success needs both a payload and an empty user-error list.
                boolean created = payload != null && payload.getCustomerUserErrors().isEmpty();
                // A non-null payload here has at least one user error, so get(0) exists; with two
                // errors, for example a taken e-mail and a short password, only the first message
                // is passed.
                callback.onComplete(created, created ? null : new Object[] {payload == null ? null
                        : payload.getCustomerUserErrors().get(0).getMessage()});
            }

            @Override
            public void onFailure(GraphError error) {
                // Same shape as the no-payload case: false with a single null element.
                callback.onComplete(false, new Object[] {null});
            }
        });
    }
}
