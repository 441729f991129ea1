package com.belrito.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ScanActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Test
    public void startHandsTheNewPushTokenToTheMessagingService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent tokenIntent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MessagingService.class, tokenIntent).create().startCommand(0, 1);
        assertNotNull(BelritoApplication.instance.preferences.getString("pushToken", null));
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheLauncherWithItsData() {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.title", "Summer sale").putExtra("gcm.notification.body", "Half price today")
                .putExtra("campaign", "summer");
        MessagingService service = Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1).get();
        // J205: once the message is handled, the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Summer sale", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(ScanActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("summer", tap.getStringExtra("campaign"));
    }
}
