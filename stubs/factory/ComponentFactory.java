// Stand-in for greenrobot EventBus's MainThreadSupport under the renamed name that eventbus.setup.EventBusProvider uses.
package factory;

public interface ComponentFactory extends org.greenrobot.eventbus.MainThreadSupport {
}
