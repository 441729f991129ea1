package fc

class z_2<T, V> : f0_2<T, V>, cc.j_2<T, V> {
    /**
     * PUBLICATION lets racing threads each build an a_2, but every caller then sees the first one
     * stored.
     */
    @JvmField
    val v: Lazy<a_2<T, V>> = lazy(LazyThreadSafetyMode.PUBLICATION) { a_2(this) }

    constructor(container: t_2, name: String, signature: String, boundReceiver: Any?) :
            super(container, name, signature, boundReceiver)

    constructor(container: t_2, descriptor: lc.q0_2) : super(container, descriptor)

    override fun g(): a_2<T, V> = v.value

    class a_2<T, V>(@JvmField val p: z_2<T, V>) : j0_2.c_2<V>(),
        cc.j_2.a_2<T, V> {
        override fun invoke(receiver: T, value: V) {
            p.g().call(receiver, value)
        }

        override fun w(): j0_2<V> = p
    }
}
