// Stands in for greenrobot EventBus under the renamed name messaging.EventDispatcher; hands on to the default bus.
package messaging;

public final class EventDispatcher {
    private EventDispatcher() {}

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
