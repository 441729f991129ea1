/*
 * A property with one receiver that can also be written; both constructors pass everything to
 * KProperty1Impl, and its Setter is built on first use.
 */
package fc

class KMutableProperty1Impl<T, V> : KProperty1Impl<T, V>, cc.KMutableProperty1<T, V> {
    /**
     * PUBLICATION lets racing threads each build a Setter, but every caller then sees the first one
     * stored.
     */
    @JvmField
    val lazySetter: Lazy<Setter<T, V>> = lazy(LazyThreadSafetyMode.PUBLICATION) { Setter(this) }

    constructor(container: KDeclarationContainerImpl, name: String, signature: String, boundReceiver: Any?) :
            super(container, name, signature, boundReceiver)

    constructor(container: KDeclarationContainerImpl, descriptor: lc.PropertyDescriptor) : super(container, descriptor)

    /**
     * Every call returns the one Setter held by lazySetter.
     */
    override fun getSetter(): Setter<T, V> = lazySetter.value

    class Setter<T, V>(@JvmField val property: KMutableProperty1Impl<T, V>) : KPropertyImpl.Setter<V>(),
        cc.KMutableProperty1.Setter<T, V> {
        override fun invoke(receiver: T, value: V) {
            // getSetter returns this same Setter, so the write goes through the inherited call
            // with the receiver first, then the value.
            property.getSetter().call(receiver, value)
        }

        override fun getProperty(): KPropertyImpl<V> = property
    }
}
