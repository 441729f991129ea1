// Stand-in for kotlin-reflect's PropertyDescriptor: the property's name and getter signature.
package lc;

public class PropertyDescriptor {
    public final String name;
    public final String signature;

    public PropertyDescriptor(String name, String signature) {
        this.name = name;
        this.signature = signature;
    }
}
