/*
 * Firebase Messaging calls this service with new registration tokens and incoming messages.
 * onNewToken keeps the latest token in the application's preferences under "pushToken".
 * onMessageReceived turns a notification message into a local notification whose intent opens
 * ScanActivity.
 */
package com.belrito.base.service;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.util.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/** Receives the store's push messages: each shows a notification that opens the launcher with the message's data. */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // apply writes in the background and replaces any earlier token.
        BelritoApplication.instance.preferences.edit().putString("pushToken", token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // A data-only message (no notification part) shows nothing, and neither does any message
        // while the app's notifications are turned off.
        if (message.getNotification() == null || !BelritoApplication.instance.notificationsEnabled) {
            return;
        }
        Intent intent = new Intent(this, ScanActivity.class);
        // Each data pair becomes a string extra under the same key, for ScanActivity to read.
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        new NotificationHelper(this).showNotification(message.getNotification().getBody(),
                message.getNotification().getTitle(), intent, null);
    }
}
