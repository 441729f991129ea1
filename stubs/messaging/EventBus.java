// Stands in for greenrobot EventBus under the renamed name messaging.EventBus (shared() = getDefault(), publish = post).
package messaging;

public final class EventBus {
    private static final EventBus SHARED = new EventBus();

    private EventBus() {}

    public static EventBus shared() {
        return SHARED;
    }

    public void publish(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
