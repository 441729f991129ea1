// Stand-in for kotlin-reflect's one-receiver property implementation (renamed), fc.z_2's base.
package fc;

public class f0_2<T, V> extends j0_2<V> {
    public f0_2(t_2 container, String name, String signature, Object boundReceiver) {
        super(container, name, signature, boundReceiver);
    }

    public f0_2(t_2 container, lc.q0_2 descriptor) {
        super(container, descriptor);
    }
}
