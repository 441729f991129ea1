// Stands in for Firebase Cloud Messaging's FirebaseMessagingService (served only as 20.0.1, whose service lacks the
// EnhancedIntentService base that app.dispatch.DispatchCallback hands it to): a new token or a message delivered in
// its start intent (as a test hands it one) goes to the app's subclass.
package com.google.firebase.messaging;

import android.content.Intent;

public class FirebaseMessagingService extends EnhancedIntentService {
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public void handleIntent(Intent intent) {
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else {
            // Any other action counts as a message here; Firebase handles only its receive actions
            // and ignores the rest.
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
