/*
 * Robolectric tests that run MessagingService directly: each builds the service with an intent,
 * calls startCommand and then reads what it left behind. That includes the stored push token, the
 * notifications it posted and the intent a tap on a notification would start. All of this is read
 * through Robolectric shadows of the application, the notification manager and the notification's
 * pending intent. The last test follows the tapped intent through AppLauncher to the main screen
 * and polls until that screen starts a category screen.
 */
package com.belrito.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.ScanActivity;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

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
        // getNextStartedService takes the next intent this app has started a service with, so the
        // service below is built with that same intent and its extras.
        Intent tokenIntent = shadowOf(app).getNextStartedService();
        // Flags 0 and start id 1, the values a first start of the service would get.
        Robolectric.buildService(MessagingService.class, tokenIntent).create().startCommand(0, 1);
        // Only a non-null token is checked, so any stored value passes.
        assertNotNull(BelritoApplication.instance.preferences.getString("pushToken", null));
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheLauncherWithItsData() {
        // The RECEIVE action and the gcm.notification.* extras shape the intent like an incoming
        // push. "campaign" is an extra outside the notification keys and is checked below to reach
        // the tap intent.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.title", "Summer sale").putExtra("gcm.notification.body", "Half price today")
                .putExtra("campaign", "summer");
        MessagingService service = Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1).get();
        // Once the message is handled, the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected, so a second post for the same message fails here.
        assertEquals(1, notifications.size());
        assertEquals("Summer sale", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent recovers the intent wrapped in the notification's PendingIntent, which is
        // what a tap would start.
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        // A tap goes to the launcher, ScanActivity, rather than straight to the main screen.
        assertEquals(ScanActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("summer", tap.getStringExtra("campaign"));
    }

    /** Tapping a pushed message with a launchUrl opens that store link in the app once its main screen is up. */
    @Test
    public void pushMessageLaunchUrlOpensInTheApp() {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.notification.title", "New in")
                .putExtra("gcm.notification.body", "See what is new").putExtra("launchUrl", "http://127.0.0.1:18081/collections/new-in");
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // start launches the tapped intent, and next follows it to the screen the launcher started
        // in turn.
        Activity main = AppLauncher.next(AppLauncher.start(tap));
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // A one-element array lets the polling lambda hand the started intent out, since a
        // captured local must be effectively final.
        Intent[] started = new Intent[1];
        AppLauncher.await(() -> {
            // The window's views are drawn on every poll, into a 1x1 bitmap that serves only as a
            // drawing target.
            main.getWindow().getDecorView().draw(canvas);
            return (started[0] = shadowOf(main).getNextStartedActivity()) != null;
        });
        // The main screen is removed from the process-wide EventBus so it does not receive events
        // that later tests post.
        EventBus.getDefault().unregister(main);
        assertEquals(CommonCategoryActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("gid://shopify/Collection/10", started[0].getStringExtra("categoryId"));
    }
}
