// Stand-in for kotlin-reflect's declaration container (renamed): the class whose properties fc.z_2 reaches.
package fc;

public class t_2 {
    public final Class<?> jClass;

    public t_2(Class<?> jClass) {
        this.jClass = jClass;
    }
}
