// Stand-in for kotlin-reflect's property descriptor (renamed): the property's name and getter signature.
package lc;

public class q0_2 {
    public final String name;
    public final String signature;

    public q0_2(String name, String signature) {
        this.name = name;
        this.signature = signature;
    }
}
