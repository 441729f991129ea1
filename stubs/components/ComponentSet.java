// Stand-in for greenrobot EventBus's Logger under the renamed name that eventbus.setup.EventBusProvider uses.
package components;

public interface ComponentSet extends org.greenrobot.eventbus.Logger {
}
