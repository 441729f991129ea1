// Stands in for greenrobot EventBus under the obfuscated name wf.c_2 (b() = getDefault(), f = post).
package wf;

public final class c_2 {
    private static final c_2 DEFAULT = new c_2();

    private c_2() {}

    public static c_2 b() {
        return DEFAULT;
    }

    public void f(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
