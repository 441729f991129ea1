package com.belrito;

import static org.junit.Assert.assertTrue;

import app.lifecycle.ActivityEvent;
import app.lifecycle.LifecycleTracker;
import app.network.NetworkMonitor;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelritoApplicationTest {

    @Test
    public void applicationTracksActivitiesAndTheNetwork() {
        List<ActivityEvent> events = new ArrayList<>();
        LifecycleTracker.INSTANCE.getObservers().add(event -> {
            events.add(event);
            return Unit.INSTANCE;
        });
        android.app.Activity launcher = AppLauncher.launch();
        assertTrue(events.get(0) instanceof ActivityEvent.ActivityCreatedEvent);
        assertTrue(events.stream().anyMatch(e -> e instanceof ActivityEvent.ActivityStartedEvent));
        assertTrue(NetworkMonitor.INSTANCE.getObservers().size() >= 1);
        // The config answer is awaited here, so that it does not reach the next test's screens.
        AppLauncher.await(launcher::isFinishing);
    }
}
