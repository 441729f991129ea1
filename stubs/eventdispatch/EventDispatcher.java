// Stands in for greenrobot EventBus under the renamed name eventdispatch.EventDispatcher; hands on to the default bus.
package eventdispatch;

public final class EventDispatcher {
    private EventDispatcher() {}

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
