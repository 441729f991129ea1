// Stand-in for kotlin-reflect's KProperty1Impl (a one-receiver property), fc.KMutableProperty1Impl's base.
package fc;

public class KProperty1Impl<T, V> extends KPropertyImpl<V> {
    public KProperty1Impl(KDeclarationContainerImpl container, String name, String signature, Object boundReceiver) {
        super(container, name, signature, boundReceiver);
    }

    public KProperty1Impl(KDeclarationContainerImpl container, lc.PropertyDescriptor descriptor) {
        super(container, descriptor);
    }
}
