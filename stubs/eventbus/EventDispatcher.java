// Stands in for greenrobot EventBus under the renamed name eventbus.EventDispatcher; hands on to the default bus.
package eventbus;

public final class EventDispatcher {
    private EventDispatcher() {}

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
