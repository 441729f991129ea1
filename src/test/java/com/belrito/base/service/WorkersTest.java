/*
 * Tests notifications that the app schedules as delayed WorkManager work: a welcome after the
 * first start, and a reminder when leaving with items in the cart. Before each test a
 * WorkManagerImpl is built for the test app and installed as the delegate, so the work the app
 * enqueues lands there. runDelayedWork finds a unique work by name, checks its initial delay, runs
 * it at once and returns the single notification it posted. tap then follows that notification's
 * intent through the launcher to the screen it opens.
 */
package com.belrito.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.ScanActivity;
import com.belrito.theme7.activity.Theme7MainActivity;

import app.lifecycle.LifecycleTracker;

import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WorkersTest {

    private WorkManagerImpl workManager;

    /** A WorkManager of this test's app on an in-memory database, that runs work as it is started. */
    @Before
    public void startWorkManager() {
        // Runnable::run as both executors runs each task on the calling thread, so startWork below
        // has finished before the next line.
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run)
                .setTaskExecutor(Runnable::run).build();
        workManager = new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true);
        // setDelegate replaces the instance that WorkManager.getInstance returns, so the app's
        // work requests reach this manager.
        WorkManagerImpl.setDelegate(workManager);
    }

    /** Checks the unique work waits the store's delay, lets that pass and returns the notification shown. */
    private Notification runDelayedWork(String name, long delayMinutes) throws Exception {
        // Takes the first WorkInfo of the unique name; get() blocks on its future, and if nothing
        // was enqueued, get(0) throws.
        String id = workManager.getWorkInfosForUniqueWork(name).get().get(0).getId().toString();
        // initialDelay is stored in milliseconds; for example, 10 minutes is 600000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(delayMinutes),
                workManager.getWorkDatabase().workSpecDao().getWorkSpec(id).initialDelay);
        // Starting the work by id runs it now, without waiting out the delay.
        workManager.startWork(id);
        // Runs anything the work posted to the main thread before the notifications are read.
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be showing, so a test that posts two fails here.
        assertEquals(1, notifications.size());
        return notifications.get(0);
    }

    /** Taps the notification: the launcher starts with its extras, hands them to the main screen and returns what it opened last. */
    private Activity tap(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
        return AppLauncher.next(AppLauncher.start(intent));
    }

    @Test
    public void firstStartWelcomesOnceAfterTheDelay() throws Exception {
        // Launching and following to the main screen schedules the welcome work that is checked
        // next.
        AppLauncher.next(AppLauncher.launch());
        Notification notification = runDelayedWork("welcomePush", 10);
        assertEquals("Welcome to Belrito", notification.extras.getString(Notification.EXTRA_TITLE));
        // After the work has run, the welcomePush preference reads true.
        assertTrue(BelritoApplication.instance.preferences.getBoolean("welcomePush", false));
        Activity main = tap(notification);
        // The launcher passes the notification's welcomePush extra on to the theme 7 main screen.
        assertTrue(main instanceof Theme7MainActivity && main.getIntent().getBooleanExtra("welcomePush", false));
    }

    @Test
    public void leavingTheAppWithItemsInTheCartRemindsOfThem() throws Exception {
        // Marking the welcome as already sent keeps its work out of this test, which must end with
        // a single notification.
        BelritoApplication.instance.preferences.edit().putBoolean("welcomePush", true).commit();
        LifecycleTracker.INSTANCE.setStartedCount(0);
        ActivityController<ScanActivity> launcher = Robolectric.buildActivity(ScanActivity.class).setup();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below can
        // still take it to build the main screen.
        AppLauncher.await(() -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        ActivityController<Theme7MainActivity> main = Robolectric.buildActivity(Theme7MainActivity.class,
                shadowOf(launcher.get()).getNextStartedActivity()).setup();
        // A cart line added before leaving gives the reminder something to remind about.
        BelritoApplication.instance.getCartItems().add("line");
        launcher.pause().stop();
        // Both screens are stopped, so no screen of the app is left started.
        main.pause().stop();
        EventBus.getDefault().unregister(main.get());
        // The cart reminder waits 60 minutes, which is 3600000 ms.
        Notification notification = runDelayedWork("abandonCart", 60);
        assertEquals("Your basket is waiting", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(tap(notification) instanceof com.belrito.base.activity.CommonBasketActivity);
    }
}
