// Stands in for a Tink key class under a renamed name: a key with its key bytes.
package keytypes;

import keys.CryptoKey;

public class TypedKey extends CryptoKey {
    public final byte[] keyBytes;

    public TypedKey(byte[] keyBytes) {
        this.keyBytes = keyBytes;
    }
}
