// Stand-in for kotlin-reflect's KDeclarationContainerImpl: the class whose properties fc.KMutableProperty1Impl reaches.
package fc;

public class KDeclarationContainerImpl {
    public final Class<?> jClass;

    public KDeclarationContainerImpl(Class<?> jClass) {
        this.jClass = jClass;
    }
}
