/*
 * Holds a reference to the shared modulus-929 field instance.
 */
package app.gf;

public final class FieldHolder {
    public final ModulusGF field;

    public FieldHolder() {
        field = ModulusGF.instance;
    }
}
