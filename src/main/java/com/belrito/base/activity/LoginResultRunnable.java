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

    public final CommonPreviewLoginActivity.LoginCallbackData parentActivity;
    public final ShopneyMobileLoginSuccessDto dto;
    public final ApiException error;

    public LoginResultRunnable(
            CommonPreviewLoginActivity.LoginCallbackData parentActivity, 
            ShopneyMobileLoginSuccessDto dto, 
            ApiException error
    ) {
        this.parentActivity = parentActivity;
        this.dto = dto;
        this.error = error;
    }

    @Override
    public void run() {
        if (this.dto != null) {
            
            this.parentActivity.activity.sharedPreferences.edit().
                    putString("email", this.parentActivity.email).apply();
            this.parentActivity.activity.sharedPreferences.edit().
                    remove("password").apply();
            BelritoApplication.instance.previewToken = this.dto.getToken();
            BelritoApplication.instance.previewShopId = this.dto.getShopId();
            
            BelritoApplication.instance.previewUserId = this.dto.getUserId();
            BelritoApplication.instance.previewUserRole = this.dto.getRole();
            
            this.parentActivity.activity.setResult(Activity.RESULT_OK);
            if (TextUtils.isEmpty(this.parentActivity.activity.from)) {
                this.parentActivity.activity.finish();
            } else {
                Intent intent = new Intent(this.parentActivity.activity, CommonPreviewWebViewActivity.class);
                intent.putExtra("from", this.parentActivity.activity.from);
                this.parentActivity.activity.startActivity(intent);
                this.parentActivity.activity.finish();
            }
        } else {
            this.parentActivity.activity.progressBar.setVisibility(View.GONE);
            if (this.error != null && this.error.getResponseBody() != null) {
                if (this.error.getResponseBody().contains("login.invalid")) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.parentActivity.activity);
                    alertDialogBuilder.showAlert(
                                    this.parentActivity.activity.getString(R.string.preview_alert_message_wrong_email_or_password),
                                    this.parentActivity.activity.getString(R.string.button_title_ok).toUpperCase(),
                                    null,
                                    false);
                    return;
                }
            }
            
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.parentActivity.activity);
            alertDialogBuilder.showAlert(
                    this.parentActivity.activity.getString(R.string.ann_error_has_occured),
                    this.parentActivity.activity.getString(R.string.button_title_ok).toUpperCase(),
                    null,
                    false
            );
        }
    }
}
