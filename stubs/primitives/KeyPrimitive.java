// Stands in for a Tink primitive under a renamed name: the primitive built from a key.
package primitives;

import keytypes.TypedKey;

public final class KeyPrimitive {
    public final TypedKey key;

    public KeyPrimitive(TypedKey key) {
        this.key = key;
    }
}
