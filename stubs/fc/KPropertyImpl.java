// Stand-in for kotlin-reflect's KPropertyImpl: a named property of the container's class; its Setter sets
// the value through the class's setter method or field.
package fc;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class KPropertyImpl<V> {
    public final KDeclarationContainerImpl container;
    public final String name;
    public final String signature;
    public final Object boundReceiver;

    public KPropertyImpl(KDeclarationContainerImpl container, String name, String signature, Object boundReceiver) {
        this.container = container;
        this.name = name;
        this.signature = signature;
        this.boundReceiver = boundReceiver;
    }

    public KPropertyImpl(KDeclarationContainerImpl container, lc.PropertyDescriptor descriptor) {
        this(container, descriptor.name, descriptor.signature, null);
    }

    public abstract static class Setter<V> {
        public abstract KPropertyImpl<V> getProperty();

        /** Sets the property: args are (receiver, value), or (value) for a bound property. */
        public Object call(Object... args) {
            KPropertyImpl<V> property = getProperty();
            Object receiver = property.boundReceiver != null ? property.boundReceiver : args[0];
            Object value = args[args.length - 1];
            // Unlike kotlin-reflect, which calls the setter its JVM signature names, this stub
            // takes the first one-parameter method named set plus the capitalized property name,
            // searching up the superclasses, and otherwise sets a field declared on the container
            // class itself.
            String setter = "set" + Character.toUpperCase(property.name.charAt(0)) + property.name.substring(1);
            try {
                for (Class<?> type = property.container.jClass; type != null; type = type.getSuperclass()) {
                    for (Method method : type.getDeclaredMethods()) {
                        if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                            method.setAccessible(true);
                            return method.invoke(receiver, value);
                        }
                    }
                }
                Field field = property.container.jClass.getDeclaredField(property.name);
                field.setAccessible(true);
                field.set(receiver, value);
                return null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot set property " + property.name, e);
            }
        }
    }
}
