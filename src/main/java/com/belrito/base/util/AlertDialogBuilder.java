package com.belrito.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.belrito.base.model.AppSettings;

import io.realm.Realm;

/** Builds the app's alert dialogs. */
public class AlertDialogBuilder {
    public final Activity context;

    public AlertDialogBuilder(Activity context) {
        this.context = context;
    }

    /** Shows the store's start announcement from its settings, when it has one. */
    public void apply() {
        AppSettings settings = UserSession.getSettings(Realm.getDefaultInstance());
        if (settings != null && !TextUtils.isEmpty(settings.announcement)) {
            new AlertDialog.Builder(context).setMessage(settings.announcement)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /** A message with one button, which runs onButton. */
    public AlertDialog showAlert(String message, String button, Runnable onButton, boolean cancelable) {
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button, (dialog, which) -> onButton.run()).show();
    }

    /** A message with two buttons, each running its own action. */
    public AlertDialog showTwoButtonAlert(String message, String button, Runnable onButton, boolean cancelable,
            String otherButton, Runnable onOtherButton) {
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button, (dialog, which) -> onButton.run())
                .setNegativeButton(otherButton, (dialog, which) -> onOtherButton.run()).show();
    }
}
