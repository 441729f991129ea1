package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

/** Sends a password-reset e-mail (Storefront customerRecover) to the e-mail entered. */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {
    public static int REQUEST_CODE;
    public EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_forgot_password);
        emailInput = findViewById(R.id.emailEt);
        findViewById(R.id.resetBtn).setOnClickListener(v -> resetPassword());
    }

    public void resetPassword() {
        String email = emailInput.getText().toString().trim();
        if (!CommonFunctions.isValidEmail(email)) {
            new AlertDialogBuilder(this).showMessage(getString(R.string.application_alert_message_invalid_email),
                    getString(R.string.button_title_ok), null, false);
            return;
        }
        Storefront.MutationQuery mutation = Storefront.mutation(m -> m.customerRecover(email, q -> q.customerUserErrors()));
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                Storefront.CustomerPayload payload = response.data() == null ? null : response.data().getCustomerRecover();
                if (payload != null && payload.getCustomerUserErrors().isEmpty()) {
                    showResult(getString(R.string.login_reset_sent), CommonForgotPasswordActivity.this::finish);
                } else {
                    showResult(payload == null ? getString(R.string.ann_error_has_occured)
                            : ((Storefront.CustomerUserError) payload.getCustomerUserErrors().get(0)).getMessage(), null);
                }
            }

            @Override
            public void onFailure(GraphError error) {
                showResult(getString(R.string.ann_error_has_occured), null);
            }
        });
    }

    void showResult(String message, Runnable onOk) {
        runOnUiThread(() -> new AlertDialogBuilder(this).showMessage(message, getString(R.string.button_title_ok), onOk, false));
    }
}
