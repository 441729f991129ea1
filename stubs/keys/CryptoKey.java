// Stands in for Tink's Key under a renamed name: a key of some key type.
package keys;

public abstract class CryptoKey {
}
