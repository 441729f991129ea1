/*
 * Applies the outcome of a preview login to the login screen. A non-null success DTO means
 * success: the email is remembered, any saved password is removed, and the token, shop id, user id
 * and role go onto the application instance. The screen then returns RESULT_OK, either just
 * closing or, when an origin is set, first opening the preview web view with that origin. Without
 * a DTO, the spinner is hidden and an alert reports the failure.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AlertDialogBuilder;

import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

public class LoginResultRunnable implements Runnable {

    public final CommonPreviewLoginActivity.LoginCallbackData loginCall;
    public final ShopneyMobileLoginSuccessDto dto;
    public final ApiException error;

    public LoginResultRunnable(
            CommonPreviewLoginActivity.LoginCallbackData loginCall, 
            ShopneyMobileLoginSuccessDto dto, 
            ApiException error
    ) {
        this.loginCall = loginCall;
        this.dto = dto;
        this.error = error;
    }

    @Override
    public void run() {
        // Success is judged by the DTO alone; the error is looked at only when the DTO is null.
        if (this.dto != null) {
            
            this.loginCall.activity.sharedPreferences.edit().
                    putString("email", this.loginCall.email).apply();
            // The two edits are applied separately, and apply writes asynchronously, so they are
            // not one atomic update.
            this.loginCall.activity.sharedPreferences.edit().
                    remove("password").apply();
            // Stored on the application singleton, so the preview session outlives this activity.
            BelritoApplication.instance.previewToken = this.dto.getToken();
            BelritoApplication.instance.previewShopId = this.dto.getShopId();
            
            BelritoApplication.instance.previewUserId = this.dto.getUserId();
            BelritoApplication.instance.previewUserRole = this.dto.getRole();
            
            // The result is set before finish in both branches, so the activity that started this
            // screen receives RESULT_OK.
            this.loginCall.activity.setResult(Activity.RESULT_OK);
            // A null or empty origin just closes the screen; otherwise the origin is passed on to
            // the preview web view.
            if (TextUtils.isEmpty(this.loginCall.activity.from)) {
                this.loginCall.activity.finish();
            } else {
                Intent intent = new Intent(this.loginCall.activity, CommonPreviewWebViewActivity.class);
                intent.putExtra("from", this.loginCall.activity.from);
                this.loginCall.activity.startActivity(intent);
                this.loginCall.activity.finish();
            }
        } else {
            this.loginCall.activity.progressBar.setVisibility(View.GONE);
            // Only a response body containing "login.invalid" gets the wrong-credentials message.
            // A null error, a null body or any other body falls through to the generic alert
            // below.
            if (this.error != null && this.error.getResponseBody() != null) {
                if (this.error.getResponseBody().contains("login.invalid")) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.loginCall.activity);
                    alertDialogBuilder.showAlert(
                                    this.loginCall.activity.getString(R.string.preview_alert_message_wrong_email_or_password),
                                    this.loginCall.activity.getString(R.string.button_title_ok).toUpperCase(),
                                    null,
                                    false);
                    // Returning here keeps the generic alert from also being shown.
                    return;
                }
            }
            
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.loginCall.activity);
            alertDialogBuilder.showAlert(
                    this.loginCall.activity.getString(R.string.ann_error_has_occured),
                    this.loginCall.activity.getString(R.string.button_title_ok).toUpperCase(),
                    null,
                    false
            );
        }
    }
}
