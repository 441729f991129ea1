/*
 * Pairs a logger with main-thread support and exposes one process-wide instance, chosen once when
 * the class loads. Callers must expect that instance to be null.
 */
package eventbus.setup;

import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.android.AndroidComponentsImpl;
import org.greenrobot.eventbus.android.AndroidDependenciesDetector;

public abstract class EventBusProvider {
    public static final EventBusProvider instance;
    public final Logger logger;
    public final MainThreadSupport defaultMainThreadSupport;

    public EventBusProvider(Logger logger, MainThreadSupport defaultMainThreadSupport) {
        this.logger = logger;
        this.defaultMainThreadSupport = defaultMainThreadSupport;
    }

    static {
        // The Android implementation is attempted only when the Android SDK is detected, so on
        // plain JVMs instance stays null.
        boolean androidAvailable = AndroidDependenciesDetector.isAndroidSDKAvailable();
        EventBusProvider provider = null;
        if (androidAvailable) {
            // Optional Android implementation; stays null if it cannot be created
            try {
                // Catching Throwable means any failure here leaves provider null instead of
                // failing class initialization, including a missing constructor, a constructor
                // exception or a failed cast.
                provider = (EventBusProvider) (Object) AndroidComponentsImpl.class.getConstructor().newInstance();
            } catch (Throwable ignored) {
            }
        }
        // Assigned exactly once, so the final static field is fixed for the life of the class.
        instance = provider;
    }
}
