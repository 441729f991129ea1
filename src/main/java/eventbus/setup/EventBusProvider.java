package eventbus.setup;

import platform.FeatureFlags;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

import components.ComponentSet;

import factory.ComponentFactory;

public abstract class EventBusProvider {
    public static final EventBusProvider instance;
    public final ComponentSet primaryComponents;
    public final ComponentFactory secondaryComponents;

    public EventBusProvider(ComponentSet primaryComponents, ComponentFactory secondaryComponents) {
        this.primaryComponents = primaryComponents;
        this.secondaryComponents = secondaryComponents;
    }

    static {
        // The Android implementation is only tried when the platform reports Android is available.
        boolean androidAvailable = FeatureFlags.isAndroidAvailable();
        EventBusProvider provider = null;
        if (androidAvailable) {
            // Optional Android implementation; stays null if it cannot be created
            try {
                // Created by reflection so the class is only needed at runtime; any failure,
                // including a missing class, is swallowed.
                provider = (EventBusProvider) (Object) AndroidComponentsImpl.class.getConstructor().newInstance();
            } catch (Throwable ignored) {
            }
        }
        // instance may be null, so callers must check it before use.
        instance = provider;
    }
}
