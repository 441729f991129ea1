// Stands in for greenrobot EventBus under the renamed name wf.EventBus; hands on to the default bus.
package wf;

public final class EventBus {
    private EventBus() {}

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
