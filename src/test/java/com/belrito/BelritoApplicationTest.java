/*
 * Checks what the application does around launch under Robolectric: it passes activity lifecycle
 * events to LifecycleTracker observers, registers network observers, reports the first app
 * download once through the analytics download tracker, and sorts the active network's
 * capabilities into a connection type. The two launching tests start the app through AppLauncher,
 * whose class loading starts the local servers on fixed ports. They then wait until the launcher
 * activity finishes, so its configuration answer has arrived before the next test runs. The
 * network test only sets capabilities on the shadow ConnectivityManager and reads NetworkMonitor.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.belrito.base.util.AnalyticsManager;

import app.lifecycle.ActivityEvent;
import app.lifecycle.LifecycleTracker;
import app.network.ConnectionType;
import app.network.NetworkMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BelritoApplicationTest {

    @Test
    public void applicationTracksActivitiesAndTheNetwork() {
        List<ActivityEvent> events = new ArrayList<>();
        // Observers are Kotlin functions returning Unit, so the lambda must return Unit.INSTANCE;
        // it is added before the launch, so the launcher's creation is the first event recorded.
        LifecycleTracker.INSTANCE.getObservers().add(event -> {
            events.add(event);
            return Unit.INSTANCE;
        });
        android.app.Activity launcher = AppLauncher.launch();
        assertTrue(events.get(0) instanceof ActivityEvent.ActivityCreatedEvent);
        assertTrue(events.stream().anyMatch(e -> e instanceof ActivityEvent.ActivityStartedEvent));
        // The launched app must have added at least one network observer.
        assertTrue(NetworkMonitor.INSTANCE.getObservers().size() >= 1);
        // The config answer is awaited here, so that it does not reach the next test's screens.
        AppLauncher.await(launcher::isFinishing);
    }

    @Test
    public void firstStartReportsTheAppDownloadWithItsReferrerOnce() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        app.getSharedPreferences("tracker", 0).edit().putString("referrer.extras", "utm_source=mail").commit();
        Activity launcher = AppLauncher.launch();
        AppLauncher.await(launcher::isFinishing);
        zf.Tracker tracker = AnalyticsManager.getInstance().downloadTracker;
        // Hits are dispatched away from the test thread, so the test polls until exactly one has
        // gone out before reading its values.
        AppLauncher.await(() -> tracker.dispatcher.hits == 1);
        Map<zf.QueryParams, String> hit = tracker.hits.get(0).values;
        assertEquals("http://com.android.vending/?utm_source=mail", hit.get(zf.QueryParams.REFERRER));
        assertEquals("downloaded", hit.get(zf.QueryParams.EVENT_ACTION));
        // Only the prefix is checked: the download value starts with the app's package as host,
        // followed by a colon.
        assertTrue(hit.get(zf.QueryParams.DOWNLOAD).startsWith("http://" + app.getPackageName() + ":"));
        // The same version is reported once.
        AnalyticsManager.getInstance().trackAppDownload(launcher);
        // The sleep gives any report started by the repeated call time to run; the download
        // tracker is then a different instance that holds no hits.
        Thread.sleep(300);
        assertNotSame(tracker, AnalyticsManager.getInstance().downloadTracker);
        assertTrue(AnalyticsManager.getInstance().downloadTracker.hits.isEmpty());
    }

    @Test
    public void networkMonitorTellsWifiFromCellularAndOffline() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        // A network with both Wi-Fi and cellular transports is expected to read as Wifi.
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);
        assertEquals(ConnectionType.Wifi, NetworkMonitor.INSTANCE.getConnectionType());
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        // Capabilities with internet access but no transport type are expected to read as Cell,
        // and as online.
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
        assertEquals(ConnectionType.Cell, NetworkMonitor.INSTANCE.getConnectionType());
        assertTrue(NetworkMonitor.INSTANCE.isOnline());
        // Empty capabilities read as Offline.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        assertEquals(ConnectionType.Offline, NetworkMonitor.INSTANCE.getConnectionType());
    }
}
