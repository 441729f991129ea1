// Stands in for Tink's PrimitiveConstructor under its obfuscated name, with its construction function as a_2.
package com.google.crypto.tink.internal;

import java.security.GeneralSecurityException;

import keys.CryptoKey;

public final class p_2 {
    public interface a_2 {
        Object c(CryptoKey key) throws GeneralSecurityException;
    }
}
