package com.belrito.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.belrito.R;

import com.belrito.base.model.AppSettings;

import io.realm.Realm;

/** Builds the app's alert dialogs. */
public class AlertDialogBuilder {
    public final Activity context;
    public BelritoAlertDialogBuilder dialog;

    public AlertDialogBuilder(Activity context) {
        this.context = context;
    }

    /** For a context that is the screen itself. */
    public AlertDialogBuilder(Context context) {
        this((Activity) context);
    }

    /** The app's font on a shown dialog's message. */
    public static void applyDialogStyle(BelritoAlertDialogBuilder dialog, Context context) {
        TextView message = dialog.alertDialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTypeface(CommonFunctions.getTypeface(context, "REGULAR"));
        }
    }

    /** The toolbar's colour and the app's medium font on a dialog button. */
    public static void applyButtonStyle(Context context, Button button) {
        button.setTextColor(context.getResources().getColor(R.color.toolbar_background));
        button.setTypeface(CommonFunctions.getTypeface(context, "MEDIUM"));
    }

    /** A titled warning with one button, which runs onButton. */
    public AlertDialog showWarning(String title, String message, String button, Runnable onButton, boolean cancelable) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button, (d, which) -> onButton.run()).show();
    }

    /** A message with one button, which runs onButton when there is one. */
    public AlertDialog showMessage(String message, String button, Runnable onButton, boolean cancelable) {
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button != null ? button : context.getString(R.string.button_title_ok), (d, which) -> {
                    if (onButton != null) {
                        onButton.run();
                    }
                }).show();
    }

    /** The error message with a "try again" button, which runs onRetry. */
    public AlertDialog showRetryAlert(Runnable onRetry, boolean cancelable, String message) {
        return showWarning(context.getString(R.string.alert_title_warning).toUpperCase(),
                message != null ? message : context.getString(R.string.ann_error_has_occured),
                context.getString(R.string.application_alert_button_title_try_again).toUpperCase(), onRetry, cancelable);
    }

    /** Shows the store's start announcement from its settings, when it has one. */
    public void apply() {
        AppSettings settings = UserSession.getSettings(Realm.getDefaultInstance());
        if (settings != null && !TextUtils.isEmpty(settings.announcement)) {
            new AlertDialog.Builder(context).setMessage(settings.announcement)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public void show() {
        apply();
    }

    /** The plain message that an action went through. */
    public AlertDialog showDefaultDialog() {
        return showSuccess(context.getString(R.string.alert_message_action_done), null, null);
    }

    /** A message with one button, which runs onButton. */
    public AlertDialog showAlert(String message, String button, Runnable onButton, boolean cancelable) {
        // Without an action the button only closes the alert.
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button, onButton == null ? null : (dialog, which) -> onButton.run()).show();
    }

    /** A message with two buttons, each running its own action. */
    public AlertDialog showTwoButtonAlert(String message, String button, Runnable onButton, boolean cancelable,
            String otherButton, Runnable onOtherButton) {
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button, (dialog, which) -> onButton.run())
                .setNegativeButton(otherButton, (dialog, which) -> onOtherButton.run()).show();
    }

    public AlertDialog showMessageWithAction(String message, String button, Runnable onButton, boolean cancelable,
            String otherButton, Runnable onOtherButton) {
        return showTwoButtonAlert(message, button, onButton, cancelable, otherButton, onOtherButton);
    }

    /** Says the basket is empty. */
    public AlertDialog showEmptyBasketAlert() {
        return showMessage(context.getString(R.string.empty_page_title_cart), context.getString(R.string.button_title_ok), null, false);
    }

    /** Says that what was asked for is done. */
    public AlertDialog showSuccess() {
        return showMessage(context.getString(R.string.application_alert_message_success), null, null, false);
    }

    /** A success message with one button (OK when none is named), which runs onButton. */
    public AlertDialog showSuccess(String message, String button, Runnable onButton) {
        return showMessage(message, button, onButton, false);
    }

    /** A titled message with one button (OK when none is named), which runs onButton when there is one. */
    public AlertDialog showAlert(String title, String message, String button, Runnable onButton, boolean cancelable) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button != null ? button : context.getString(R.string.button_title_ok), (d, which) -> {
                    if (onButton != null) {
                        onButton.run();
                    }
                }).show();
    }
    /** The app's colours and fonts on a custom dialog's buttons: the positive one filled, the negative one plain. */
    public static void stylePositiveButton(Context context, TextView button) {
        button.setBackgroundColor(CommonFunctions.getButtonBackgroundColor());
        button.setTextColor(CommonFunctions.getButtonTextColor());
    }

    public static void styleNegativeButton(Context context, TextView button) {
        button.setTextColor(CommonFunctions.getButtonBackgroundColor());
    }
}
