// Stands in for greenrobot EventBus under the renamed name bus.EventDispatcher; hands on to the default bus.
package bus;

public final class EventDispatcher {
    private EventDispatcher() {}

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
