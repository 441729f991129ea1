// Stands in for greenrobot EventBus under the renamed name bus.EventHub; hands on to the default bus.
package bus;

public final class EventHub {
    private EventHub() {}

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
